/*
 * On a click, hands the activity's high thumbnail url and a size suffix to the inherited download;
 * the url field is read at click time, not at construction.
 */
package app.ui;

import android.view.View;

import in.npts.yttools.feature.ThumbnailActivity;

/**
 * Saves the high thumbnail into the public Downloads folder as "<videoId>_480x360.jpg".
 */
public class Thumb480ClickListener extends ThumbnailDownloadListener {
    public Thumb480ClickListener(ThumbnailActivity activity){
        super(activity);
    }
    @Override
    public void onClick(View v) {
        download(activity.highThumbUrl, "_480x360.jpg");
    }
}
