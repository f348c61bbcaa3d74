package in.npts.yttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import in.npts.yttools.feature.ChannelStatsActivity;
import in.npts.yttools.feature.DislikeActivity;
import in.npts.yttools.feature.EarningCalculatorActivity;
import in.npts.yttools.feature.KeywordActivity;
import in.npts.yttools.feature.TagExtractActivity;
import in.npts.yttools.feature.ThumbnailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void eachOfTheSixRowsOpensItsScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.menu_list);
        Class<?>[] screens = {TagExtractActivity.class, ThumbnailActivity.class, DislikeActivity.class,
                KeywordActivity.class, ChannelStatsActivity.class, EarningCalculatorActivity.class};
        int[] banners = {R.id.tag_middleBanner, R.id.thumb_middleBanner, R.id.dislike_middleBanner,
                R.id.keyword_middleBanner, R.id.chstats_bottomBanner, R.id.earningCalculator_TopBanner};
        int[] titles = {R.string.menu_tag_extractor, R.string.menu_thumbnail, R.string.menu_dislike,
                R.string.menu_keyword, R.string.menu_channel_stats, R.string.menu_earning};
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(menu.getString(titles[i]),
                    ((TextView) list.getChildAt(i).findViewById(R.id.mainCName)).getText().toString());
            list.getChildAt(i).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertNotNull(screen.getActionBar());
            assertEquals(AdView.class, screen.findViewById(banners[i]).getClass());
        }
    }
}
