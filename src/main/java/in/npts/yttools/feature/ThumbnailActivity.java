/*
 * Screen that takes a YouTube link, previews the video's thumbnail and keeps three thumbnail URLs
 * in public fields. startFetch saves the link and derives currentVideoId. It then either renders a
 * JSON reply cached in default preferences under that id, or shows a blocking dialog and runs
 * ThumbnailFetchTask on a worker thread. showThumbnails reads the default, medium and high URLs
 * into fields and loads the high one into the preview. It then caches the reply, shows the bottom
 * card and raises the review counter shared with the other feature screens. Listeners set up in
 * onCreate get this activity and work through its public fields.
 */
package in.npts.yttools.feature;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;

import com.bumptech.glide.Glide;

import util.JsonUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewManager;

import in.npts.yttools.R;

import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ReviewRequestListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import json.JsonFieldHelper;

import app.ui.ThumbnailAdLoader;
import app.ui.ThumbnailDownloadListener;
import app.ui.ThumbnailPasteListener;
import app.ui.ThumbnailSearchListener;
import app.ui.Thumb480ClickListener;
import app.ui.Thumb320ClickListener;

public class ThumbnailActivity extends AppCompatActivity {
    /**
     * Index of the item read from the items array, so only the first video in a reply is used.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Id from the last link. It is also the default-preferences key for the cached reply.
     */
    public String currentVideoId;
    public EditText urlBox;
    public Dialog progressDialog;
    public ClipboardManager clipboardManager;
    public CardView bottomCardView;
    public ReviewManager reviewManager;
    /**
     * Raised once per finished fetch, success or failure.
     */
    public Integer fetchCount = 0;
    /**
     * These three fields are set by showThumbnails from the default, medium and high entries of
     * the reply. They stay null until a reply has been read.
     */
    public String defaultThumbUrl;
    public String mediumThumbUrl;
    public String highThumbUrl;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_thumbnail);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        this.urlBox = (EditText) findViewById(R.id.thumb_target_urlbox);
        this.bottomCardView = (CardView) findViewById(R.id.thumb_bottomButtonView);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null").matches("null")) {
            this.urlBox.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null"));
        }


        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        findViewById(R.id.thumb_paste).setOnClickListener(new ThumbnailPasteListener(this));

        findViewById(R.id.thumb_play).setOnClickListener(new ThumbnailSearchListener(this));

        findViewById(R.id.thumb_480).setOnClickListener(new Thumb480ClickListener(this));

        findViewById(R.id.thumb_320).setOnClickListener(new Thumb320ClickListener(this));

        findViewById(R.id.thumb_120).setOnClickListener(new ThumbnailDownloadListener(this));

        MobileAds.initialize(this, new ThumbnailAdLoader(this));
    }

    /** Closes a dialog still showing, whose window would otherwise outlive the screen. */
    @Override
    public void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    public static void showToast(ThumbnailActivity thumbnailActivity, String message) {
        Toast.makeText(thumbnailActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same id logic and cache as the tag screen. Both screens write replies under the
     * bare video id in default preferences and fetch from the same video_api_key template, so a
     * reply fetched on one screen is found in the cache on the other.
     */
    public static void startFetch(ThumbnailActivity thumbnailActivity, String link) throws JSONException {
        PreferenceManager.getDefaultSharedPreferences(thumbnailActivity).edit().putString("savedYTLink", link).commit();
        if (link.contains("shorts/")) {
            int queryStart = link.indexOf("?");
            String shortsId = link.substring(link.indexOf("shorts/") + 7, queryStart >= 0 ? queryStart : link.length());
            Log.d("ShowAct ", "getYouTubeId: " + shortsId);
            thumbnailActivity.currentVideoId = shortsId;
        } else {
            Matcher matcher = Pattern.compile("http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)", Pattern.CASE_INSENSITIVE).matcher(link);
            thumbnailActivity.currentVideoId = matcher.find() ? matcher.group(1) : "";
        }
        // Responses are cached under the video id
        String cachedJson = PreferenceManager.getDefaultSharedPreferences(thumbnailActivity).getString(thumbnailActivity.currentVideoId, "null");
        // The text null is the stored default, so this branch runs when no reply is cached for the
        // id.
        if (cachedJson.matches("null")) {
            thumbnailActivity.progressDialog = new Dialog(thumbnailActivity);
            thumbnailActivity.progressDialog.setContentView(R.layout.loading_progress_bar);
            // The dialog cannot be closed by back or outside taps, so it stays up until
            // onPostExecute cancels it.
            thumbnailActivity.progressDialog.setCancelable(false);
            thumbnailActivity.progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.progress_backgrond);
            thumbnailActivity.progressDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            thumbnailActivity.progressDialog.show();
            thumbnailActivity.new ThumbnailFetchTask(null).execute(thumbnailActivity.currentVideoId);
            return;
        }
        thumbnailActivity.showThumbnails(cachedJson);
    }

    /**
     * A JSONException is thrown before the preview and cache steps by a missing etag, kind,
     * pageInfo or items. The same holds for a missing channelTitle, publishedAt, title or
     * thumbnails, for any missing default, high or medium entry, and for an empty items array.
     */
    public final void showThumbnails(String json) throws JSONException {
        // Reads the response fields; only the thumbnail urls are kept
        JSONObject response = new JSONObject(json);
        String etag = (String) response.get("etag");
        String kind = (String) response.get("kind");
        JSONObject pageInfo = (JSONObject) response.get("pageInfo");
        if (pageInfo == null) {
            pageInfo = new JSONObject();
        }
        Objects.toString(pageInfo.get("resultsPerPage"));
        Objects.toString(pageInfo.get("totalResults"));
        JSONArray items = (JSONArray) response.get("items");
        if (items == null) {
            items = new JSONArray();
        }
        String itemEtag = (String) items.getJSONObject(DEFAULT_INDEX).get("etag");
        String itemId = (String) items.getJSONObject(DEFAULT_INDEX).get("id");
        String itemKind = (String) items.getJSONObject(DEFAULT_INDEX).get("kind");
        JSONObject snippet = JsonUtils.getObject(items.getJSONObject(DEFAULT_INDEX), "snippet");
        String channelId = (String) JsonFieldHelper.get(snippet, "categoryId", "channelId");
        String channelTitle = (String) snippet.get("channelTitle");
        String description = snippet.has("description") ? (String) snippet.get("description") : "-";
        String publishedAt = (String) snippet.get("publishedAt");
        String tagList = snippet.has("tags") ? snippet.get("tags").toString() : "-";
        String title = (String) snippet.get("title");
        JSONObject thumbnails = (JSONObject) snippet.get("thumbnails");
        if (thumbnails == null) {
            thumbnails = new JSONObject();
        }

        JSONObject defaultThumb = (JSONObject) thumbnails.get("default");
        if (defaultThumb == null) {
            defaultThumb = new JSONObject();
        }

        defaultThumbUrl = (String) JsonFieldHelper.get(defaultThumb, "height", "url");
        Objects.toString(defaultThumb.get("width"));


        JSONObject highThumb = (JSONObject) thumbnails.get("high");
        if (highThumb == null) {
            highThumb = new JSONObject();
        }
        highThumbUrl = (String) JsonFieldHelper.get(highThumb, "height", "url");
        Objects.toString(highThumb.get("width"));


        JSONObject mediumThumb = (JSONObject) thumbnails.get("medium");
        if (mediumThumb == null) {
            mediumThumb = new JSONObject();
        }
        mediumThumbUrl = (String) JsonFieldHelper.get(mediumThumb, "height", "url");
        Objects.toString(mediumThumb.get("width"));

        ImageView imageView = findViewById(R.id.thumb_preview);

        // Only the high URL is previewed. Glide loads it off the main thread and sets it on the
        // ImageView when it arrives.
        String imageUrl = this.highThumbUrl;

        Glide.with(this).load(imageUrl).into(imageView);

        // Reached only after all three thumbnail entries were read, so a reply missing one is not
        // cached.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(currentVideoId, json).commit();

        // The card stays hidden until a reply has been read.
        bottomCardView.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getSharedPreferences("myapp", MODE_PRIVATE);

        // Shared myapp counter starting at 0. Cached displays also raise it, because both paths
        // end here.
        Integer previousCount = Integer.valueOf(sharedPreferences.getInt("noOfLogins", 0));
        Integer loginCount = Integer.valueOf(previousCount + 1);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("noOfLogins", loginCount);
        edit.commit();
        // The check is for exactly 2, so the review is requested only when the shared count
        // reaches 2.
        if (loginCount == 2) {
            reviewManager = ReviewManagerFactory.create(this);
            reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this));
        }
    }

    public class ThumbnailFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... videoIds) {
            OkHttpClient client = new OkHttpClient();
            Log.d("ShowAct ", "fetcher: " + videoIds[0]);
            // The raw id replaces video_id_here in the template stored under video_api_key.
            String url = PreferenceManager.getDefaultSharedPreferences(ThumbnailActivity.this).getString("video_api_key", "null").replace("video_id_here", videoIds[0]);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            String body = null;
            // An IOException leaves body null. A reply with an error status still returns its
            // text, which is handed on to showThumbnails.
            try {
                body = client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return body;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String body) {
            ThumbnailActivity.this.fetchCount++;
            // A null body gives the connection toast. Unreadable JSON gives No results found and
            // leaves the cache unchanged.
            if (body != null) {
                try {
                    ThumbnailActivity.this.showThumbnails(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ThumbnailActivity.showToast(ThumbnailActivity.this, "No results found!");
                }
            } else {
                ThumbnailActivity.showToast(ThumbnailActivity.this, "Server connection failed!");
            }
            // Closes the non-cancelable dialog on every outcome.
            ThumbnailActivity.this.progressDialog.cancel();
            super.onPostExecute(body);
        }

        public ThumbnailFetchTask(ThumbnailPasteListener listener) {
        }
    }
}
