/*
 * Looks up the channel behind a YouTube video link and shows its name, description, ID, custom
 * URL, creation date, logo, country, and view, subscriber and video counts. loadFromLink turns the
 * link into a video id and shows a loading dialog. It then either replays a video response cached
 * in the default preferences or starts VideoFetchTask. fetchChannelOfVideo takes the channel id
 * from the video response, starts ChannelFetchTask and caches that response, and showChannelInfo
 * fills the views from the channel response. The link, the cache and a launch counter persist in
 * preferences between runs.
 */
package in.npts.yttools.feature;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ReviewRequestListener;

import com.bumptech.glide.Glide;

import com.google.android.play.core.review.ReviewManagerFactory;

import in.npts.yttools.R;

import com.google.android.play.core.review.ReviewManager;

import app.ui.ChannelStatsAdLoader;
import app.ui.ChannelStatsPasteListener;
import app.ui.ChannelStatsSearchListener;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import json.JsonFieldHelper;

import util.JsonUtils;

public class ChannelStatsActivity extends AppCompatActivity {

    /**
     * Passed as the Toast duration; 0 is the value of Toast.LENGTH_SHORT.
     */
    public static final int DEFAULT_FLAG = 0;

    public EditText urlBox;
    public ScrollView middleButtons;
    public ImageView logoImage;
    public TextView
            titleView,
            descView,
            channelIdView,
            customUrlView,
            publishedView,
            logoUrlView,
            countryView;

    public Button
            viewCountButton,
            subsCountButton,
            videoCountButton;

    public ClipboardManager clipboardManager;
    /**
     * Set by loadFromLink before any request starts; fetchChannelOfVideo later uses it as the
     * preferences key for the cached video response, so it must still hold the id of the link
     * being shown.
     */
    public String videoId;

    /**
     * Created anew on each loadFromLink; onDestroy dismisses whichever one is current.
     */
    public Dialog loadingDialog;


    public static void showToast(ChannelStatsActivity activity, String text) {
        Toast toast = Toast.makeText(activity, text, DEFAULT_FLAG);
        toast.show();
    }

    /**
     * Saves the link before parsing so onCreate can put it back into urlBox next time. A link
     * containing "shorts/" is cut by hand; any other link goes through the regex.
     */
    public static void loadFromLink(ChannelStatsActivity activity, String savedYTLink) throws JSONException {

        // commit() writes synchronously, so the link is stored even if the parsing below fails.
        // DislikeActivity stores and restores the same key, so either screen reopens with the last
        // link entered on either.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("savedYTLink", savedYTLink).commit();

        if (savedYTLink.contains("shorts/")) {
            int queryStart = savedYTLink.indexOf("?");
            activity.videoId = savedYTLink.substring(savedYTLink.indexOf("shorts/") + 7, queryStart < 0 ? savedYTLink.length() : queryStart);
            Log.d("ShowAct ", "getYouTubeId: " + activity.videoId);

        } else {
            String pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:" +
                    "watch\\?(?:feature=youtu.be\\&)?v=|" +
                    "v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";

            Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(savedYTLink);
            // A link matching neither form leaves an empty id, which is still used for the cache
            // lookup and the request.
            if (matcher.find())
                activity.videoId = matcher.group(1);
            else
                activity.videoId = "";
        }

        // a cached video response is stored under the video id
        String collected =
                PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.videoId, "null");


        // The dialog is not cancelable, so the user can't dismiss it. showChannelInfo cancels it
        // after the views are filled, and a failed request or response cancels it too.
        activity.loadingDialog = new Dialog(activity);
        activity.loadingDialog.setContentView(R.layout.loading_progress_bar);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.getWindow().setBackgroundDrawableResource(R.drawable.progress_backgrond);
        activity.loadingDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Shown before either branch below, so it also covers the cached path, where only the
        // channel request remains.
        activity.loadingDialog.show();


        // matches("null") requires the whole string to be "null", the default returned when
        // nothing is cached for this id. Otherwise the cached video response is parsed directly
        // and only the channel request goes to the network; a JSONException on that path
        // propagates to the caller.
        if (collected.matches("null"))
            activity.new VideoFetchTask().execute(activity.videoId);
        else activity.fetchChannelOfVideo(collected);
    }

    /**
     * Reads only the first entry of "items"; an empty array makes getJSONObject(0) throw
     * JSONException, which ChannelFetchTask turns into the "No results found!" toast and a
     * cancelled dialog. org.json's get() throws when a key is missing, so any absent field read
     * without has() stops the method before any view is changed.
     */
    public static void showChannelInfo(ChannelStatsActivity activity, String ResponseBody) throws JSONException {

        JSONObject jsonObject = new JSONObject(ResponseBody);

        String channelListEtag = (String) jsonObject.get("etag");
        String channelListKind = (String) jsonObject.get("kind");

        JSONObject pageInfo = (JSONObject) jsonObject.get("pageInfo");
        if (pageInfo == null) pageInfo = new JSONObject();

        String resultsPerPage = pageInfo.get("resultsPerPage") + "";
        String totalResults = pageInfo.get("totalResults") + "";

        JSONArray items = (JSONArray) jsonObject.get("items");
        if (items == null) items = new JSONArray();

        String itemsEtag = (String) items.getJSONObject(0).get("etag");
        String itemsId = (String) items.getJSONObject(0).get("id");
        String itemsKind = (String) items.getJSONObject(0).get("kind");

        JSONObject itemSnippet = JsonUtils.getObject(items.getJSONObject(0), "snippet");

        // fetching details of the channel
        String description = (String) JsonFieldHelper.get(itemSnippet, "title", "description");
        // customUrl, country and subscriberCount are the only fields read here that may be absent;
        // they fall back to "-", "-" and "hidden".
        String customUrl = itemSnippet.has("customUrl") ? (String) itemSnippet.get("customUrl") : "-";
        String publishedAt = (String) itemSnippet.get("publishedAt");
        String country = itemSnippet.has("country") ? (String) itemSnippet.get("country") : "-";

        JSONObject localised = (JSONObject) itemSnippet.get("localized");
        if (localised == null) localised = new JSONObject();
        String localisedDescription = (String) localised.get("description");
        String localisedTitle = (String) localised.get("title");

        String title = (String) itemSnippet.get("description");

        JSONObject thumbnails = (JSONObject) itemSnippet.get("thumbnails");
        if (thumbnails == null) thumbnails = new JSONObject();

        JSONObject zdefault = (JSONObject) thumbnails.get("default");
        if (zdefault == null) zdefault = new JSONObject();
        JSONObject high = (JSONObject) thumbnails.get("high");
        if (high == null) high = new JSONObject();
        String logoUrl = (String) high.get("url");

        JSONObject medium = (JSONObject) thumbnails.get("medium");
        if (medium == null) medium = new JSONObject();
        String mediumUrl = (String) medium.get("url");

        JSONObject statistics = JsonUtils.getObject(items.getJSONObject(0), "statistics");

        String videoCount = (String) statistics.get("videoCount");
        String subscriberCount = statistics.has("subscriberCount") ? (String) statistics.get("subscriberCount") : "hidden";
        String viewCount = (String) statistics.get("viewCount");

        // The displayed name and description come from the "localized" object, not from the
        // snippet's own title and description.
        activity.titleView.setText("Channel Name : " + localisedTitle);
        activity.descView.setText("Channel Description : " + localisedDescription);
        activity.channelIdView.setText("Channel ID : " + itemsId);
        // customUrl is appended to a fixed site prefix, so a missing one shows the prefix followed
        // by "-".
        activity.customUrlView.setText("Custom Url : " + "http://www.youtube.com/" + customUrl);
        activity.publishedView.setText("Published At : " + publishedAt);
        // The text shows the "high" thumbnail URL, while the image below loads the "medium" one.
        activity.logoUrlView.setText("Logo Url : " + logoUrl);
        activity.countryView.setText("Country Code : " + country);
        // Glide loads the image asynchronously into logoImage, with the request tied to this
        // activity's lifecycle.
        Glide.get(activity).getRequestManagerRetriever().get(activity).load(mediumUrl).into(activity.logoImage);

        activity.viewCountButton.setText(viewCount);
        activity.videoCountButton.setText(videoCount);
        activity.subsCountButton.setText(subscriberCount);

        // Closing the dialog and revealing the result panel come after every view has its text, so
        // a parse failure leaves the panel's visibility unchanged.
        activity.loadingDialog.cancel();
        activity.middleButtons.setVisibility(View.VISIBLE);

        // This counter persists across launches in the "myapp" prefs and is bumped on every
        // channel shown. DislikeActivity.updateAfterFetch bumps the same key, so lookups on either
        // screen count. The review is requested on the call that brings it to exactly 2.
        SharedPreferences prefs = activity.getSharedPreferences("myapp", MODE_PRIVATE);
        Integer noOfLogins = prefs.getInt("noOfLogins", 0);
        noOfLogins += +1;
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("noOfLogins", noOfLogins);
        ed.commit();
        if (noOfLogins == 2) {
            activity.reviewManager = ReviewManagerFactory.create(activity);
            activity.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(activity));
        }
    }

    public ReviewManager reviewManager;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_stats);
        // Replaces all display options with DISPLAY_SHOW_CUSTOM, so only the abs_layout view
        // appears in the action bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);

        urlBox = findViewById(R.id.chstats_target_urlbox);
        middleButtons = findViewById(R.id.chstats_middleButtons);
        logoImage = findViewById(R.id.chstats_logo);
        titleView = findViewById(R.id.chstats_title);
        descView = findViewById(R.id.chstats_desc);
        channelIdView = findViewById(R.id.chstats_ch_id);
        customUrlView = findViewById(R.id.chstats_custom_url);
        publishedView = findViewById(R.id.chstats_publish_At);
        logoUrlView = findViewById(R.id.chstats_logo_url);
        countryView = findViewById(R.id.chstats_country_code);
        viewCountButton = findViewById(R.id.chstats_view_count);
        subsCountButton = findViewById(R.id.chstats_subs_count);
        videoCountButton = findViewById(R.id.chstats_video_count);


        // Prefills the URL box with the last link saved by either screen; "null" is the default,
        // meaning none was saved.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null").matches("null"))
            urlBox.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null"));

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The paste and play views get listener objects that are handed this activity.
        findViewById(R.id.chstats_paste).setOnClickListener(new ChannelStatsPasteListener(this));
        findViewById(R.id.chstats_play).setOnClickListener(new ChannelStatsSearchListener(this));

        MobileAds.initialize(this, new ChannelStatsAdLoader(this));
    }

    /** Closes a dialog still showing, whose window would otherwise outlive the screen. */
    @Override
    public void onDestroy() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Incremented once by each task's onPostExecute, whether its request succeeded or not.
     */
    public Integer fetchCount = 0;

    /**
     * Fetches the video resource for the id passed to execute(). The URL is a template saved under
     * "video_api_key", with "video_id_here" replaced by the id.
     */
    public class VideoFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();

            Log.d("ShowAct ", "fetcher: " + strings[0]);

            String video_apiUrl =

                    PreferenceManager.getDefaultSharedPreferences(ChannelStatsActivity.this).getString("video_api_key", "null").
                            replace("video_id_here", strings[0]);

            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.url(video_apiUrl);
            requestBuilder.method("GET", null);

            Request request = requestBuilder.build();
            String responseBody = null;

            try {
                // An IOException leaves responseBody null, which onPostExecute reports as a failed
                // connection. The body is read whatever the HTTP status, so an error response is
                // passed on as text and parsed like a normal one.
                responseBody = client.newCall(request).execute().body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String responseBody) {
            fetchCount++;
            if (responseBody != null)
                try {
                    // On success the dialog stays up for the channel request.
                    fetchChannelOfVideo(responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(ChannelStatsActivity.this, "No results found!");
                    loadingDialog.cancel();
                }
            else {
                Toast.makeText(ChannelStatsActivity.this, "Server connection failed!", Toast.LENGTH_SHORT).show();
                loadingDialog.cancel();
            }

            super.onPostExecute(responseBody);

        }
    }

    /**
     * Same request flow as VideoFetchTask, but the template comes from "channel_api_key" with
     * "channel_id_here" replaced by the channel id, and the response goes to showChannelInfo.
     */
    public class ChannelFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();

            Log.d("ShowAct ", "fetcher: " + strings[0]);

            String channel_apiUrl =
                    PreferenceManager.getDefaultSharedPreferences(ChannelStatsActivity.this).getString("channel_api_key", "null").
                            replace("channel_id_here", strings[0]);

            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.url(channel_apiUrl);
            requestBuilder.method("GET", null);

            Request request = requestBuilder.build();
            String responseBody = null;

            try {
                responseBody = client.newCall(request).execute().body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String responseBody) {
            fetchCount++;
            if (responseBody != null)
                try {
                    showChannelInfo(ChannelStatsActivity.this, responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(ChannelStatsActivity.this, "No results found!");
                    loadingDialog.cancel();
                }
            else {
                Toast.makeText(ChannelStatsActivity.this, "Server connection failed!", Toast.LENGTH_SHORT).show();
                loadingDialog.cancel();
            }

            super.onPostExecute(responseBody);

        }
    }

    /**
     * Takes channelId from the first item's snippet, starts the channel request, then caches the
     * video response under videoId. The cache write comes after parsing, so a response with no
     * items or no channelId throws before it is stored and is fetched again next time. On the
     * cached path, the same text is simply written back.
     */
    public final void fetchChannelOfVideo(String responseBody) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseBody);
        JSONArray items = (JSONArray) jsonObject.get("items");
        if (items == null) items = new JSONArray();
        // fetching details of the selected video
        JSONObject itemsSnippet = JsonUtils.getObject(items.getJSONObject(0), "snippet");

        String channelId = (String) itemsSnippet.get("channelId");

        // execute() returns at once; the dialog opened in loadFromLink stays up until
        // ChannelFetchTask finishes.
        new ChannelFetchTask().execute(channelId);

        PreferenceManager.getDefaultSharedPreferences(this).
                edit().putString(videoId, responseBody).commit();

    }

}
