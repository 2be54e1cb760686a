/*
 * Opens the detail screen for one gift on a home category card and reports which kind of card the
 * tap came from.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

import com.brimemex.ptbuskits.storage.bean.HomeGiftBean;
import com.umeng.analytics.MobclickAgent;

class HomeGiftClickListener implements View.OnClickListener {
    final GiftCategoryView categoryView;
    final HomeGiftBean giftBean;

    HomeGiftClickListener(GiftCategoryView categoryView, HomeGiftBean giftBean) {
        this.categoryView = categoryView;
        this.giftBean = giftBean;
    }

    @Override
    public void onClick(View view) {
        // Reads data without a null check, so the card's data must be bound before this listener
        // can fire.
        if (categoryView.data.getId().equals("1")) {
            MobclickAgent.onEvent(categoryView.context, "action_gift_likegift");
        } else {
            MobclickAgent.onEvent(categoryView.context, "action_gift_rank");
        }
        // Source "0" marks the detail screen as opened from home, which selects the home variant
        // of the state-button analytics events.
        categoryView.context.startActivity(GiftDetailActivity.newIntentFrom(categoryView.context, giftBean.getId(), "0"));
    }
}
