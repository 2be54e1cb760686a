/*
 * Keeps the rows of a RecyclerView list for subclasses, which make and bind the views and read
 * rows through getItem. Callers clear or add items, then call notifyDataChanged so the list
 * redraws.
 */
package com.brimemex.ptbuskits.common;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a plain item list; subclasses make and bind the item views.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final List<Object> items = new ArrayList<Object>();

	public Object getItem(int position) {
		// A position outside 0 to getItemCount() - 1 throws IndexOutOfBoundsException.
		return items.get(position);
	}

	public void clearItems() {
		items.clear();
	}

	/**
	 * Does not notify; a null list is ignored.
	 */
	public void addItems(List<?> list) {
		if (list != null) {
			items.addAll(list);
		}
	}

	public void notifyDataChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
