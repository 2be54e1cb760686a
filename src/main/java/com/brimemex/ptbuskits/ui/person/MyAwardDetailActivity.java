/*
 * Shows one award's title, end time and description, read from the intent extras that newIntent
 * writes, under a top bar titled with the award-detail string. onCreate injects the BindId views
 * first, because every view field stays null until ViewInjector fills it. It then hides the top
 * bar's right-hand controls, copies the extras into the text views, and registers this activity as
 * click listener for the back image and the get button. Only a click on the back image closes the
 * page.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value = R.layout.my_award_detail_layout)
public class MyAwardDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * top bar right text
	 */
	@BindId(value = R.id.text_top_right)
	private TextView topRightText;
    
    /**
     * top bar right image
     */
	@BindId(value = R.id.img_top_right)
    private ImageView topRightImage; 
    
    /**
     * top bar title
     */
	@BindId(value = R.id.text_top_title)
    private TextView titleText;
	
    /**
     * top bar back image
     */
	@BindId(value = R.id.img_top_back)
	private ImageView backImage;
	    
    /**
     * get button
     */
	@BindId(value = R.id.get_btn)
	private Button getButton;
	/**
	 * award title
	 */
	@BindId(value = R.id.award_detal_title_tv)
	private TextView awardTitleText;

	/**
	 * award end Time
	 */
	@BindId(value = R.id.end_time_tv)
	private TextView endTimeText;

    /**
     * award desc text
     */
	@BindId(value = R.id.detail_des_tv)
	private TextView detailDescText; 

	/**
	 * Creates the intent that opens the award detail page.
	 * 
	 * @param context
	 * @param awardId
	 * @param awardTitle
	 * @param awardDesc
	 * @param awardTime
	 * @return
	 */
	public static Intent newIntent(Context context, String awardId, String awardTitle, String awardDesc, String awardTime) {
		// The extra keys written here must stay equal to the ones bindAwardInfo reads, or the
		// detail page shows empty text; awardId is stored under award_id alongside the others.
		Intent intent = new Intent(context, MyAwardDetailActivity.class);
		intent.putExtra("award_id", awardId);
		intent.putExtra("award_title", awardTitle);
		intent.putExtra("award_desc", awardDesc);
		intent.putExtra("award_time", awardTime);
		return intent;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the class-level BindId layout and fills the annotated fields; setupViews and the
        // later steps dereference those fields, so this call must come before them.
        ViewInjector.injectActivity(this, this);
        
        setupViews();
        bindAwardInfo();
        setClickListeners();
    }

    private void setupViews() {
        topRightText.setVisibility(View.GONE);
        topRightText.setVisibility(View.GONE);
        topRightImage.setVisibility(View.GONE);
        titleText.setText(R.string.award_detail);
    }
    
    private void bindAwardInfo() {
        // A missing extra comes back as null from getStringExtra, and TextView shows null as empty
        // text rather than failing.
        if (getIntent() != null) {
        	awardTitleText.setText(getIntent().getStringExtra("award_title"));
        	endTimeText.setText(getIntent().getStringExtra("award_time"));
            detailDescText.setText(getIntent().getStringExtra("award_desc"));
        }
    }
    
    private void setClickListeners() {
        backImage.setOnClickListener(this);        
        getButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_back:
                finish();
                break;
                
            default:
            	break;
        }        
    }
}
