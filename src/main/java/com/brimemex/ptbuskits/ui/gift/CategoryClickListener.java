/*
 * Opens the full gift list behind a category card's "more" control and reports an analytics event
 * first; category id "1" opens the guess-style list, and any other id opens the category list
 * filtered by that id.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CategoryClickListener implements View.OnClickListener {
    final GiftCategoryView categoryView;

    CategoryClickListener(GiftCategoryView categoryView) {
        this.categoryView = categoryView;
    }

    @Override
    public void onClick(View view) {
        // A card whose data has not been bound yet ignores the click.
        if (categoryView.data != null) {
            String giftType = categoryView.data.getId();
            if (giftType.equals("1")) {
                MobclickAgent.onEvent(categoryView.context, "action_gift_morelikegift");
                GuessGiftListActivity.start(categoryView.context);
            } else {
                MobclickAgent.onEvent(categoryView.context, "action_gift_rankmore");
                CategoryGiftListActivity.start(categoryView.context, giftType);
            }
        }
    }
}
