/*
 * Shows recruit cards in a list, holding them in a LinkedList. addItems appends to it, setItems
 * replaces it and clear empties it, each followed by notifyDataSetChanged. getView reuses a tagged
 * row or inflates item_recruit_card and passes a new RecruitFriendViewHolder to ViewInjector
 * together with the view. It then fills the title, picture and recruit count from the card at that
 * position.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.CardItemBean;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class RecruitCardAdapter extends BaseAdapter {

    
    private Context context;
    
    private LayoutInflater inflater;
    
    private LinkedList<CardItemBean> items;

    public RecruitCardAdapter(Context context) {
        // Keeps the application context of the context passed in; both the inflater and the image
        // loading use it.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.items = new LinkedList<CardItemBean>();
    }

    public RecruitCardAdapter(Context context, List<CardItemBean> items) {
        this(context);
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.items = new LinkedList<CardItemBean>(items);
    }

    public void addItems(Collection<CardItemBean> values) {
        items.addAll(values);
        notifyDataSetChanged();
    }

    public List<CardItemBean> getItems() {
        return this.items;
    }

    public void setItems(List<CardItemBean> items) {
        this.items = new LinkedList<CardItemBean>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end is clamped to the last index: with 3 items, position 5 reads
        // index 2. A position equal to the size is not clamped and reaches LinkedList.get
        // unchanged.
        return null == items ? null : items.get(position > items.size() ? items.size() - 1 : position);
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RecruitFriendViewHolder viewHolder;
        // A recycled view without a tag is treated like no view at all, and a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new RecruitFriendViewHolder();
            view = inflater.inflate(R.layout.item_recruit_card, null);
            ViewInjector.injectViews(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RecruitFriendViewHolder) view.getTag();
        }

        CardItemBean item = (CardItemBean) getItem(position);
        if (null != item) {

            viewHolder.title.setText(item.getName().trim());
            viewHolder.itemId = item.getId();
            ImageDisplayHelper.displayIcon(item.getPic(), viewHolder.picture, context);
            // The count is shown as the recruit value followed by the suffix 人.
            viewHolder.count.setText(item.getRecruit() + "人");
        }
        return view;
    }

    private class RecruitFriendViewHolder {

        @BindId(R.id.img_recruit_card_item)
        ImageView picture;

        @BindId(R.id.text_recruit_title)
        TextView title;

        @BindId(R.id.text_recruit_num)
        TextView count;

        String itemId;

    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

}
