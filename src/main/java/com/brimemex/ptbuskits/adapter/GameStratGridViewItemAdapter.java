/*
 * Fills a grid of strategy sub-items and collapses long lists. All items are kept in one list and
 * the shown cells in another. When there are more than six, only the first five are shown, plus a
 * marker cell whose sub_type "98" draws a down arrow. setExpanded switches between two forms: all
 * items followed by a "99" up-arrow marker, or the collapsed five-plus-marker form. getView draws
 * markers as arrows and other items as names.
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
import com.brimemex.ptbuskits.storage.bean.StratSubItemBean;

import java.util.ArrayList;
import java.util.List;

public class GameStratGridViewItemAdapter extends BaseAdapter {

	/**
	 * Lists longer than this collapse to five items plus a marker cell, so the grid still shows
	 * six cells.
	 */
	private static final int MAX_VISIBLE_ITEMS = 6;
	
    private boolean expanded = false ;

    private Context context;

    private ArrayList<StratSubItemBean> allItems;

    private ArrayList<StratSubItemBean> visibleItems;

    @Override
    public Object getItem(int position) {
        return getVisibleItem(position);
    }

    public GameStratGridViewItemAdapter(Context context) {
        this.context = context;
        allItems = new ArrayList<StratSubItemBean>();
        visibleItems = new ArrayList<StratSubItemBean>();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    public StratSubItemBean getVisibleItem(int position) {
        return visibleItems.size() > position ? visibleItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The size of the given batch decides whether it collapses: 8 entries give 5 items and a "98"
     * marker, while 6 entries are all shown with no marker.
     */
    public void addItems(List<StratSubItemBean> entrys) {
        allItems.addAll(entrys);
        if (entrys.size() > MAX_VISIBLE_ITEMS) {
            for (int i = 0; i < 5; i++) {
                visibleItems.add(entrys.get(i));
            }
            StratSubItemBean stratSubItemBean = new StratSubItemBean();
            stratSubItemBean.sub_type = "98" ;
            visibleItems.add(stratSubItemBean);
        } else {
            visibleItems.addAll(entrys);
        }
        notifyDataSetChanged();
    }

    /**
     * The collapsed form reads the first five of all items, so it needs at least five of them.
     * Each call rebuilds the shown list from scratch.
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            visibleItems.clear();
            visibleItems.addAll(allItems);
            // The marker is a fresh bean with only sub_type set, and getView never reads its name.
            StratSubItemBean stratSubItemBean = new StratSubItemBean();
            stratSubItemBean.sub_type = "99" ;
            visibleItems.add(stratSubItemBean);
        } else {
            visibleItems.clear();
            for (int i = 0; i < 5; i++) {
                visibleItems.add(allItems.get(i));
            }
            StratSubItemBean stratSubItemBean = new StratSubItemBean();
            stratSubItemBean.sub_type = "98" ;
            visibleItems.add(stratSubItemBean);
        }
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    public ArrayList<StratSubItemBean> getVisibleItems() {
        return visibleItems;
    }

    /**
     * Clears both lists, so a later addItems starts with no hidden items left over.
     */
    public void clear() {
        allItems.clear();
        visibleItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	StratSubItemBean dto = getVisibleItem(position);
        ViewHolder holder = null;
        if(convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_strat_gridview, parent, false);
        	
        	holder = new ViewHolder();
            assert convertView != null;
            holder.nameText = (TextView) convertView.findViewById(R.id.strat_name);            
            holder.arrowIcon = (ImageView)convertView.findViewById(R.id.strat_arrow);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // Every shown bean needs a non-null sub_type, and any value other than "98" or "99" is
        // drawn as a name. Each branch sets both visibilities because cells are recycled between
        // markers and items.
        if(dto.sub_type.equals("98")) {
        	holder.nameText.setVisibility(View.GONE);
        	holder.arrowIcon.setVisibility(View.VISIBLE);
        	holder.arrowIcon.setImageResource(R.drawable.arraw_down);
        }else if(dto.sub_type.equals("99")) {
        	holder.nameText.setVisibility(View.GONE);
        	holder.arrowIcon.setVisibility(View.VISIBLE);
        	holder.arrowIcon.setImageResource(R.drawable.arraw_up);
        }else {
        	holder.nameText.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.GONE);
            holder.nameText.setText(dto.sub_name);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        ImageView arrowIcon;
    }

}
