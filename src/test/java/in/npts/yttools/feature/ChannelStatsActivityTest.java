/*
 * Tests the channel statistics screen against the rule's server. A video link leads to two
 * requests, one through the video url and one through the channel url. The screen then shows the
 * channel's fields and counts, with "hidden" and "-" where the channel withholds data. Every
 * failure must close the loading dialog and show a message.
 */
package in.npts.yttools.feature;

import static in.npts.yttools.ApiServerRule.await;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;

import in.npts.yttools.ApiServerRule;
import in.npts.yttools.R;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelStatsActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aVideoLinkShowsItsChannelAndHiddenWhereItHidesItsSubscribers() throws Exception {
        ChannelStatsActivity activity = Robolectric.buildActivity(ChannelStatsActivity.class).setup().get();
        activity.urlBox.setText("https://youtu.be/tb7Qm2aPzR1");
        activity.findViewById(R.id.chstats_play).performClick();
        // Both requests of this lookup have completed once the count reaches 2.
        await(() -> activity.fetchCount == 2);
        assertEquals(View.VISIBLE, activity.middleButtons.getVisibility());
        assertEquals("Channel Name : Kitchen Lab", activity.titleView.getText().toString());
        assertEquals("Channel Description : Home baking, one experiment at a time.", activity.descView.getText().toString());
        assertEquals("Channel ID : UCkitchenLab0000000000aa", activity.channelIdView.getText().toString());
        assertEquals("Custom Url : http://www.youtube.com/@kitchenlab", activity.customUrlView.getText().toString());
        assertEquals("Country Code : IN", activity.countryView.getText().toString());
        // The view, subscriber and video counts, joined by spaces for one comparison.
        assertEquals("2500000 48000 152", activity.viewCountButton.getText() + " " + activity.subsCountButton.getText()
                + " " + activity.videoCountButton.getText());

        activity.urlBox.setText("https://youtu.be/kX9pL3vWq8c");
        activity.findViewById(R.id.chstats_play).performClick();
        // The count keeps adding across lookups, so the second lookup's two requests bring it to
        // 4.
        await(() -> activity.fetchCount == 4);
        assertEquals("Channel Name : Quiet Trails", activity.titleView.getText().toString());
        // A channel with hidden subscribers shows "hidden"; a missing custom url and country
        // become "-", with the url keeping its prefix.
        assertEquals("hidden", activity.subsCountButton.getText().toString());
        assertEquals("Custom Url : http://www.youtube.com/-", activity.customUrlView.getText().toString());
        assertEquals("Country Code : -", activity.countryView.getText().toString());
    }

    @Test
    public void aFailedLookupClosesTheLoadingDialogWithAMessage() throws Exception {
        ChannelStatsActivity activity = Robolectric.buildActivity(ChannelStatsActivity.class).setup().get();
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so
        // connections there are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Each row holds the link, the url setting to break (or null), and the expected toast.
        String[][] lookups = {
                // a link that the pattern does not know, then a video whose channel is gone
                {"https://www.youtube.com/feed/trending", null, "No results found!"},
                {"https://youtu.be/oRphAn5vId0", null, "No results found!"},
                // the channel request, then the video request, cannot connect
                {"https://youtu.be/sH0rtV1d3oZ", "channel_api_key", "Server connection failed!"},
                {"https://youtu.be/kX9pL3vWq8c", "video_api_key", "Server connection failed!"}};
        for (String[] lookup : lookups) {
            // A broken url is never restored, so the fourth row runs with both the channel and the
            // video url unreachable.
            if (lookup[1] != null) {
                // This is written to the settings after the screen was created, so the screen must
                // read the url at each lookup.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString(lookup[1], "http://localhost:" + closedPort + "/").commit();
            }
            activity.urlBox.setText(lookup[0]);
            activity.findViewById(R.id.chstats_play).performClick();
            // Each lookup here ends with the dialog closed, so that is the state awaited.
            await(() -> !activity.loadingDialog.isShowing());
            assertEquals(lookup[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
