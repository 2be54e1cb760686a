/*
 * Opens the detail screen for a gift tapped in the user's own gift list, passing the item's id
 * from the activity's adapter; no analytics event is logged here.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.PersonGiftBean;

class PersonGiftItemClickListener implements AdapterView.OnItemClickListener {

    final PersonGiftListActivity activity;

    PersonGiftItemClickListener(PersonGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Items are read at the list position minus one, so position 1 opens the first item; the
        // adapter and its item list must both exist.
        if (activity.adapter != null && activity.adapter.getItems() != null
                && activity.adapter.getItems().size() >= position - 1) {
            PersonGiftBean bean = (PersonGiftBean) activity.adapter.getItems().get(position - 1);
            activity.startActivity(GiftDetailActivity.newIntent(activity,
                    bean.getId() ));
        }
    }
}
