/*
 * Switches one screen area between three states: content, loading and retry. attach inserts a
 * loading layout and a retry layout into the content view's parent, and it must run before any
 * show method, whose fields stay null until then. After attach, each show method makes exactly one
 * of the three visible. Only the retry image calls the listener passed to the constructor, and
 * showError is the retry state with the network-error text.
 */
package com.brimemex.ptbuskits.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;

public class LoadingHelper {
	private View.OnClickListener retryListener;

	private View contentView;

	private LinearLayout retryLayout;
	private ImageView retryImage;
	private TextView retryText;

	private LinearLayout loadingLayout;

	public LoadingHelper(View.OnClickListener retryListener) {
		this.retryListener = retryListener;
	}

	/**
	 * Named load outcomes for callers to track; none of the methods here read them.
	 */
	public enum LOADING_STATE {
		PARSE_Fail, /* 解析失败 */
		SUCCESS, /* 解析/请求成功 */
		NETWORK_ERROR, /* 网络错误 */
		NO_RESULT, /* 请求/解析成功,但无数据 */
		LOADING, /* 正在加载数据 */
	}

	public void attach(LayoutInflater inflater, View contentView) {
		// The content view must already sit inside a ViewGroup, because its parent is cast and its
		// index is needed for the inserts.
		ViewGroup contentParent = (ViewGroup) contentView.getParent();
		int index = contentParent.indexOfChild(contentView);
		attachLayouts(inflater, contentParent, index);
	}

	private void attachLayouts(LayoutInflater inflater, ViewGroup contentParent,
			int index) {
		this.contentView = contentParent.getChildAt(index);
		// Content is hidden on attach. The loading layout's visibility is left untouched, so its
		// first state comes from its XML.
		contentView.setVisibility(View.GONE);

		android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		View loadingLayoutView = inflater.inflate(
				R.layout.common_loading_layout, null, false);
		loadingLayout = (LinearLayout) loadingLayoutView
				.findViewById(R.id.common_loading_layout);
		// Both layouts are inserted at the content's old index. If the content is at index 2,
		// loading goes to 2 and pushes content to 3. Retry then goes to 2, leaving the order
		// retry, loading, content.
		contentParent.addView(loadingLayoutView, index, params);

		View retryLayoutView = inflater.inflate(R.layout.common_retry_layout,
				null, false);
		retryLayout = (LinearLayout) retryLayoutView
				.findViewById(R.id.common_retry_layout);
		retryText = (TextView) retryLayout.findViewById(R.id.common_retry_tv);
		retryImage = (ImageView) retryLayout
				.findViewById(R.id.common_retry_img);
		contentParent.addView(retryLayoutView, index, params);

		retryLayout.setVisibility(View.GONE);
		// Only the retry image gets the click listener, not the panel or its text.
		retryImage.setOnClickListener(retryListener);
	}

	public boolean isRetryVisible() {
		return retryLayout.getVisibility() == View.VISIBLE;
	}

	public void showContent() {
		contentView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		contentView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
	}

	public void showRetry() {
		// The no-argument form always resets the text to task_retry. This matters because an
		// earlier call with a custom note leaves that note in place.
		retryText.setText(R.string.task_retry);
		contentView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.VISIBLE);
	}

	public void showRetry(String note) {
		retryText.setText(note);
		contentView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.VISIBLE);
	}

	public void showRetry(int resId) {
		retryText.setText(resId);
		contentView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A page failed to load: the retry panel with the network error text.
	 */
	public void showError() {
		showRetry(R.string.net_error_retry_tips);
	}
}
