/*
 * Lists recruited players. addItem and addItems append and clear empties the list, each notifying
 * the list view, while getItems gives out a copy. getView inflates item_recruit_friend_list for a
 * new or untagged row and lets ViewInjector work on a new RecruitFriendViewHolder with that view.
 * It rebinds the avatar, id, server, level, skill cooldown and eggs on every call, and gives the
 * copy button a new ComradeIdCopyListener built from this adapter and the row's bean.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.ComradeBean;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class RecruitFriendListAdapter extends BaseAdapter {
    Context context;
    private List<ComradeBean> items;
    private LayoutInflater inflater;


    public void addItem(ComradeBean items) {
        this.items.add(items);
        notifyDataSetChanged();
    }

    public void addItems(List<ComradeBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<ComradeBean> getItems() {
        // Returns a fresh ArrayList, so callers can read or reorder it without changing what the
        // list shows.
        return new ArrayList<ComradeBean>(items);
    }

    public RecruitFriendListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * Copies the given list instead of keeping it; it matches the other constructor apart from the
     * starting rows.
     */
    public RecruitFriendListAdapter(Context context, List<ComradeBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end are clamped to the last row, e.g. position 7 with 5 items reads
        // index 4; a position equal to the size is passed through unchanged.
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
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new RecruitFriendViewHolder();
            view = inflater.inflate(R.layout.item_recruit_friend_list, null);
            ViewInjector.injectViews(viewHolder, view);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (RecruitFriendViewHolder) view.getTag();
        }

        ComradeBean item = (ComradeBean) getItem(position);

        ImageDisplayHelper.displayRoundedPhoto(item.getAvator(), viewHolder.avatar, context);
        // The name field shows the player's id, and the holder keeps the same id in itemId.
        viewHolder.name.setText(item.getId());
        viewHolder.server.setText(item.getServer());
        viewHolder.level.setText(item.getLevel());
        viewHolder.skillCd.setText(item.getSkillCd());
        viewHolder.eggs.setText(item.getEggs());
        viewHolder.itemId = item.getId();
        // Set on every bind so a recycled button acts on this row's bean rather than the one shown
        // there before.
        viewHolder.copyButton.setOnClickListener(new ComradeIdCopyListener(this, item));

        return view;
    }

    private class RecruitFriendViewHolder {

        @BindId(R.id.img_recruit_usr_icon)
        ImageView avatar;

        @BindId(R.id.text_recruit_usr_name)
        TextView name;

        @BindId(R.id.text_recruit_usr_server)
        TextView server;

        @BindId(R.id.text_recruit_usr_level)
        TextView level;

        @BindId(R.id.text_recruit_usr_skill_cd)
        TextView skillCd;

        @BindId(R.id.text_recruit_usr_eggs)
        TextView eggs;

        @BindId(R.id.button_recruit_copy)
        Button copyButton;

        private String itemId;

    }

    /**
     * clear all the item
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
