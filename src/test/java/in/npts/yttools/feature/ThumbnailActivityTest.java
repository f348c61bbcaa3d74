/*
 * Drives the thumbnail screen under Robolectric against the local API server rule in one flow. A
 * link whose id the server does not know must end in a toast and a hidden result card, while a
 * known id must show the card and load the high thumbnail into the preview. Each of the three size
 * buttons must then queue one DownloadManager request, fetching that size's thumbnail and saving
 * it under the id and its pixel size.
 */
package in.npts.yttools.feature;

import static in.npts.yttools.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import in.npts.yttools.ApiServerRule;
import in.npts.yttools.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aLinkPreviewsTheHighThumbnailAndEachSizeDownloadsItsOwn() throws Exception {
        ThumbnailActivity activity = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
        activity.urlBox.setText("https://youtu.be/unknownId01");
        activity.findViewById(R.id.thumb_play).performClick();
        // Asserts only after fetchCount reaches 1, so the toast and card reflect the finished
        // lookup.
        await(() -> activity.fetchCount == 1);
        assertEquals("No results found!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.bottomCardView.getVisibility());

        activity.urlBox.setText("https://youtu.be/tb7Qm2aPzR1");
        activity.findViewById(R.id.thumb_play).performClick();
        await(() -> activity.fetchCount == 2);
        assertEquals(View.VISIBLE, activity.bottomCardView.getVisibility());
        ImageView preview = activity.findViewById(R.id.thumb_preview);
        await(() -> preview.getDrawable() != null);
        // The server logs path and query in arrival order, and index 2 must be the preview's high
        // thumbnail.
        assertEquals("/thumb/tb7Qm2aPzR1_high.png", api.server.requests.get(2));

        activity.findViewById(R.id.thumb_480).performClick();
        activity.findViewById(R.id.thumb_320).performClick();
        activity.findViewById(R.id.thumb_120).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Rows follow the click order: thumb_480 expects /thumb/tb7Qm2aPzR1_high.png saved as
        // tb7Qm2aPzR1_480x360.jpg, thumb_320 the medium one as 320x180, and thumb_120 the default
        // one as 120x90.
        String[][] expected = {{"high", "480x360"}, {"medium", "320x180"}, {"default", "120x90"}};
        assertEquals(3, downloads.getRequestCount());
        for (int i = 0; i < 3; i++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(i));
            assertEquals("/thumb/tb7Qm2aPzR1_" + expected[i][0] + ".png", request.getUri().getPath());
            assertEquals("tb7Qm2aPzR1_" + expected[i][1] + ".jpg", request.getDestination().getLastPathSegment());
        }
    }
}
