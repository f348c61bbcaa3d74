/*
 * Supplies the rows of an Android list or grid of menu entries. Each row is inflated from a layout
 * and filled with an entry's title and icon. It also gets a click listener that opens the feature
 * screen matched by the entry's feature id. The shared items list is read on every count, bind and
 * click, so it must stay consistent while the view shows it.
 */
package app.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.npts.yttools.R;
import in.npts.yttools.feature.ChannelStatsActivity;
import in.npts.yttools.feature.DislikeActivity;
import in.npts.yttools.feature.EarningCalculatorActivity;
import in.npts.yttools.feature.KeywordActivity;
import in.npts.yttools.feature.TagExtractActivity;
import in.npts.yttools.feature.ThumbnailActivity;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    /**
     * Stored as passed in without copying, so changes made by the caller through the same list
     * reach the adapter.
     */
    public List<MenuItem> items;

    public MenuAdapter(List<MenuItem> items, Activity mainActivity) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Sets how many rows the view asks for; each position from 0 to size-1 is later bound in
        // getView.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as is; only a missing one is inflated, with attachToRoot false
        // because the adapter view adds the row itself.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.main_item_layout, parent, false);
        }

        ImageView icon = (ImageView) v.findViewById(R.id.mainCImage);
        final int position = i;
        // The listener is set again on every bind so a recycled row opens the entry it now shows,
        // not the one it showed before.
        v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching uses contains rather than equality, and each check is a separate
                    // if, so an id such as "f1f2" starts TagExtractActivity and then
                    // ThumbnailActivity.
                    if(items.get(position).featureId.contains("f1")){
                        Intent tagIntent = new Intent(parent.getContext(), TagExtractActivity.class);
                        parent.getContext().startActivity(tagIntent);
                    }
                    if(items.get(position).featureId.contains("f2")){
                        Intent thumbIntent = new Intent(parent.getContext(), ThumbnailActivity.class);
                        parent.getContext().startActivity(thumbIntent);
                    }
                    if(items.get(position).featureId.contains("f3")){
                        Intent dislIntent = new Intent(parent.getContext(), DislikeActivity.class);
                        parent.getContext().startActivity(dislIntent);
                    }
                    if(items.get(position).featureId.contains("f4")){
                        Intent kwordIntent = new Intent(parent.getContext(), KeywordActivity.class);
                        parent.getContext().startActivity(kwordIntent);
                    }
                    if(items.get(position).featureId.contains("f5")){
                        Intent statIntent = new Intent(parent.getContext(), ChannelStatsActivity.class);
                        parent.getContext().startActivity(statIntent);
                    }
                    if(items.get(position).featureId.contains("f6")){
                        Intent earnIntent = new Intent(parent.getContext(), EarningCalculatorActivity.class);
                        parent.getContext().startActivity(earnIntent);
                    }
                }
            });

        TextView name = (TextView) v.findViewById(R.id.mainCName);

        // Title and icon are refreshed on every bind because a recycled row still holds the
        // previous entry's values.
        name.setText(items.get(i).title);
        icon.setImageResource(items.get(i).iconRes);

        return v;
    }

}
