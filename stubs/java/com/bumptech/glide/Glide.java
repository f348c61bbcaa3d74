// Stand-in for Glide (its AAR can't be used by this build): downloads the url with OkHttp off the
// main thread and shows the decoded bitmap in the ImageView.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Glide {
    /**
     * The activity is ignored, so unlike Glide, loads are neither tied to its lifecycle nor
     * cached.
     */
    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }

    public static Glide get(Context context) {
        return new Glide();
    }

    public RequestManagerRetriever getRequestManagerRetriever() {
        return new RequestManagerRetriever();
    }

    public static class RequestManagerRetriever {
        public RequestManager get(Activity activity) {
            return new RequestManager();
        }
    }

    public static class RequestManager {
        public RequestBuilder load(String url) {
            return new RequestBuilder(url);
        }
    }

    public static class RequestBuilder {
        private final String url;

        RequestBuilder(String url) {
            this.url = url;
        }

        /**
         * Returns nothing and never cancels an earlier load into the same view, unlike Glide, so
         * the last load to finish wins.
         */
        public void into(ImageView view) {
            new LoadTask(view).execute(url);
        }
    }

    static class LoadTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView view;

        LoadTask(ImageView view) {
            this.view = view;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute()) {
                return BitmapFactory.decodeStream(response.body().byteStream());
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
