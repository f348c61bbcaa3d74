package in.npts.yttools;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuAdapter;
import app.menu.MenuItem;

/**
 * The launcher screen: one row for each tool, which opens that tool's screen.
 */
public class MenuActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_menu);

        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(getString(R.string.menu_tag_extractor), R.drawable.menu_tag_extractor, "f1"));
        items.add(new MenuItem(getString(R.string.menu_thumbnail), R.drawable.menu_thumbnail, "f2"));
        items.add(new MenuItem(getString(R.string.menu_dislike), R.drawable.menu_dislike, "f3"));
        items.add(new MenuItem(getString(R.string.menu_keyword), R.drawable.menu_keyword, "f4"));
        items.add(new MenuItem(getString(R.string.menu_channel_stats), R.drawable.menu_channel_stats, "f5"));
        items.add(new MenuItem(getString(R.string.menu_earning), R.drawable.menu_earning, "f6"));
        ListView menuList = findViewById(R.id.menu_list);
        menuList.setAdapter(new MenuAdapter(items, this));
    }
}
