/*
 * Supplies the recommended-game cells of one section of a GameHomeAdapter. Each cell shows a game
 * icon and name from a GameItemBean read from parent.rows at the section index.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

class GameDetailRecommendAdapter extends BaseAdapter {

    private final GameHomeAdapter parent;
    private final Context context;
    private final int section;

    /**
     * The stored context is used for image loading, while inflation uses the context of the
     * ViewGroup passed to getView.
     */
    GameDetailRecommendAdapter(GameHomeAdapter parent, int section, Context context) {
        this.parent = parent;
        this.section = section;
        this.context = context;
    }

    @Override
    public int getCount() {
        return parent.rows.get(this.section).items.size();
    }

    @Override
    public Object getItem(int position) {
        return parent.rows.get(this.section).items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        if (root == null) {
            root = View.inflate(parent.getContext(),
                    R.layout.item_game_detail_recommend, null);
        }
        // Items are read from the parent row on each bind, so a cell shows that row's current
        // entry at this position.
        GameItemBean item = (GameItemBean)getItem(position);
        ImageView icon = (ImageView)root.findViewById(R.id.iv_recommend_icon);
        TextView name = (TextView)root.findViewById(R.id.iv_recommend_name);
        // Icons load through ImageDisplayHelper with its rounded icon options, and views are
        // looked up on each bind because no holder is kept.
        ImageDisplayHelper.displayImage(item.game_icon, icon, context, ImageDisplayHelper.roundedIconOptions);
        name.setText(item.game_name);
        return root;
    }
}
