/*
 * Drives the launcher under Robolectric: one test clicks each of the six rows and builds the
 * screen from the intent it started, and the other checks that creating the menu fills only the
 * missing url settings.
 */
package in.npts.yttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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
import org.robolectric.RuntimeEnvironment;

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
        // All six rows must be laid out at once for getChildAt to reach each of them.
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(menu.getString(titles[i]),
                    ((TextView) list.getChildAt(i).findViewById(R.id.mainCName)).getText().toString());
            // Clicks the row view itself, so the row's own click handling must start the screen.
            list.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // one its own click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The screen is built from the started intent, so it gets whatever extras the row put
            // there.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertNotNull(screen.getActionBar());
            // Comparing classes exactly means that a subclass of AdView at that id would fail.
            assertEquals(AdView.class, screen.findViewById(banners[i]).getClass());
        }
    }

    @Test
    public void theMenuStoresTheApiTemplatesThatAreNotSetYet() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Stored before the menu is created, this url stands for one set earlier and must survive
        // the menu's seeding.
        settings.edit().putString("search_api_key", "http://localhost:1/?q=keyword_search_term_here").commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The three missing keys receive their string resources' values.
        assertEquals(menu.getString(R.string.video_api_key), settings.getString("video_api_key", null));
        assertEquals(menu.getString(R.string.video_dislike_api_key), settings.getString("video_dislike_api_key", null));
        assertEquals(menu.getString(R.string.channel_api_key), settings.getString("channel_api_key", null));
        assertEquals("http://localhost:1/?q=keyword_search_term_here", settings.getString("search_api_key", null));
    }
}
