/*
 * Shows statistics for one video, taking its id from the launching intent, a shared link or saved
 * state. It then runs two background HTTP fetches whose URLs come from templates in the default
 * preferences, with "video_id_here" replaced by the id, and fills the text views from their JSON
 * replies. The two tasks share the counter completedFetches: each onPostExecute increments it and
 * calls onLoadComplete, which acts only at 2, and a five-second timer checks the same counter.
 * Copy, share and menu buttons then try an interstitial ad, whose reference InterstitialAdListener
 * clears once shown. The video reply is also cached in preferences under the video id.
 */
package in.npts.yttools;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.play.core.review.ReviewManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.android.play.core.review.ReviewManager;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonFieldHelper;

import app.ui.ReviewRequestListener;

import util.JsonUtils;

public class ShowActivity extends AppCompatActivity {

    /**
     * videoId is both the value substituted into each request URL and the preference key under
     * which parseVideoResponse caches the raw video reply.
     */
    public String copyText, videoId;
    /**
     * These are set by parseVideoResponse and DislikeTask and read by the copy button; until a
     * fetch succeeds they are null, and string concatenation then writes the word null in their
     * place.
     */
    public String videoTitle, viewCount, likeCount, dislikeCount;
    public TextView titleView, descView, tagsView, likeView, viewCountView, dislikeView;
    /**
     * Counts finished fetch tasks, successful or not; onLoadComplete and the timer compare it with
     * exactly 2, so it must start at 0.
     */
    public Integer completedFetches = 0;
    public Dialog loadingDialog;
    /**
     * Set by the load callback, cleared on load failure and by InterstitialAdListener once the ad
     * is shown; showInterstitial checks it for null.
     */
    public InterstitialAd interstitialAd;
    public ReviewManager reviewManager;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Resolves the video id, starts both fetches when an API URL template is stored, then wires
     * the views and buttons and decides whether ads load.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show);

        //------------Action bar----------------//
        // show the custom action bar layout
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom layout supplies the bar, so setDisplayOptions hides the default title and
        // shows only the custom view.
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        //Intent
        Intent intent = getIntent();
        // An explicit videoID extra is taken first; a shared link handled below overwrites it.
        if (intent.getStringExtra("videoID") != null)
            videoId = intent.getStringExtra("videoID");
        // A null bundle means a fresh start rather than a recreation, so a shared link is parsed
        // and saved only once. A recreation takes back the id that onSaveInstanceState kept.
        if (bundle == null) {
            Log.d("ShowAct ", "intent != null");
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
                Log.d("ShowAct ", "intent.getAction().equals(Intent.ACTION_SEND)");
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                // The raw shared text is stored under savedYTLink before parsing; commit writes it
                // synchronously.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("savedYTLink", sharedText).commit();
                videoId = getYouTubeId(sharedText);
            }
        } else {
            videoId = bundle.getString("videoId");
        }
        // A missing key falls back to the string "null", and matches("null") is true only for that
        // exact text. The activity is not finished in that branch, so the views and buttons below
        // are still set up.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("video_api_key", "null").matches("null")) {
            startActivity(new Intent(this, MenuActivity.class));
        } else {
            // Not cancelable, so only the timer or onLoadComplete closes it.
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(R.layout.loading_progress_bar);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(R.drawable.progress_backgrond);
            loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            loadingDialog.show();

            // The Handler is created on the main thread, as is every onPostExecute, so the timer
            // and the tasks never touch completedFetches at the same time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 5 seconds, give up waiting if both fetches have not finished.
                    if (completedFetches != 2) {
                        Toast.makeText(ShowActivity.this, "Network Error \uD83D\uDE25, Please try again later", Toast.LENGTH_LONG).show();
                        loadingDialog.cancel();
                    }
                }
            }, 5000);
            //------------API fetching----------------//
            new VideoFetchTask().execute(videoId);
            new DislikeTask().execute(videoId);
        }
        // Looking the views up after starting the tasks is enough, because their onPostExecute
        // callbacks are queued on the main thread and cannot run until onCreate returns.
        titleView = findViewById(R.id.view_title);
        descView = findViewById(R.id.view_desc);
        tagsView = findViewById(R.id.view_tags);
        likeView = findViewById(R.id.view_like);
        viewCountView = findViewById(R.id.view_count);
        dislikeView = findViewById(R.id.view_dislike);
        findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.search_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text uses whatever values the fetches have stored so far, including the
                // dislike count from DislikeTask.
                copyText = videoTitle + "\n\nViews : " + viewCount + "\nLikes : " + likeCount + "\nDislikes : " + dislikeCount
                        + "\n\nHey check out YouTube Dislike shower at: https://play.google.com/store/apps/details?id=" + "in.npts.yttools";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("show dislike", copyText);
                clipboard.setPrimaryClip(clip);
                showToast(ShowActivity.this, "Copied");
                // If an ad is ready it is shown, and InterstitialAdListener finishes this activity
                // when the ad is dismissed.
                showInterstitial(ShowActivity.this);
            }
        });
        findViewById(R.id.search_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Only a fixed promotional text is shared, not the video statistics.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out YouTube Dislike shower at: https://play.google.com/store/apps/details?id=in.npts.yttools");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                showInterstitial(ShowActivity.this);
            }
        });
        findViewById(R.id.show_open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu opens on top of this activity, and the ad, if ready, is shown over this
                // activity.
                Intent intent = new Intent(ShowActivity.this, MenuActivity.class);
                startActivity(intent);
                showInterstitial(ShowActivity.this);
            }
        });
        // Ads load when "remove_ads" in the "myapp" preferences is true or absent; when it is
        // false the banner is hidden and no interstitial is loaded, so showInterstitial only logs.
        if (getApplicationContext().getSharedPreferences("myapp", Context.MODE_PRIVATE).getBoolean("remove_ads", true)) {
            loadAds();
        } else {
            findViewById(R.id.search_adView).setVisibility(View.GONE);
        }
    }

    /**
     * Requests a banner and an interstitial, each with its own AdRequest; every call starts a
     * fresh interstitial load and replaces the reference once it arrives.
     */
    public final void loadAds() {
        AdView mAdView = findViewById(R.id.search_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();

        // Loading is asynchronous; interstitialAd stays at its previous value until one of the two
        // callbacks below runs.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest2,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ShowAct ", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        ShowActivity.this.interstitialAd = ad;
                        Log.i("ShowAct ", "onAdLoaded");
                        // The listener is attached only after a successful load, since there is no
                        // ad object before then.
                        interstitialAd.setFullScreenContentCallback(new InterstitialAdListener(ShowActivity.this));
                    }
                });
    }

    /**
     * Each ad is shown at most once, because the listener nulls the reference on display; later
     * taps find null unless loadAds runs again, as onNewIntent does.
     */
    public static void showInterstitial(ShowActivity showActivity) {
        // Show the ad if it's ready.
        if (showActivity.interstitialAd != null) {
            showActivity.interstitialAd.show(showActivity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Handles a new video sent to the running activity; unlike onCreate it does not save the
     * shared text or show the loading dialog and timer.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent.getStringExtra("videoID") != null)
            videoId = intent.getStringExtra("videoID");
        Log.d("ShowAct ", "intent != null");
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
            Log.d("ShowAct ", "intent.getAction().equals(Intent.ACTION_SEND)");
            videoId = getYouTubeId(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // completedFetches is not reset here, so it keeps counting up from its previous value. As in
        // onCreate, with no video API URL set the user is sent to MenuActivity instead.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("video_api_key", "null").matches("null")) {
            startActivity(new Intent(this, MenuActivity.class));
        } else {
            new VideoFetchTask().execute(videoId);
            new DislikeTask().execute(videoId);
        }
        // A new banner and interstitial are requested here regardless of the "remove_ads"
        // preference.
        loadAds();
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate's saved-state branch restore the id after the activity is recreated.
        outState.putString("videoId", videoId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Closes a dialog still showing, whose window would otherwise outlive the screen. */
    @Override
    public void onDestroy() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    public static void showToast(ShowActivity showActivity, String text) {
        Toast.makeText(showActivity, text, Toast.LENGTH_SHORT).show();
    }

    public final String getYouTubeId(String youTubeUrl) {
        String ytUrl;
        if (youTubeUrl.contains("shorts/")) {
            // the id runs up to the query string, or to the end when there is none
            int idEnd = youTubeUrl.indexOf("?");
            if (idEnd == -1) {
                idEnd = youTubeUrl.length();
            }
            ytUrl = youTubeUrl.substring(youTubeUrl.indexOf("shorts/") + 7, idEnd);
            Log.d("ShowAct ", "getYouTubeId: " + ytUrl);
        } else {
            String pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";
            Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(youTubeUrl);
            if (matcher.find()) {
                ytUrl = matcher.group(1);
            } else {
                // With no match the empty id still goes into both request URLs.
                ytUrl = "";
            }
        }
        return ytUrl;
    }

    /**
     * Fetches the dislike reply off the main thread from the "video_dislike_api_key" template and
     * returns the body as a String, or null on IOException; onPostExecute receives that value on
     * the main thread.
     */
    public class DislikeTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            OkHttpClient client = new OkHttpClient();
            String urlPlaceHolder;
            urlPlaceHolder = PreferenceManager.getDefaultSharedPreferences(ShowActivity.this).getString("video_dislike_api_key", "null");
            // params[0] is the videoId passed to execute; every occurrence of the placeholder is
            // replaced.
            String url = urlPlaceHolder.replace("video_id_here", (CharSequence) params[0]);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            try {
                // The whole body is read into memory as one String before it is returned.
                return client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            String jsonObj = (String) o;
            // Counting before parsing means a failed or unparseable reply still moves the counter
            // toward 2, so the dialog can still close.
            completedFetches++;
            if (jsonObj != null) {
                try {
                    JSONObject jObj2 = new JSONObject(jsonObj);
                    // All statistics
                    String dateCreated = (String) jObj2.get("dateCreated");
                    // Appending "" turns the value, numeric or not, into its string form.
                    String dislikes = jObj2.get("dislikes") + "";
                    String id3 = (String) jObj2.get("id");
                    String likes = jObj2.get("likes") + "";
                    String rating = jObj2.get("rating") + "";
                    String viewCountz = jObj2.get("viewCount") + "";
                    //set data
                    dislikeView.setText(dislikes);
                    dislikeCount = dislikes;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(ShowActivity.this, "Server connection failed!");
            }
            // Called on every outcome, so the completion check sees every finished task.
            onLoadComplete(ShowActivity.this);
            super.onPostExecute(o);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Same pattern as DislikeTask with the "video_api_key" template and the default GET method;
     * the reply is handed to parseVideoResponse.
     */
    public class VideoFetchTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            OkHttpClient client = new OkHttpClient();
            String urlPlaceHolder;
            Log.d("ShowAct ", "fetcher: " + params[0]);
            urlPlaceHolder = PreferenceManager.getDefaultSharedPreferences(ShowActivity.this).getString("video_api_key", "null");
            String url = urlPlaceHolder.replace("video_id_here", (CharSequence) params[0]);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            try {
                return client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            String jsonObj = (String) o;
            completedFetches++;
            if (jsonObj != null) {
                try {
                    parseVideoResponse(ShowActivity.this, jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSONException from parsing, such as an empty items array for an unknown
                    // id, is reported as no results.
                    showToast(ShowActivity.this, "No results found!");
                }
            } else {
                showToast(ShowActivity.this, "Server connection failed!");
            }
            onLoadComplete(ShowActivity.this);
            super.onPostExecute(o);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Runs on the main thread and reads items[0]; getJSONObject(0) throws JSONException when items
     * is empty, which the caller turns into "No results found!". Only title, description, tags,
     * the two counts and the high thumbnail reach the screen.
     */
    public static void parseVideoResponse(ShowActivity showActivity, String jsonStr) throws JSONException {
        JSONObject jObj = new JSONObject(jsonStr);
        String etag = (String) jObj.get("etag");
        String kind = (String) jObj.get("kind");
        JSONObject pageInfo = (JSONObject) jObj.get("pageInfo");
        if (pageInfo == null)
            pageInfo = new JSONObject();
        String resultsPerPage = pageInfo.get("resultsPerPage") + "";
        String totalResults = pageInfo.get("totalResults") + "";
        JSONArray items = (JSONArray) jObj.get("items");
        if (items == null)
            items = new JSONArray();
        // All items
        String etag2 = (String) items.getJSONObject(0).get("etag");
        String id2 = (String) items.getJSONObject(0).get("id");
        String kind2 = (String) items.getJSONObject(0).get("kind");
        // All snippet
        JSONObject snippet = JsonUtils.getObject(items.getJSONObject(0), "snippet");
        String channelId = (String) JsonFieldHelper.get(snippet, "categoryId", "channelId");
        String channelTitle = (String) snippet.get("channelTitle");
        // Description and tags fall back to "-" when absent; tags is a JSON array, so its string
        // form is bracketed, e.g. ["a","b"].
        String description = "-";
        if (snippet.has("description"))
            description = (String) snippet.get("description");
        String publishedAt = (String) snippet.get("publishedAt");
        String tags = "-";
        if (snippet.has("tags"))
            tags = snippet.get("tags") + "";
        String title = (String) snippet.get("title");
        // All localized
        JSONObject localized = (JSONObject) snippet.get("localized");
        if (localized == null)
            localized = new JSONObject();
        String description2 = (String) localized.get("description");
        String title2 = (String) localized.get("title");
        // All thumbnails
        JSONObject thumbnails = (JSONObject) snippet.get("thumbnails");
        if (thumbnails == null)
            thumbnails = new JSONObject();
        JSONObject def = (JSONObject) thumbnails.get("default");
        if (def == null)
            def = new JSONObject();
        String defaultUrl = (String) JsonFieldHelper.get(def, "height", "url");
        String width = def.get("width") + "";
        JSONObject high = (JSONObject) thumbnails.get("high");
        if (high == null)
            high = new JSONObject();
        String highUrl = (String) JsonFieldHelper.get(high, "height", "url");
        String width2 = high.get("width") + "";
        JSONObject medium = (JSONObject) thumbnails.get("medium");
        if (medium == null)
            medium = new JSONObject();
        String mediumUrl = (String) JsonFieldHelper.get(medium, "height", "url");
        String width3 = medium.get("width") + "";
        // All statistics
        JSONObject statistics = JsonUtils.getObject(items.getJSONObject(0), "statistics");
        // Prefixing "" turns the count into its string form.
        String likeCount = "" + statistics.get("likeCount");
        String viewCount = "" + statistics.get("viewCount");
        showActivity.titleView.setText(title);
        showActivity.descView.setText(description);
        showActivity.tagsView.setText(tags);
        showActivity.likeView.setText(likeCount);
        showActivity.viewCountView.setText(viewCount);
        // store data to copy
        showActivity.videoTitle = title;
        showActivity.viewCount = viewCount;
        showActivity.likeCount = likeCount;
        // set high def thumb
        ImageView top_img = showActivity.findViewById(R.id.view_thumb);
        // Glide loads the high thumbnail asynchronously into the image view bound to this
        // activity.
        Glide.get(showActivity).getRequestManagerRetriever().get(showActivity).load(highUrl).into(top_img);
        String videoId = showActivity.videoId;
        //store data to shared preference
        PreferenceManager.getDefaultSharedPreferences(showActivity).edit()
                .putString(videoId, jsonStr)
                .commit();
    }

    /**
     * Does nothing until both fetches have finished. After that it counts one completed load and
     * closes the dialog, when onCreate showed one.
     */
    public static void onLoadComplete(ShowActivity showActivity) {
        if (showActivity.completedFetches == 2) {
            SharedPreferences shrPref = showActivity.getSharedPreferences("myapp", Context.MODE_PRIVATE);
            // A lifetime count of completed loads, kept in the "myapp" preferences across
            // launches.
            Integer prevNoOfLogins = shrPref.getInt("noOfLogins", 0);
            Integer noOfLogins = prevNoOfLogins + 1;
            SharedPreferences.Editor editor = shrPref.edit();
            editor.putInt("noOfLogins", noOfLogins);
            editor.commit();
            // The review flow is requested only when the count becomes exactly 2: stored 1 becomes
            // 2 and triggers it, while 3 and above never do.
            if (noOfLogins == 2) {
                showActivity.reviewManager = ReviewManagerFactory.create(showActivity);
                showActivity.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(showActivity));
            }
            // The dialog exists only when onCreate took its fetching branch.
            if (showActivity.loadingDialog != null)
                showActivity.loadingDialog.cancel();
        }
    }
}
