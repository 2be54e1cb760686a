/*
 * Lists activities with an icon, a name and a status line. addActivities appends a non-null list
 * and redraws, while clear empties the list without redrawing, so the view only refreshes on the
 * next addActivities or notifyDataSetChanged. getView builds a holder on first inflate, reuses it
 * through the view tag, and sets the status text, colour and leading drawable from the activity's
 * status code.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.info.TabActBean;

import java.util.ArrayList;
import java.util.List;

public class TabActAdapter extends BaseAdapter {

    List<TabActBean> beans = new ArrayList<TabActBean>();
    Context context;
    LayoutInflater inflater;

    public TabActAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Does not call notifyDataSetChanged, so the list keeps showing old rows until something else
     * asks it to redraw.
     */
    public void clear() {
        beans.clear();
    }

    public void addActivities(List<TabActBean> list) {
        // A null list is ignored and causes no redraw.
        if (list != null) {
            beans.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int location) {
        return getActivity(location);
    }

    public TabActBean getActivity(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException.
        return beans.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it.
            view = inflater.inflate(R.layout.layout_tab_act, viewgroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.img_act);
            holder.nameView = (TextView) view.findViewById(R.id.tv_act_name);
            holder.statusView = (TextView) view.findViewById(R.id.tv_act_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TabActBean dto = getActivity(i);
        ImageDisplayHelper.displayIcon(dto.getActivityAvator(), holder.icon, context);
        holder.nameView.setText(dto.getActivityName());
        // 0: about to start, 1: in progress, 2: finished
        switch (dto.getActivityStatus()) {
            case 0: {
                // The leading space is the character at 0 to 1 that the ImageSpan covers, so the
                // drawable takes its place and the label follows it.
                SpannableStringBuilder ssb = new SpannableStringBuilder(" 准备开始");
                ssb.setSpan(new ImageSpan(context, R.drawable.act_ready), 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Statuses 0 and 2 share this colour; only status 1 uses a different one.
                holder.statusView.setTextColor(Color.parseColor("#2b9aef"));
                holder.statusView.setText(ssb);
                break;
            }
            case 1: {
                SpannableStringBuilder ssb = new SpannableStringBuilder(" 进行中");
                ssb.setSpan(new ImageSpan(context, R.drawable.act_ing), 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.statusView.setTextColor(Color.parseColor("#fd5500"));
                holder.statusView.setText(ssb);
                break;
            }
            case 2: {
                SpannableStringBuilder ssb = new SpannableStringBuilder(" 已结束");
                ssb.setSpan(new ImageSpan(context, R.drawable.act_end), 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.statusView.setTextColor(Color.parseColor("#2b9aef"));
                holder.statusView.setText(ssb);
                break;
            }
        }
        return view;
    }

    /**
     * Filled once by findViewById on inflate and stored as the view's tag for reuse.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView statusView;
    }

}
