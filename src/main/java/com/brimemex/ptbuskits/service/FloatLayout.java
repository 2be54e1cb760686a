/*
 * A LinearLayout that inflates the floating panel layout into itself. It serves as the overlay's
 * full-screen panel window.
 */
package com.brimemex.ptbuskits.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.ptbuskits.R;

import java.util.ArrayList;

/**
 * @Description 浮动Layout
 */
public class FloatLayout extends LinearLayout {

    private Context context = null;

    /** Float ImageView集合 **/
    ArrayList<ImageView> imageViews = null;

    private LinearLayout rootLayout = null;

    public FloatLayout(Context context) {
        super(context);
        this.context = context;

        initViews(context);
        initActions();
    }

    /**
     * The layout is inflated with this view as its root, so findViewById on the panel reaches
     * float_container, float_layout and each icon.
     */
    private void initViews(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_floating, this);
    }

    public void initActions() {

    }
}
