/*
 * Opens what a tapped row of the activity list describes, after logging an analytics event. Rows
 * with activityTemper 1 go to GameActActivity; otherwise activityType 1 opens the plain URL in
 * CommonWebViewActivity, and any other type opens it with a query string from
 * HomeActListActivity.buildQuery that carries either the logged-in user's id and token or
 * notlogin=1.
 */
package com.brimemex.ptbuskits.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.info.TabActBean;
import com.brimemex.ptbuskits.ui.game.GameActActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class HomeActListItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActListActivity activity;

    HomeActListItemClickListener(final HomeActListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity, "action_hall_activity_list");
        TabActBean tabActBean = (TabActBean) parent.getAdapter().getItem(position);
        // The row item must be a TabActBean; the template check comes before the type check, so a
        // template-1 row ignores its type.
        if (tabActBean.getActivityTemper() == 1) {
            activity.startActivity(GameActActivity.createIntent(
                    activity.getApplicationContext(),
                    tabActBean.getActivity_url(),
                    tabActBean.getActivityId()));
        } else {
            if (tabActBean.getActivityType() == 1) {
                activity.startActivity(CommonWebViewActivity.newIntent(activity
                        .getApplicationContext(), tabActBean
                        .getActivity_url(), "\u6d3b\u52a8",null,null));
            } else {
                HashMap<String, String> param = new HashMap<String, String>();
                // For a logged-in user, user_id and token are read from the stored user and
                // encoded as UTF-8, so the opened address is the activity URL, a question mark,
                // then the encoded pairs.
                if (UserSession.getInstance(activity).isLoggedIn()) {
                    param.put("user_id", UserSession.getInstance(
                            activity.getApplicationContext()).loadUser()
                            .getUserId());
                    param.put("token", UserSession.getInstance(
                            activity.getApplicationContext()).loadUser()
                            .getToken());
                    String query = HomeActListActivity.buildQuery(param, "UTF-8");
                    // Only this branch checks for an empty URL; with an empty one nothing is
                    // opened.
                    if (!TextUtils.isEmpty(tabActBean.getActivity_url())) {
                        // The query carries the user's token, so only the base URL is logged
                        Log.d("DevLog", "activityUrl1=" + tabActBean
                                .getActivity_url());
                        activity.startActivity(CommonWebViewActivity
                                .newIntent(activity
                                        .getApplicationContext(), tabActBean
                                        .getActivity_url() + "?" + query, "\u6d3b\u52a8",null,null));
                    }
                } else {
                    // Without a session the query holds only notlogin=1 in place of the user's id
                    // and token.
                    param.put("notlogin", "1");
                    String query = HomeActListActivity.buildQuery(param,"UTF-8");
                    Log.d("DevLog", "activityUrl2=" + tabActBean.getActivity_url() + "?" + query);
                    activity.startActivity(CommonWebViewActivity.newIntent(activity.getApplicationContext(), tabActBean.getActivity_url() + "?" + query, "\u6d3b\u52a8",null,null));
                }
            }
        }
    }
}
