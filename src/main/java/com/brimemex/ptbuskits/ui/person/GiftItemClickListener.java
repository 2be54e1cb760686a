/*
 * Opens the gift detail screen for a tapped row of MyGiftFragment's list. It reads the gift
 * directly from the fragment's adapter and moves the row position down by one to reach the
 * matching item.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.PersonGiftBean;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;

class GiftItemClickListener implements
        AdapterView.OnItemClickListener {

    final MyGiftFragment fragment;

    GiftItemClickListener(MyGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has one header row before the gift items
        if (fragment.giftAdapter != null
                && fragment.giftAdapter.getItems() != null
                && position >= 1
                && fragment.giftAdapter.getItems().size() > position - 1) {
            // Position 1 maps to item 0. The checks above keep position 0 and any row past the
            // last item from reaching get, so a tap on either does nothing.
            PersonGiftBean item = (PersonGiftBean) fragment.giftAdapter.getItems().get(position - 1);
            fragment.startActivity(GiftDetailActivity.newIntent(fragment.getActivity(), item.getId()));
        }
    }
}
