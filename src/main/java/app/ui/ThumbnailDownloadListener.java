/*
 * On click, queues the activity's default thumbnail with the system DownloadManager. The file is
 * saved in the public Downloads folder, named after the current video id.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import in.npts.yttools.feature.ThumbnailActivity;

public class ThumbnailDownloadListener implements View.OnClickListener {
    public final ThumbnailActivity activity;
    public ThumbnailDownloadListener(ThumbnailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // With currentVideoId "abc", the file is saved as "abc_120x90.jpg".
        download(activity.defaultThumbUrl, "_120x90.jpg");
    }

    /**
     * Queues url for the public Downloads folder as "<videoId><suffix>".
     */
    public final void download(String url, String suffix) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The name is built from activity state at click time, so currentVideoId and url must
        // already be set for this video.
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, activity.currentVideoId + suffix);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        // The toast confirms only that the download was queued, not that it finished.
        ThumbnailActivity.showToast (activity, "Download started ✅");
    }
}
