/*
 * Screen that turns a search term into a set of checkable tag chips. startFetch saves the term,
 * shows a blocking progress dialog and runs KeywordFetchTask, which fetches a JSON body on a
 * worker thread from a URL template kept in default preferences. onPostExecute hands a body to
 * parseTags on the main thread. parseTags rebuilds the chips, reveals the bottom buttons and
 * raises a success counter shared with the other feature screens, which can trigger an in-app
 * review request. The listeners wired in onCreate are given this activity, so its public fields
 * are the state they share with this code.
 */
package in.npts.yttools.feature;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewManager;

import in.npts.yttools.R;

import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ReviewRequestListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.ui.KeywordAdLoader;
import app.ui.KeywordClearSelectionListener;
import app.ui.KeywordCopyAllListener;
import app.ui.KeywordCopySelectedListener;
import app.ui.KeywordPasteListener;
import app.ui.KeywordSearchListener;

public class KeywordActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public String currentTerm;
    public EditText urlBox;
    public Dialog progressDialog;
    public ClipboardManager clipboardManager;
    public ChipGroup chipGroupFilter;
    public LinearLayout bottomButtons;
    public ReviewManager reviewManager;
    /**
     * Raised by onPostExecute once per finished fetch, whether it succeeded or not.
     */
    public Integer fetchCount = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_keyword);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        this.urlBox = (EditText) findViewById(R.id.keyword_target_urlbox);
        this.chipGroupFilter = (ChipGroup) findViewById(R.id.keyword_chip_group_filter);
        this.bottomButtons = (LinearLayout) findViewById(R.id.keyword_bottomButtons);


        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        findViewById(R.id.keyword_paste).setOnClickListener(new KeywordPasteListener(this));

        findViewById(R.id.keyword_play).setOnClickListener(new KeywordSearchListener(this));

        findViewById(R.id.keyword_copy_selected).setOnClickListener(new KeywordCopySelectedListener(this));

        findViewById(R.id.keyword_copy_all).setOnClickListener(new KeywordCopyAllListener(this));

        findViewById(R.id.keyword_remove_all).setOnClickListener(new KeywordClearSelectionListener(this));

        MobileAds.initialize(this, new KeywordAdLoader(this));
    }

    /** Closes a dialog still showing, whose window would otherwise outlive the screen. */
    @Override
    public void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    public static void showToast(KeywordActivity keywordActivity, String message) {
        Toast.makeText(keywordActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * No cache is read here, so every call starts a new network fetch. The term is first saved
     * under savedSearchTerm with a synchronous commit. The dialog cannot be closed by back or
     * outside taps, so it stays up until onPostExecute cancels it.
     */
    public static void startFetch(KeywordActivity keywordActivity, String term) {
        PreferenceManager.getDefaultSharedPreferences(keywordActivity).edit().putString("savedSearchTerm", term).commit();

        keywordActivity.progressDialog = new Dialog(keywordActivity);
        keywordActivity.progressDialog.setContentView(R.layout.loading_progress_bar);
        keywordActivity.progressDialog.setCancelable(false);
        keywordActivity.progressDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.progress_backgrond);
        keywordActivity.progressDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        keywordActivity.progressDialog.show();
        // Created through the activity instance because KeywordFetchTask is an inner class bound
        // to it.
        keywordActivity.new KeywordFetchTask(null).execute(term);
    }

    /**
     * The value under tags is read as text, stripped of brackets and double quotes, then split on
     * commas. Example: the text ["cat","dog"] becomes cat,dog and yields chips cat and dog. A
     * reply without a tags key throws JSONException, which the fetch task turns into the No
     * results found toast.
     */
    public static void parseTags(KeywordActivity keywordActivity, String json) throws JSONException {
        String[] tags = new JSONObject(json).getString("tags").replace("[", "").replace("]", "").replaceAll("\"", "").split(",");
        // Earlier chips are removed first, so each result replaces the previous set rather than
        // adding to it.
        keywordActivity.chipGroupFilter.removeAllViews();
        for (String tag : tags) {
            // Each chip is themed through a ContextThemeWrapper with the app's Material Components
            // style and made checkable, so every tag can be toggled on its own.
            Chip chip = new Chip(new ContextThemeWrapper(keywordActivity, R.style.AppTheme_MaterialComponents), null);
            chip.setText(tag);
            chip.setCheckable(true);
            chip.setTextColor(keywordActivity.getResources().getColor(R.color.black));
            chip.setChipBackgroundColorResource(R.color.white);
            keywordActivity.chipGroupFilter.addView(chip);
        }

        String cacheKey = null;
        PreferenceManager.getDefaultSharedPreferences(keywordActivity).edit().putString(cacheKey, json).commit();

        // The bottom action row appears only after a result has been drawn.
        keywordActivity.bottomButtons.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = keywordActivity.getSharedPreferences("myapp", MODE_PRIVATE);

        // noOfLogins lives in the private myapp file, not in default preferences, and reads as 0
        // when absent, so the first success writes 1.
        Integer previousCount = Integer.valueOf(sharedPreferences.getInt("noOfLogins", 0));
        Integer loginCount = Integer.valueOf(previousCount + 1);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("noOfLogins", loginCount);
        edit.commit();
        // The check is for exactly 2, so the review is requested on the second successful
        // result across those screens. It is not requested again while the count keeps rising.
        if (loginCount == 2) {
            keywordActivity.reviewManager = ReviewManagerFactory.create(keywordActivity);
            keywordActivity.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(keywordActivity));
        }
    }

    public class KeywordFetchTask extends AsyncTask<String, Void, String> {
        /**
         * Runs off the main thread. The URL is the template stored under "search_api_key", with
         * "keyword_search_term_here" replaced by the URL-encoded term.
         */
        @Override
        public String doInBackground(String... terms) {
            // A new OkHttpClient is built for each fetch. The term is URL-encoded before it
            // replaces the placeholder, so red car goes in as red%20car.
            OkHttpClient client = new OkHttpClient();
            Log.d("ShowAct ", "fetcher: " + terms[0]);
            String url = PreferenceManager.getDefaultSharedPreferences(KeywordActivity.this).getString("search_api_key", "null").replace("keyword_search_term_here", Uri.encode(terms[0]));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            String body = null;
            // A network failure leaves body null. A reply with an error status still yields its
            // text, which goes on to parseTags like any other body.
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
            KeywordActivity.this.fetchCount++;
            // A null body means the request threw an IOException. A body that is not the expected
            // JSON ends in the No results found toast instead.
            if (body != null) {
                try {
                    KeywordActivity.parseTags(KeywordActivity.this, body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    KeywordActivity.showToast(KeywordActivity.this, "No results found!");
                }
            } else {
                KeywordActivity.showToast(KeywordActivity.this, "Server connection failed!");
            }
            // The non-cancelable dialog is closed on every outcome, after the chips or the toast.
            KeywordActivity.this.progressDialog.cancel();
            super.onPostExecute(body);
        }

        public KeywordFetchTask(KeywordPasteListener listener) {
        }
    }
}
