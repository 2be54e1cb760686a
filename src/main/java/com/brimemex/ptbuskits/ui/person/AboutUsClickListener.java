/*
 * Opens the About Us screen from the person center, using the fragment's host activity as the
 * starting context.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener{

    final PersonCenterFragment fragment;

    AboutUsClickListener(PersonCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AboutUsActivity.start(fragment.getActivity());
    }
}
