package in.npts.yttools.feature;

import static in.npts.yttools.ApiServerRule.await;
import static org.junit.Assert.assertEquals;

import android.view.View;

import in.npts.yttools.ApiServerRule;
import in.npts.yttools.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelStatsActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aVideoLinkShowsItsChannelAndHiddenWhereItHidesItsSubscribers() throws Exception {
        ChannelStatsActivity activity = Robolectric.buildActivity(ChannelStatsActivity.class).setup().get();
        activity.urlBox.setText("https://youtu.be/tb7Qm2aPzR1");
        activity.findViewById(R.id.chstats_play).performClick();
        await(() -> activity.fetchCount == 2);
        assertEquals(View.VISIBLE, activity.middleButtons.getVisibility());
        assertEquals("Channel Name : Kitchen Lab", activity.titleView.getText().toString());
        assertEquals("Channel Description : Home baking, one experiment at a time.", activity.descView.getText().toString());
        assertEquals("Channel ID : UCkitchenLab0000000000aa", activity.channelIdView.getText().toString());
        assertEquals("Custom Url : http://www.youtube.com/@kitchenlab", activity.customUrlView.getText().toString());
        assertEquals("Country Code : IN", activity.countryView.getText().toString());
        assertEquals("2500000 48000 152", activity.viewCountButton.getText() + " " + activity.subsCountButton.getText()
                + " " + activity.videoCountButton.getText());

        activity.urlBox.setText("https://youtu.be/kX9pL3vWq8c");
        activity.findViewById(R.id.chstats_play).performClick();
        await(() -> activity.fetchCount == 4);
        assertEquals("Channel Name : Quiet Trails", activity.titleView.getText().toString());
        assertEquals("hidden", activity.subsCountButton.getText().toString());
        assertEquals("Custom Url : http://www.youtube.com/-", activity.customUrlView.getText().toString());
    }
}
