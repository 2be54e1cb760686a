/*
 * Switches the main screen between its five tabs when a tab button is clicked. Each case logs an
 * analytics event, calls selectTab with the tab's index from 0 to 4, colours the chosen button
 * with selectedColor and the other four with normalColor, sets the title and shows or hides the
 * right-hand layout and the logoutText view for that tab. MainTabGiftClickListener relies on the
 * same index order through activity.tabs, so indexes 1 and 4 must keep meaning the gift and person
 * tabs.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.brimemex.ptbuskits.R;
import com.umeng.analytics.MobclickAgent;

class MainTabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    MainTabClickListener(final MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The triangle is hidden before the switch, so any click here, even from an unknown id,
        // leaves it hidden.
        activity.giftPopTriangle.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.game_btn:
                MobclickAgent.onEvent(activity, "action_hall");
                activity.selectTab(0);
                activity.gameButton.setTextColor(activity.selectedColor);
                activity.giftButton.setTextColor(activity.normalColor);
                activity.articleButton.setTextColor(activity.normalColor);
                activity.forumButton.setTextColor(activity.normalColor);
                activity.personButton.setTextColor(activity.normalColor);
                // The game tab is the only case that makes rightLayout visible.
                activity.titleText.setText(R.string.title_game);
                activity.rightLayout.setVisibility(View.VISIBLE);
                activity.logoutText.setVisibility(View.GONE);
                break;
            case R.id.gift_btn:
                MobclickAgent.onEvent(activity, "action_gift");
                activity.selectTab(1);
                activity.gameButton.setTextColor(activity.normalColor);
                activity.giftButton.setTextColor(activity.selectedColor);
                activity.articleButton.setTextColor(activity.normalColor);
                activity.forumButton.setTextColor(activity.normalColor);
                activity.personButton.setTextColor(activity.normalColor);
                activity.titleText.setText(activity.getString(R.string.gift_category_all));
                activity.rightLayout.setVisibility(View.GONE);
                // On the gift tab the logoutText view is reused as the my-gift entry, with its
                // text replaced.
                activity.logoutText.setVisibility(View.VISIBLE);
                activity.logoutText.setText(activity.getString(R.string.my_gift));
                activity.giftPopTriangle.setVisibility(View.GONE);
                break;
            case R.id.article_btn:
                MobclickAgent.onEvent(activity, "action_news");
                activity.selectTab(2);
                activity.gameButton.setTextColor(activity.normalColor);
                activity.giftButton.setTextColor(activity.normalColor);
                activity.articleButton.setTextColor(activity.selectedColor);
                activity.forumButton.setTextColor(activity.normalColor);
                activity.personButton.setTextColor(activity.normalColor);
                activity.titleText.setText(R.string.title_article);
                activity.rightLayout.setVisibility(View.GONE);
                activity.logoutText.setVisibility(View.GONE);
                break;
            case R.id.forum_btn:
                MobclickAgent.onEvent(activity, "action_bbs");
                activity.selectTab(3);
                activity.gameButton.setTextColor(activity.normalColor);
                activity.giftButton.setTextColor(activity.normalColor);
                activity.articleButton.setTextColor(activity.normalColor);
                activity.forumButton.setTextColor(activity.selectedColor);
                activity.personButton.setTextColor(activity.normalColor);
                activity.titleText.setText(R.string.title_forum);
                activity.rightLayout.setVisibility(View.GONE);
                activity.logoutText.setVisibility(View.GONE);
                break;
            case R.id.person_btn:
                MobclickAgent.onEvent(activity, "action_person");
                activity.selectTab(4);
                activity.gameButton.setTextColor(activity.normalColor);
                activity.giftButton.setTextColor(activity.normalColor);
                activity.articleButton.setTextColor(activity.normalColor);
                activity.forumButton.setTextColor(activity.normalColor);
                activity.personButton.setTextColor(activity.selectedColor);
                activity.titleText.setText(R.string.title_person);
                // Unlike the other cases, this one does not touch logoutText, so it keeps whatever
                // visibility it had.
                activity.rightLayout.setVisibility(View.GONE);
                break;
            // Views with other ids change nothing beyond the hidden triangle.
            default:
                break;
        }
    }

}
