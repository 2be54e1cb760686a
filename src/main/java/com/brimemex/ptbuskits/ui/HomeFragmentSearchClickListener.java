/*
 * Opens the game search screen from the home fragment's search control, first logging the same
 * action_hall_search event the main tab's search button logs, and starting it through the
 * fragment's context.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameActivity;
import com.umeng.analytics.MobclickAgent;

class HomeFragmentSearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeFragmentSearchClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(fragment.getActivity(), "action_hall_search");
        Intent intent = new Intent();
        intent.setClass(fragment.context, SearchGameActivity.class);
        fragment.context.startActivity(intent);
    }

}
