/*
 * Opens the detail screen for a gift tapped in the category list fragment. It first logs an
 * analytics event, then reads the gift from the fragment's adapter and starts the detail activity
 * from the fragment.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class CategoryGiftItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryGiftListFragment fragment;

    CategoryGiftItemClickListener(
            CategoryGiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(fragment.context, "action_gift_giftinfo");
        // The gift index is the list position minus one, so position 1 opens gift 0. With 3 gifts,
        // positions up to 3 pass the size test and position 4 does nothing.
        if (fragment.adapter != null && fragment.adapter.getGifts() != null
                && fragment.adapter.getGifts().size() > position - 1) {
            GiftBean bean = (GiftBean) fragment.adapter.getGifts()
                    .get(position - 1);
            fragment.startActivity(GiftDetailActivity.newIntent(
                    fragment.getActivity(), bean.getGiftId()));
        }
    }
}
