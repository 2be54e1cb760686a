/*
 * Generic base for list adapters. It holds the context, a LayoutInflater made from that context,
 * an item list and a selected index. Subclasses supply only getView, while the counting, lookup
 * and list-replacing methods here work on the shared items field.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ParentAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
    /**
     * -1 means nothing is selected. setSelectedIndex redraws only when the index actually changes.
     */
    protected int selectedIndex = -1;
	
	public ParentAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from( this.context );
		this.items = new ArrayList<T>();
	}
	
	/**
	 * Keeps the caller's list as is. A null list gives a count of 0, but addItems then needs a
	 * non-null list to add to.
	 */
	public ParentAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from( this.context );
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items == null ? null : items.get( position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Unlike setSelectedIndex, neither addItems nor setItems calls notifyDataSetChanged, so the
	 * caller must refresh the view afterwards.
	 */
	public void addItems( List<T> items ) {
		if( items != null ) {
			this.items.addAll( items );
		}
	}
	
	public void setItems( List<T> items ) {
		this.items = items;
	}
	
	public List<T> getItems() {
		return items;
	}

    public void setSelectedIndex( int index ) {
        if( this.selectedIndex != index ) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }
    }
	
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
