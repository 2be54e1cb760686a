/*
 * Base for screens with a top bar. onCreate injects bound views, then runs the subclass hooks
 * around bindTopBar, which finds the back, title and right views and makes the back image finish
 * the screen.
 */
package com.brimemex.ptbuskits.ui.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.ViewInjector;

/**
 * 有标题头的parent activity.
 */
public abstract class ParentActivity extends BaseActivity {
	public ImageView backButton;
	public TextView titleView;
	public TextView rightView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before any hook, so every hook can use the injected fields.
		ViewInjector.injectActivity(this, this);
		
		// initViews runs before bindTopBar, so backButton, titleView and rightView are still null
		// inside initViews; they are set by the time initData and initListeners run.
		initViews();
		bindTopBar();
		initData();
		initListeners();
	}

	/**
	 * The layout must contain img_top_back; otherwise findViewById returns null and the
	 * setOnClickListener call throws.
	 */
	private void bindTopBar() {
		backButton = (ImageView) findViewById(R.id.img_top_back);
		backButton.setOnClickListener(new BackClickListener(this));
		
		titleView = (TextView) findViewById(R.id.text_top_title);
		rightView = (TextView) findViewById(R.id.img_top_right);
	}

	/**
	 * 初始化view
	 */
	public abstract void initViews();

	public abstract void initData();

	/**
	 * 初始化View的监听器
	 */
	public abstract void initListeners();

}
