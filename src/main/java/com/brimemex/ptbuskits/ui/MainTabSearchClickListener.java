/*
 * Opens the game search screen from the main tab activity's search control, logging
 * action_hall_search first; the home fragment's search listener logs the same event, so both entry
 * points count together.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameActivity;
import com.umeng.analytics.MobclickAgent;

class MainTabSearchClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    MainTabSearchClickListener(final MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity,"action_hall_search");
        Intent intent = new Intent();
        intent.setClass(activity, SearchGameActivity.class);
        activity.startActivity(intent);
    }

}
