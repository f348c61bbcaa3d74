/*
 * On a click, hands the activity's medium thumbnail url and a size suffix to the inherited
 * download; the url field is read at click time, not at construction.
 */
package app.ui;

import android.view.View;

import in.npts.yttools.feature.ThumbnailActivity;

/**
 * Saves the medium thumbnail into the public Downloads folder as "<videoId>_320x180.jpg".
 */
public class Thumb320ClickListener extends ThumbnailDownloadListener {
    public Thumb320ClickListener(ThumbnailActivity activity){
        super(activity);
    }
    @Override
    public void onClick(View v) {
        download(activity.mediumThumbUrl, "_320x180.jpg");
    }
}
