/*
 * Retries a failed load on the home fragment: page 0 reruns RemindGameTask, any other page reruns
 * SubGameTask, both with false.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class HomeFragmentLoadClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeFragmentLoadClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if(fragment.page == 0){
            fragment.new RemindGameTask(false).execute();
        }else{
            fragment.new SubGameTask(false).execute();
        }
    }

}
