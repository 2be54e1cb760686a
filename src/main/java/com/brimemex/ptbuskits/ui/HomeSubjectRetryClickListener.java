/*
 * Retries loading the subject grid from its first page by clearing lastId and calling loadSubjects
 * with true, unlike the false that the pull gestures pass.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class HomeSubjectRetryClickListener implements View.OnClickListener {
    final HomeSubjectActivity activity;

    HomeSubjectRetryClickListener(final HomeSubjectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.lastId = "";
        activity.loadSubjects(true);
    }

}
