/*
 * Supplies the gift rows of one section of a GameHomeAdapter, reading parent.rows at that section
 * index on each call. Each row shows the gift name and content, and GiftStatusStyler styles its
 * status label.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.gift.GiftBean;
import com.brimemex.ptbuskits.ui.gift.GiftStatusStyler;

class GameDetailGiftAdapter extends BaseAdapter {

    private final GameHomeAdapter parent;
    private final int section;

    GameDetailGiftAdapter(GameHomeAdapter parent, int section) {
        this.parent = parent;
        this.section = section;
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
        // A recycled row is reused as is; its text views are found again on each bind.
        View root = convertView;
        if (root == null) {
            root = View.inflate(parent.getContext(),
                    R.layout.item_game_detail_gift, null);
        }
        GiftBean item = (GiftBean)getItem(position);
        ((TextView)root.findViewById(R.id.tv_gift_title)).setText(item.getGiftName());
        ((TextView)root.findViewById(R.id.tv_gift_content)).setText(item.getGiftContent());
        // Only the first entry of getGiftStates drives the label. The context comes from the
        // ViewGroup argument, which hides the GameHomeAdapter field in this method.
        GiftStatusStyler.applyStatus(parent.getContext(),
                (TextView)root.findViewById(R.id.tv_gift_status),
                item.getGiftStates().get(0));
        return root;
    }
}
