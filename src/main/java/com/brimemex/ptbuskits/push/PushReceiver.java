/*
 * Receives both the once-a-minute time tick from PushService and notification tap broadcasts,
 * restarting PushService if needed on each. Taps are reported and routed through handleClick;
 * every other action runs notifyIfNeeded.
 */
package com.brimemex.ptbuskits.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brimemex.ptbuskits.storage.bean.PushDataBean;
import com.brimemex.ptbuskits.storage.store.PushStore;

/**
 * 推送消息接收类
 */
public class PushReceiver extends BroadcastReceiver {
	private PushNotifier notifier;
	private PushStore pushStore;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Created lazily and kept on this instance, so the service-registered receiver reuses one
		// notifier and its fetching flag across ticks.
		if (notifier == null) {
			notifier = new PushNotifier();
		}
		String action = intent.getAction();
		Log.d("pushlog", "action=== " + action);

		PushService.ensureServiceRunning(context);
		if (PushNotifier.ACTION_CLICK.equals(action)) {
			PushDataBean bean = (PushDataBean) intent
					.getSerializableExtra(PushNotifier.EXTRA_BEAN);
			if (bean != null) {
				notifier.reportNotifyClick(context, bean.type);
				notifier.handleClick(context, bean);
			}
		} else {
			notifier.notifyIfNeeded(context);
		}
	}
}
