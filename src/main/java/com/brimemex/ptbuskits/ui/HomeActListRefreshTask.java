/*
 * Ends the activity list's refresh animation; HomeActListPullListener posts it with a 200 ms delay
 * when a pull up finds no next page.
 */
package com.brimemex.ptbuskits.ui;

class HomeActListRefreshTask implements Runnable {
	final HomeActListPullListener pullListener;
	
	HomeActListRefreshTask(HomeActListPullListener pl) {
		pullListener = pl;
	}
	
	
	@Override
	public void run() {

		pullListener.activity.listView.onRefreshComplete();

		// 最后一页，取消动画
		if (pullListener.activity.listView.isRefreshing()) {
			pullListener.activity.listView.onRefreshComplete();
		}
	}

}
