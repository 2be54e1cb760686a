/*
 * Holds the state for one popup window: the context, the window, its root view and three slots,
 * each pairing a layout with an image view.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class GiftPopupViews {

    private Context context;

    private PopupWindow popupWindow;
    private View contentView;

    private RelativeLayout layoutOne;
    private RelativeLayout layoutTwo;
    private RelativeLayout layoutThree;

    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
}
