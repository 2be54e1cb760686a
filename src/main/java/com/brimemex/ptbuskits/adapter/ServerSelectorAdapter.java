/*
 * Shows server names in a list: the constructor copies each bean's name into an array once, and
 * getView reads each name back through getItem into the row's single text view.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.List;

public class ServerSelectorAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String[] names;

    public ServerSelectorAdapter(Context context, List<ServerItemBean> items) {
        // Using the application context keeps the adapter from holding on to the passed-in
        // activity.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        // Null or empty input leaves names null, which getCount reports as zero rows.
        if (items != null && items.size() > 0) {
            int index = 0;
            this.names = new String[items.size()];
            for (ServerItemBean bean : items) {
                this.names[index++] = bean.getName();
            }
        }
    }

    @Override
    public int getCount() {
        return this.names == null ? 0 : this.names.length;
    }

    @Override
    public Object getItem(int index) {
        // An index past the last name returns null, e.g. with 3 names index 3 gives null.
        return this.names == null || index > this.names.length - 1 ? null : this.names[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_server_selector, null);
            ViewInjector.injectViews(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Object obj = this.getItem(i);
        // getView calls toString on getItem, so it relies on the list only asking for positions
        // below getCount.
        String text = obj.toString();
        holder.nameView.setText(text);
        return view;
    }

    private class ViewHolder {
        @BindId(value = R.id.text_server_selector)
        TextView nameView;
    }

}
