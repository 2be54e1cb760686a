/*
 * Shows a full-screen, swipeable gallery of images with a position counter and a back button.
 * newIntent stores the starting url and the url list in the intent. onCreate reads them, injects
 * the views, then initPager passes both to the pager and wires the page-change and close
 * listeners. readIntent must run before initPager, because the pager needs imageUrls and
 * currentUrl.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.WanMeiPhotoViewPager;

import java.util.ArrayList;
import java.util.List;

@BindId(value = R.layout.activity_full_image)
public class FullImageActivity extends BaseActivity {

    @BindId(value = R.id.full_image_view_pager)
    private WanMeiPhotoViewPager viewPager;

    @BindId(value = R.id.full_image_count_text)
    TextView countText;

    @BindId(value = R.id.full_image_back_img)
    private ImageView backImage;

    private LoadingHelper loadingHelper;
    List<String> imageUrls = null;
    private String currentUrl = null;
    /**
     * -1 means no page has been recorded yet.
     */
    int currentIndex = -1;

    public static Intent newIntent(Context context, final String fullImageUrl, final List<String> imageUrls) {
        Intent intent = new Intent();
        intent.setClass(context, FullImageActivity.class);

        intent.putExtra("full_image_url", fullImageUrl);
        // The cast requires callers to pass an ArrayList.
        intent.putStringArrayListExtra("full_image_list", (ArrayList<String>)imageUrls);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        injectViews();
        initPager();
    }

    private void initPager() {
        // The same default icon is passed for all three image states.
        viewPager.setData(this, imageUrls, currentUrl, R.drawable.default_game_icon,
                R.drawable.default_game_icon, R.drawable.default_game_icon);
        // The pager index starts at zero, so the first of five images shows "1/5"; imageUrls must
        // be non-null here.
        countText.setText(viewPager.getCurrentItem() + 1 + "/" + imageUrls.size());
        viewPager.setOnPageChangeListener(new FullImagePageChangeListener(this));
        backImage.setOnClickListener(new FullImageCloseClickListener(this));

    }

    private void readIntent() {
        currentUrl = readExtra("full_image_url");
        // Read back as Serializable, which an ArrayList extra satisfies.
        imageUrls = (List<String>)getIntent().getSerializableExtra("full_image_list");
    }

    private String readExtra(String key) {
        // A missing key gives an empty string rather than null.
        if (getIntent().hasExtra(key)) {
            return getIntent().getStringExtra(key);
        } else {
            return "";
        }
    }
    private void injectViews() {
        ViewInjector.injectActivity(this, this);
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new FullImageNoOpClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), viewPager);
    }

}
