/*
 * Builds the launcher's list of six tools and, on every creation, seeds the default shared
 * preferences with the web APIs' url templates taken from string resources. The rows go to
 * MenuAdapter together with this activity. Seeding writes only missing keys, so a url stored
 * earlier survives later launches, while a first launch or a cleared store gets the resource
 * values.
 */
package in.npts.yttools;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuAdapter;
import app.menu.MenuItem;

/**
 * The launcher screen: one row for each tool, which opens that tool's screen. It also stores the
 * web APIs' url templates that the screens fetch from.
 */
public class MenuActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_menu);

        List<MenuItem> items = new ArrayList<>();
        // Rows appear in the order they are added here, which is the order the menu shows them in.
        items.add(new MenuItem(getString(R.string.menu_tag_extractor), R.drawable.menu_tag_extractor, "f1"));
        items.add(new MenuItem(getString(R.string.menu_thumbnail), R.drawable.menu_thumbnail, "f2"));
        items.add(new MenuItem(getString(R.string.menu_dislike), R.drawable.menu_dislike, "f3"));
        items.add(new MenuItem(getString(R.string.menu_keyword), R.drawable.menu_keyword, "f4"));
        items.add(new MenuItem(getString(R.string.menu_channel_stats), R.drawable.menu_channel_stats, "f5"));
        items.add(new MenuItem(getString(R.string.menu_earning), R.drawable.menu_earning, "f6"));
        ListView menuList = findViewById(R.id.menu_list);
        menuList.setAdapter(new MenuAdapter(items, this));

        // The web APIs' url templates that the screens read; each is stored only where it is unset.
        String[] keys = {"video_api_key", "video_dislike_api_key", "search_api_key", "channel_api_key"};
        // templates[i] is the resource for keys[i], so both arrays must keep the same length and
        // order.
        int[] templates = {R.string.video_api_key, R.string.video_dislike_api_key, R.string.search_api_key, R.string.channel_api_key};
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        for (int i = 0; i < keys.length; i++) {
            if (!settings.contains(keys[i])) {
                editor.putString(keys[i], getString(templates[i]));
            }
        }
        // commit writes synchronously, so all urls are stored before onCreate returns and before
        // any tool opened from this screen can read them.
        editor.commit();
    }
}
