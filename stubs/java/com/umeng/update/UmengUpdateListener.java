// Stand-in for com.umeng.update.UmengUpdateListener (Umeng update service, not served by any
// package registry): the answer of an update check.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
