/*
 * Builds the pull header for GameRefreshListView and the rotations it uses. createRefreshHeader
 * wraps a caller-supplied view in a header subclass and sets both layout ids, so the result can go
 * straight to setRefreshPull. Each entry into the pulling state spins that view one turn, and
 * entering the ready state stops it.
 */
package com.brimemex.ptbuskits.ui.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RefreshHeaderFactory {

	public static GameRefreshListView.PullRefreshHeader createRefreshHeader(int headerLayoutId,int contentLayoutId,View infiniteView){
		GameRefreshListView.PullRefreshHeader header = new RotateRefreshHeader(infiniteView);
		header.setHeaderLayoutId(headerLayoutId);
		header.setContentLayoutId(contentLayoutId);
		return header;
	}
	
	/**
	 * 图片旋转动画
	 */
	public static RotateAnimation createInfiniteRotation(){
		// A full turn about the view's center in 2000 ms at constant speed, restarting without
		// end.
		RotateAnimation rAnimation = new RotateAnimation(0f, 360f,
				RotateAnimation.RELATIVE_TO_SELF, 
				0.5f,RotateAnimation.RELATIVE_TO_SELF, 
				0.5f);
		rAnimation.setDuration(2000);
		rAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rAnimation.setRepeatMode(RotateAnimation.RESTART);
		rAnimation.setInterpolator(new LinearInterpolator()); 
		return rAnimation;
	}
	
	/**
	 * The same turn as createInfiniteRotation, run once.
	 */
	public static RotateAnimation createOnceRotation(){
		RotateAnimation rAnimation = new RotateAnimation(0f, 360f,
				RotateAnimation.RELATIVE_TO_SELF,
				0.5f,RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		rAnimation.setDuration(2000);
		rAnimation.setInterpolator(new LinearInterpolator());
		return rAnimation;
	}
	
	/**
	 * 旋转刷新的Header
	 *
	 */
	private static class RotateRefreshHeader extends GameRefreshListView.PullRefreshHeader{
		private View targetView;
		private RotateAnimation spinAnimation;
		
		private ViewGroup.MarginLayoutParams marginParams;
		
		public RotateRefreshHeader(View infiniteView) {
			spinAnimation = createInfiniteRotation();
			this.targetView = infiniteView;
		}

		@Override
		public void onAttached(View headerView) {
		}
		
		@Override
		public void onPulling(View contentView) {
			
			// Clearing first restarts the turn from 0 degrees on each entry into the pulling
			// state.
			targetView.clearAnimation();
			targetView.startAnimation(createOnceRotation());
			
		}
		
		@Override
		public void onReady(View contentView) {
			
			targetView.clearAnimation();
			
		}
		
		@Override
		public void onLoading(View contentView) {
		}
		
		@Override
		public void onIdle(View contentView) {
		}

	}

}
