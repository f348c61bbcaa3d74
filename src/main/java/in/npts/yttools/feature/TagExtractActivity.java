/*
 * Screen that takes a YouTube link, extracts a video id and shows that video's tags as checkable
 * chips. startFetch saves the link and derives currentVideoId. It then either renders a JSON reply
 * cached in default preferences under that id, or shows a blocking dialog and runs TagFetchTask.
 * The task fetches the reply on a worker thread from a URL template in preferences, then passes it
 * to showTags on the main thread. showTags rebuilds the chips, stores the reply as the cache entry
 * and raises a review counter shared with the other feature screens. Listeners set up in onCreate
 * get this activity and work through its public fields.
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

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

import json.JsonFieldHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.ui.TagExtractAdLoader;
import app.ui.TagExtractClearSelectionListener;
import app.ui.TagExtractCopyAllListener;
import app.ui.TagExtractCopySelectedListener;
import app.ui.TagExtractPasteListener;
import app.ui.TagExtractSearchListener;

public class TagExtractActivity extends AppCompatActivity {
    /**
     * Index of the item read from the items array, so only the first video in a reply is used.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Id taken from the last link. It is also the preferences key under which that video's reply
     * is cached.
     */
    public String currentVideoId;
    public EditText urlBox;
    public Dialog progressDialog;
    public ClipboardManager clipboardManager;
    public ChipGroup chipGroupFilter;
    public LinearLayout bottomButtons;
    public ReviewManager reviewManager;
    /**
     * Raised once per finished fetch, success or failure.
     */
    public Integer fetchCount = 0;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tag_extract);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        this.urlBox = (EditText) findViewById(R.id.tag_target_urlbox);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null").matches("null")) {
            this.urlBox.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("savedYTLink", "null"));
        }
        this.chipGroupFilter = (ChipGroup) findViewById(R.id.tag_chip_group_filter);
        this.bottomButtons = (LinearLayout) findViewById(R.id.tag_bottomButtons);


        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        findViewById(R.id.tag_paste).setOnClickListener(new TagExtractPasteListener(this));

        findViewById(R.id.tag_play).setOnClickListener(new TagExtractSearchListener(this));

        findViewById(R.id.tag_copy_selected).setOnClickListener(new TagExtractCopySelectedListener(this));

        findViewById(R.id.tag_copy_all).setOnClickListener(new TagExtractCopyAllListener(this));

        findViewById(R.id.tag_remove_all).setOnClickListener(new TagExtractClearSelectionListener(this));

        MobileAds.initialize(this, new TagExtractAdLoader(this));
    }

    /** Closes a dialog still showing, whose window would otherwise outlive the screen. */
    @Override
    public void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    public static void showToast(TagExtractActivity tagExtractActivity, String message) {
        Toast.makeText(tagExtractActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread. A cached reply skips the network entirely, and on that path a
     * JSONException reaches this method's caller instead of a toast.
     */
    public static void startFetch(TagExtractActivity tagExtractActivity, String link) throws JSONException {
        PreferenceManager.getDefaultSharedPreferences(tagExtractActivity).edit().putString("savedYTLink", link).commit();
        if (link.contains("shorts/")) {
            int queryStart = link.indexOf("?");
            String shortsId = link.substring(link.indexOf("shorts/") + 7, queryStart >= 0 ? queryStart : link.length());
            Log.d("ShowAct ", "getYouTubeId: " + shortsId);
            tagExtractActivity.currentVideoId = shortsId;
        } else {
            Matcher matcher = Pattern.compile("http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)", Pattern.CASE_INSENSITIVE).matcher(link);
            tagExtractActivity.currentVideoId = matcher.find() ? matcher.group(1) : "";
        }
        // Responses are cached under the video id
        String cachedJson = PreferenceManager.getDefaultSharedPreferences(tagExtractActivity).getString(tagExtractActivity.currentVideoId, "null");
        // The stored default is the text null, so this branch means nothing is cached for the id
        // yet.
        if (cachedJson.matches("null")) {
            tagExtractActivity.progressDialog = new Dialog(tagExtractActivity);
            tagExtractActivity.progressDialog.setContentView(R.layout.loading_progress_bar);
            // Back and outside taps cannot close the dialog, so it stays up until onPostExecute
            // cancels it.
            tagExtractActivity.progressDialog.setCancelable(false);
            tagExtractActivity.progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.progress_backgrond);
            tagExtractActivity.progressDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            tagExtractActivity.progressDialog.show();
            // The id is passed as the task argument, while showTags later uses the field
            // currentVideoId as the cache key.
            tagExtractActivity.new TagFetchTask(null).execute(tagExtractActivity.currentVideoId);
            return;
        }
        tagExtractActivity.showTags(cachedJson);
    }

    /**
     * Each get expects its key, as does getJSONObject on the first array slot. A missing etag,
     * kind, pageInfo, items, channelTitle, publishedAt or title, or an empty items array, throws
     * JSONException. Description and tags are optional. Without tags, tagList is "-" and a single
     * chip reading - is shown.
     */
    public final void showTags(String json) throws JSONException {
        // Reads the response fields; only the tags are shown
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
        // Tags arrive as a JSON array's text. Brackets and quotes are stripped and the rest is
        // split on commas. Example: ["music","live"] gives the chips music and live.
        String[] tags = tagList.replace("[", "").replace("]", "").replaceAll("\"", "").split(",");
        // Old chips are cleared, so each video's tags replace the previous set.
        chipGroupFilter.removeAllViews();
        for (String tag : tags) {
            Chip chip = new Chip(new ContextThemeWrapper(this, R.style.AppTheme_MaterialComponents), null);
            chip.setText(tag);
            chip.setCheckable(true);
            chip.setTextColor(getResources().getColor(R.color.black));
            chip.setChipBackgroundColorResource(R.color.white);
            chipGroupFilter.addView(chip);
        }

        // Written only after every read above has passed, so a reply that throws is never cached.
        // A cached reply is written again each time it is shown.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(currentVideoId, json).commit();

        // The bottom buttons appear only once a reply has been shown.
        bottomButtons.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getSharedPreferences("myapp", MODE_PRIVATE);

        // Counter kept in the private myapp file, starting from 0. Cached displays raise it too,
        // because both paths end here.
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

    public class TagFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... videoIds) {
            // The id replaces video_id_here, as is, in the template stored under video_api_key.
            OkHttpClient client = new OkHttpClient();
            Log.d("ShowAct ", "fetcher: " + videoIds[0]);
            String url = PreferenceManager.getDefaultSharedPreferences(TagExtractActivity.this).getString("video_api_key", "null").replace("video_id_here", videoIds[0]);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            String body = null;
            // An IOException leaves body null. A reply with an error status still returns its
            // text, which is handed on to showTags.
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
            TagExtractActivity.this.fetchCount++;
            // A null body means the request itself failed. A body that showTags cannot read ends
            // in the No results found toast and is not cached.
            if (body != null) {
                try {
                    TagExtractActivity.this.showTags(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    TagExtractActivity.showToast(TagExtractActivity.this, "No results found!");
                }
            } else {
                TagExtractActivity.showToast(TagExtractActivity.this, "Server connection failed!");
            }
            // Closes the non-cancelable dialog on every outcome.
            TagExtractActivity.this.progressDialog.cancel();
            super.onPostExecute(body);
        }

        public TagFetchTask(TagExtractPasteListener listener) {
        }
    }
}
