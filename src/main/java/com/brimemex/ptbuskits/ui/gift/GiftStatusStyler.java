/*
 * Styles a status label from a numeric gift state string by picking a text resource, a background
 * drawable and a text color state list, then applying all three to the TextView.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;

public class GiftStatusStyler {
    /**
     * giftState must hold a decimal integer, or parseInt throws NumberFormatException before the
     * view is touched.
     */
    public static void applyStatus(Context context, TextView textView, String giftState) {
        // Only the default branch leaves this text unchanged, so an unknown state such as 9 shows
        // the reservation label on blue.
        int textId = R.string.gift_in_reservation;
        int resId = R.drawable.bg_green_selector;
        int colorId = R.color.color_green_selector;
        switch (Integer.parseInt(giftState)) {
            // States 1 and 3 give the same green "begin" style, and states 5 and 6 give the same
            // red tao style.
            case 1: {
                textId = R.string.gift_in_begin;
                resId = R.drawable.bg_green_selector;
                colorId = R.color.color_green_selector;
                break;
            }
            case 2: {
                textId = R.string.gift_in_reservation;
                resId = R.drawable.bg_green_selector;
                colorId = R.color.color_green_selector;
                break;
            }
            case 3: {
                textId = R.string.gift_in_begin;
                resId = R.drawable.bg_green_selector;
                colorId = R.color.color_green_selector;
                break;
            }
            case 4: {
                textId = R.string.gift_detail_in_present;
                resId = R.drawable.bg_blue_selector;
                colorId = R.color.color_blue_selector;
                break;
            }
            case 5: {
                textId = R.string.gift_in_tao;
                resId = R.drawable.bg_red_selector;
                colorId = R.color.color_red_selector;
                break;
            }
            case 6: {
                textId = R.string.gift_in_tao;
                resId = R.drawable.bg_red_selector;
                colorId = R.color.color_red_selector;
                break;
            }
            case 7: {
                textId = R.string.gift_detail_out_date;
                resId = R.drawable.bg_blue_selector;
                colorId = R.color.color_blue_selector;
                break;
            }
            // Only the colors change here: blue background and blue text.
            default: {
                resId = R.drawable.bg_blue_selector;
                colorId = R.color.color_blue_selector;
                break;
            }
        }
        textView.setBackgroundResource(resId);
        // Color state lists let the text color follow the selector's pressed and enabled states,
        // matching the selector background.
        textView.setTextColor(context.getResources().getColorStateList(colorId));
        textView.setText(textId);
    }
}
