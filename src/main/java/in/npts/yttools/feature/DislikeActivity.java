/*
 * Shows a YouTube video's title, description, like count and view count, plus a dislike count from
 * a second request. loadFromLink turns the link into a video id, shows a loading dialog, schedules
 * DislikeNetworkErrorTask and starts VideoInfoTask and DislikeCountTask. Each task bumps
 * fetchCount when it finishes and calls updateAfterFetch, which closes the dialog and updates the
 * shared launch counter once the count is 2. showVideoInfo fills the video views and caches the
 * response in the default preferences under the id, the key ChannelStatsActivity reads its cache
 * from.
 */
package in.npts.yttools.feature;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ReviewRequestListener;

import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.play.core.review.ReviewManager;

import in.npts.yttools.R;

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

import app.ui.DislikeAdLoader;
import app.ui.DislikeNetworkErrorTask;
import app.ui.DislikePasteListener;
import app.ui.DislikeSearchListener;

public class DislikeActivity extends AppCompatActivity {

    /**
     * Toast duration; equals Toast.LENGTH_SHORT.
     */
    public static final int DEFAULT_FLAG = 0;

    public EditText urlBox;
    public ScrollView scrollView;

    public TextView titleView, descView, likeView, dislikeView, viewCountView;
    public ClipboardManager clipboardManager;
    /**
     * Set by loadFromLink; showVideoInfo uses it as the cache key, so it must keep the id of the
     * lookup in progress.
     */
    public String videoId;

    /**
     * Replaced on each loadFromLink; updateAfterFetch cancels it and onDestroy dismisses it.
     */
    public Dialog loadingDialog;

    public static void showToast(DislikeActivity activity, String text) {
        Toast toast = Toast.makeText(activity, text, DEFAULT_FLAG);
        toast.show();
    }

    /**
     * Unlike ChannelStatsActivity, this never reads the cached response, so both requests go to
     * the network on every lookup. The link is saved first under the "savedYTLink" key shared with
     * that screen.
     */
    public static void loadFromLink(DislikeActivity activity, String savedYTLink) {

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("savedYTLink", savedYTLink).commit();

        if (savedYTLink.contains("shorts/")) {
            int queryStart = savedYTLink.indexOf("?");
            // The text between "shorts/" and the first "?", or the end of the link when there is
            // no "?".
            activity.videoId = savedYTLink.substring(savedYTLink.indexOf("shorts/") + 7, queryStart < 0 ? savedYTLink.length() : queryStart);
            Log.d("ShowAct ", "getYouTubeId: " + activity.videoId);

        } else {
            String pattern = "http(?:s)?:\\/\\/(?:m.)?" +
                    "(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:" +
                    "watch\\?(?:feature=youtu.be\\&)?v=|" +
                    "v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";

            Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(savedYTLink);
            // No match leaves an empty id, which both requests still use.
            if (matcher.find())
                activity.videoId = matcher.group(1);
            else
                activity.videoId = "";
        }

        activity.loadingDialog = new Dialog(activity);
        activity.loadingDialog.setContentView(R.layout.loading_progress_bar);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.getWindow().setBackgroundDrawableResource(R.drawable.progress_backgrond);
        activity.loadingDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        activity.loadingDialog.show();

        // A Handler built without a looper uses the calling thread's looper, so
        // DislikeNetworkErrorTask runs there 5000 ms later whether or not the requests have
        // finished.
        Handler handler = new Handler();
        handler.postDelayed(new DislikeNetworkErrorTask(activity), 5000);
        // execute() uses AsyncTask's shared serial executor, so the dislike request's background
        // work starts only after the video request's finishes. Each lookup counts its own two.
        activity.fetchCount = 0;
        activity.new VideoInfoTask().execute(activity.videoId);
        activity.new DislikeCountTask().execute(activity.videoId);
    }

    /**
     * Reads the first entry of "items". An empty array, or a missing field read without has(),
     * throws JSONException before any view changes, and VideoInfoTask reports it as "No results
     * found!".
     */
    public static void showVideoInfo(DislikeActivity activity, String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        String videoListEtag = (String) jsonObject.get("etag");
        String videoListKind = (String) jsonObject.get("kind");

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

        String channelId = (String) JsonFieldHelper.get(itemSnippet, "categoryId", "channelId");
        String channelTitle = (String) itemSnippet.get("channelTitle");
        // description and tags fall back to "-" when absent; tags keep the array's JSON text.
        String videoDescription = itemSnippet.has("description") ? (String) itemSnippet.get("description") : "-";
        String publishedAt = (String) itemSnippet.get("publishedAt");
        String tags = itemSnippet.has("tags") ? itemSnippet.get("tags").toString() : "-";
        String videoTitle = (String) itemSnippet.get("title");

        JSONObject thumbnails = (JSONObject) itemSnippet.get("thumbnails");
        if (thumbnails == null) thumbnails = new JSONObject();

        JSONObject zdefault = (JSONObject) thumbnails.get("default");
        if (zdefault == null) zdefault = new JSONObject();
        String defaultUrl = (String) JsonFieldHelper.get(zdefault, "height", "url");
        String width = zdefault.get("width") + "";

        JSONObject high = (JSONObject) thumbnails.get("high");
        if (high == null) high = new JSONObject();
        String highUrl = (String) JsonFieldHelper.get(high, "height", "url");
        String highWidth = high.get("width") + "";

        JSONObject medium = (JSONObject) thumbnails.get("medium");
        if (medium == null) medium = new JSONObject();
        String mediumUrl = (String) JsonFieldHelper.get(medium, "height", "url");
        String mediumWidth = medium.get("width") + "";

        JSONObject statistics = JsonUtils.getObject(items.getJSONObject(0), "statistics");

        // Concatenating with "" turns the counts into text whether the service sends them as
        // strings or numbers.
        String likeCount = statistics.get("likeCount") + "";
        String viewCount = statistics.get("viewCount") + "";

        activity.titleView.setText(videoTitle);
        activity.descView.setText(videoDescription);
        activity.likeView.setText(likeCount);
        activity.viewCountView.setText(viewCount);

        activity.updateAfterFetch();

        // Stored in the default preferences under the video id, where
        // ChannelStatsActivity.loadFromLink looks for a cached video response before fetching.
        PreferenceManager.getDefaultSharedPreferences(activity).
                edit().putString(activity.videoId, response).commit();

        // The panel becomes visible only after a successful parse.
        activity.scrollView.setVisibility(View.VISIBLE);

    }

    public ReviewManager reviewManager;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dislike);
        // Only the custom abs_layout view is shown in the action bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        urlBox = findViewById(R.id.dislike_target_urlbox);
        titleView = findViewById(R.id.dislike_view_title);
        descView = findViewById(R.id.dislike_view_desc);
        likeView = findViewById(R.id.dislike_view_like);
        viewCountView = findViewById(R.id.dislike_view_count);
        dislikeView = findViewById(R.id.dislike_view_dislike);
        scrollView = findViewById(R.id.dislike_middleButtons);


        // Prefills the URL box with the last link saved on this screen or on ChannelStatsActivity.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null").matches("null"))
            urlBox.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null"));

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        findViewById(R.id.dislike_paste).setOnClickListener(new DislikePasteListener(this));
        findViewById(R.id.dislike_play).setOnClickListener(new DislikeSearchListener(this));

        // Initializes the mobile ads SDK, with DislikeAdLoader receiving the completion callback.
        MobileAds.initialize(this, new DislikeAdLoader(this));
    }

    /** Closes a dialog still showing, whose window would otherwise outlive the screen. */
    @Override
    public void onDestroy() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Counts finished requests for the current lookup. loadFromLink resets it to 0, and each
     * task's onPostExecute adds one on success or failure, so updateAfterFetch sees 2 after both.
     */
    public Integer fetchCount = 0;

    /**
     * Requests the video resource from the "video_api_key" template, with "video_id_here" replaced
     * by the id.
     */
    public class VideoInfoTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {

            OkHttpClient client = new OkHttpClient();

            Log.d("ShowAct ", "fetcher: " + strings[0]);

            String video_apiUrl =
                    PreferenceManager.getDefaultSharedPreferences(DislikeActivity.this).getString("video_api_key", "null").
                            replace("video_id_here", strings[0]);

            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.url(video_apiUrl);
            requestBuilder.method("GET", null);

            Request request = requestBuilder.build();
            String responseBody = null;

            try {
                // An IOException leaves responseBody null, which onPostExecute reports as a failed
                // connection.
                responseBody = client.newCall(request).execute().body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String responseBody) {
            // Failures only show a toast here; the dialog is left for updateAfterFetch to close
            // after the other request has also finished.
            fetchCount++;
            if (responseBody != null)
                try {
                    showVideoInfo(DislikeActivity.this, responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(DislikeActivity.this, "No results found!");
                }
            else Toast.makeText(DislikeActivity.this, "Server connection failed!", Toast.LENGTH_SHORT).show();

            updateAfterFetch();
            super.onPostExecute(responseBody);

        }
    }

    /**
     * Requests dislike data from the "video_dislike_api_key" template, using the same
     * "video_id_here" placeholder as the video request.
     */
    public class DislikeCountTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();

            String video_apiUrl =
                    PreferenceManager.getDefaultSharedPreferences(DislikeActivity.this).getString("video_dislike_api_key", "null").
                            replace("video_id_here", strings[0]);

            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.url(video_apiUrl);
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

                    // Only "dislikes" reaches the screen, but every field is read with get(), so
                    // any of them being absent throws and leaves dislikeView unchanged.
                    JSONObject jsonObject = new JSONObject(responseBody);

                    String dateCreated = (String) jsonObject.get("dateCreated");
                    String dislikes = "" + jsonObject.get("dislikes");
                    String id = (String) jsonObject.get("id");
                    String likes = jsonObject.get("likes") + "";
                    String rating = jsonObject.get("rating") + "";
                    String viewCount = jsonObject.get("viewCount") + "";
                    dislikeView.setText(dislikes);

                } catch (JSONException e) {
                    // A parse failure here is only logged, with no toast, but it has already
                    // counted toward fetchCount.
                    e.printStackTrace();
                }
            else Toast.makeText(DislikeActivity.this, "Server connection failed!", Toast.LENGTH_SHORT).show();

            updateAfterFetch();
            super.onPostExecute(responseBody);

        }
    }

    /**
     * Acts only when fetchCount is exactly 2; at 1 the other request is still running and the
     * dialog must stay open. It bumps the same "noOfLogins" counter in "myapp" as
     * ChannelStatsActivity.showChannelInfo.
     */
    public final void updateAfterFetch() {
        // runs once both requests have finished
        if (fetchCount == 2) {
            SharedPreferences prefs = getSharedPreferences("myapp", MODE_PRIVATE);
            Integer noOfLogins = prefs.getInt("noOfLogins", 0);
            noOfLogins += +1;
            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("noOfLogins", noOfLogins);
            ed.commit();
            // The review is requested on the call that brings the shared count to exactly 2.
            if (noOfLogins == 2) {
                reviewManager = ReviewManagerFactory.create(this);
                reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this));
            }
            // Both tasks call this method on success and failure alike, so the dialog closes here
            // however the two requests end.
            loadingDialog.cancel();
        }
    }

}
