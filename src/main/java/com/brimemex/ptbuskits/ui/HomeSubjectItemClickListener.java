/*
 * Opens a tapped subject in CommonWebViewActivity after logging an analytics event, reading the
 * subject URL from the TabSubBean the grid adapter returns for that position.
 */
package com.brimemex.ptbuskits.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.info.TabSubBean;
import com.umeng.analytics.MobclickAgent;

class HomeSubjectItemClickListener implements AdapterView.OnItemClickListener {
    final HomeSubjectActivity activity;

    HomeSubjectItemClickListener(final HomeSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity, "action_hall_subject_list");
        TabSubBean tabSubBean = (TabSubBean) parent.getAdapter().getItem(position);
        String subjectUrl = tabSubBean.getSubjectUrl();
        // A null or empty URL skips the launch, so the tap is logged but opens nothing.
        if (!TextUtils.isEmpty(subjectUrl)) {
            activity.startActivity(CommonWebViewActivity.newIntent(activity
                    .getApplicationContext(), subjectUrl,"\u4e13\u9898",null,null));
        }
    }
}
