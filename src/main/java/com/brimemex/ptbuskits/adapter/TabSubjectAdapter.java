/*
 * Lists subjects, each row showing a name and an icon loaded through ImageDisplayHelper.
 * addSubjects appends a non-null list and redraws; clear empties it without redrawing. getView
 * builds a holder on first inflate and takes it back from the view tag when a row is recycled.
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
import com.brimemex.ptbuskits.storage.info.TabSubBean;

import java.util.ArrayList;
import java.util.List;

public class TabSubjectAdapter extends BaseAdapter {

    List<TabSubBean> subjects = new ArrayList<TabSubBean>();
    Context context;
    LayoutInflater inflater;

    public TabSubjectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * No notifyDataSetChanged here, so the list shows old rows until the next addSubjects or an
     * explicit redraw.
     */
    public void clear() {
        subjects.clear();
    }

    /**
     * A null list is ignored and nothing redraws.
     */
    public void addSubjects(List<TabSubBean> list) {
        if (list != null) {
            subjects.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int location) {
        return getSubject(location);
    }

    public TabSubBean getSubject(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException.
        return subjects.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflating against the parent with false gives the row proper layout params without
            // attaching it.
            view = inflater.inflate(R.layout.layout_tab_sub, viewgroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.img_sub);
            holder.nameView = (TextView) view.findViewById(R.id.tv_sub_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TabSubBean dto = getSubject(i);
        holder.nameView.setText(dto.getSubjectName());
        ImageDisplayHelper.displayIcon(dto.getSubjectAvator(), holder.icon, context);
        return view;
    }

    public class ViewHolder {
        ImageView icon;
        TextView nameView;
    }

}
