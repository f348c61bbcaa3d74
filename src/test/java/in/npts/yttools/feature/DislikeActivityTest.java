/*
 * Tests the dislike screen: a link leads to two fetches whose results fill the title, description,
 * likes, views and dislikes. A server that accepts connections but never answers first triggers a
 * five-second network-error timeout and then, once it closes, a connection failure.
 */
package in.npts.yttools.feature;

import static in.npts.yttools.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import in.npts.yttools.ApiServerRule;
import in.npts.yttools.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DislikeActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * JUnit builds this field before the rule's before() runs, so the screen exists before the
     * urls point at the server and must read them at lookup time.
     */
    private final DislikeActivity activity = Robolectric.buildActivity(DislikeActivity.class).setup().get();

    @Test
    public void aLinkShowsTheVideoWithItsLikesViewsAndDislikes() throws Exception {
        activity.urlBox.setText("https://www.youtube.com/watch?v=tb7Qm2aPzR1");
        activity.findViewById(R.id.dislike_play).performClick();
        await(() -> activity.fetchCount == 2);
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals("Sourdough bread at home|A loaf from starter to crust.|1200|45000|35",
                activity.titleView.getText() + "|" + activity.descView.getText() + "|" + activity.likeView.getText()
                        + "|" + activity.viewCountView.getText() + "|" + activity.dislikeView.getText());
        assertFalse(activity.loadingDialog.isShowing());

        // a second lookup on the same screen closes its dialog too
        activity.urlBox.setText("https://youtu.be/kX9pL3vWq8c");
        activity.findViewById(R.id.dislike_play).performClick();
        // Waiting for 2 again works only if the count restarts with each lookup.
        await(() -> activity.fetchCount == 2);
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("Morning walk by the lake|4", activity.titleView.getText() + "|" + activity.dislikeView.getText());
    }

    @Test
    public void aServerThatDoesNotAnswerGivesTheNetworkErrorAfterFiveSecondsThenAFailedConnection() throws Exception {
        // A socket that is bound but never accepts takes connections into its backlog of 50 and
        // sends nothing, so a request hangs.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String url = "http://localhost:" + silent.getLocalPort() + "/video_id_here";
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("video_api_key", url).putString("video_dislike_api_key", url).commit();
            activity.urlBox.setText("https://youtu.be/tb7Qm2aPzR1");
            activity.findViewById(R.id.dislike_play).performClick();
            // Advances the main looper's clock by five seconds, running the delayed timeout task
            // without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("Network Error \uD83D\uDE25, Please try again later", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.loadingDialog.isShowing());
        }
        // Leaving the try block closed the socket, so the hanging requests now fail and both
        // fetches complete as failures.
        await(() -> activity.fetchCount == 2);
        assertEquals("Server connection failed!", ShadowToast.getTextOfLatestToast());
    }
}
