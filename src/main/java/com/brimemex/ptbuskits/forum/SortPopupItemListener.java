/*
 * Item handler for a SelectDialog list. It records the tapped index, reports it to the dialog's
 * listener, then dismisses the dialog.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.AdapterView;

class SortPopupItemListener implements AdapterView.OnItemClickListener {
	
	final SelectDialog popup;
	
	SortPopupItemListener(SelectDialog popup)
	{
		this.popup = popup;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Set before the callback, so the listener can already read the new selectedIndex.
		popup.selectedIndex = position;
		popup.listener.onSelected(position);
		popup.dismiss();
	}
}
