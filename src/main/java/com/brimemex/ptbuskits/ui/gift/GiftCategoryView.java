/*
 * Renders one gift category as a header, holding the name and a "more" area, followed by one
 * inflated row per gift. Every constructor goes through initView, which inflates the layout, looks
 * up the child views and wires the "more" click. setData stores the bean, sets the name and
 * appends a row per gift through addGiftDetailView. contentLayout is never cleared, so each
 * setData call adds rows below any existing ones.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.CategoryGiftBean;
import com.brimemex.ptbuskits.storage.bean.HomeGiftBean;

public class GiftCategoryView extends LinearLayout {


    /**
     * Must be set before any row is built, because addGiftDetailView compares each gift with the
     * last gift in this bean's list.
     */
    CategoryGiftBean data;

    TextView nameText;
    ImageView moreIcon;
    LinearLayout contentLayout;
    View moreLayout;

    Context context;

    public GiftCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public GiftCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GiftCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_gift_category, this);
        nameText = (TextView) findViewById(R.id.tv_category_name);
        moreIcon = (ImageView) findViewById(R.id.tv_more);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        moreLayout = findViewById(R.id.layout_more);
        // The click listener receives this view and can reach data through it.
        moreLayout.setOnClickListener(new CategoryClickListener(this));
    }

    public void setData(CategoryGiftBean data) {
        this.data = data;
        nameText.setText(data.getName());
        // A null gift list leaves only the header, with no rows.
        if (data.getGiftList() != null) {
            for (HomeGiftBean gift : data.getGiftList()) {
                addGiftDetailView(gift);
            }
        }
    }

    private void addGiftDetailView(HomeGiftBean bean) {
        // Inflated without a parent so that the row can be adjusted before it is appended to
        // contentLayout below.
        View giftDetailView = inflate(context, R.layout.view_gift_category_detail, null);
        // Hides the divider of the row whose id equals the last gift's id. Any gift sharing that
        // id also loses its divider.
        if (bean.getId().equals(data.getGiftList().get(data.getGiftList().size() - 1).getId())) {
            giftDetailView.findViewById(R.id.divider).setVisibility(INVISIBLE);
        }
        if (bean != null) {
            giftDetailView.setOnClickListener(new HomeGiftClickListener(this, bean));
            ImageView giftItemAvatar = (ImageView) giftDetailView.findViewById(R.id.game_gift_item_avatar);
            TextView giftItemName = (TextView) giftDetailView.findViewById(R.id.game_gift_name);
            TextView gameName = (TextView) giftDetailView.findViewById(R.id.game_name);
            TextView giftItemState = (TextView) giftDetailView.findViewById(R.id.game_gift_item_state);
            RelativeLayout itemBackground = (RelativeLayout) giftDetailView.findViewById(R.id.item_game_gift_bg);
            TextView giftLeftText = (TextView) giftDetailView.findViewById(R.id.gift_left_text);
            ProgressBar giftLeftProgress = (ProgressBar) giftDetailView.findViewById(R.id.gift_left_progress);
            LinearLayout giftLeftLayout = (LinearLayout) giftDetailView.findViewById(R.id.gift_left_layout);
            // Both branches make the avatar visible. Only a non-empty avatar URL is passed to
            // ImageDisplayHelper, so an empty one loads no image.
            if (StringUtil.isNullOrEmpty(bean.getAvatar())) {
                giftItemAvatar.setVisibility(VISIBLE);
            } else {
                giftItemAvatar.setVisibility(VISIBLE);
                ImageDisplayHelper.displayIcon(bean.getAvatar(), giftItemAvatar, context);
            }
            String originName = bean.getName();
            // Removes the game name and the angle-bracket quote marks from the gift name. For
            // example, game "Foo" and gift "《Foo》pack" give "pack".
            String name = originName.replace(bean.getGamename(), "").replace("《", "").replace("》", "");
            gameName.setText(bean.getGamename());
            giftItemName.setText(name);

            // Only the first entry of the state list drives the status label, so that list must
            // not be empty.
            GiftStatusStyler.applyStatus(context, giftItemState, bean.getGiftStateList().get(0));

            // An empty remaining-count text hides the whole progress block.
            if (StringUtil.isNullOrEmpty(bean.getLeft())) {
                giftLeftLayout.setVisibility(GONE);
            } else {
                giftLeftLayout.setVisibility(VISIBLE);
                String left = bean.getLeft();
                giftLeftText.setText(left);
                // Cuts the text down to its integer part for the progress bar, while the label
                // keeps the full text. For example, "45.5%" becomes "45.5" and then "45", giving
                // setProgress(45). What remains must be digits for parseInt.
                if (left.contains("%")) {
                    left = left.substring(0, left.indexOf("%"));
                }
                if (left.contains(".")) {
                    left = left.substring(0, left.indexOf("."));
                }
                giftLeftProgress.setProgress(Integer.parseInt(left));
            }
        }
        contentLayout.addView(giftDetailView);
    }
}
