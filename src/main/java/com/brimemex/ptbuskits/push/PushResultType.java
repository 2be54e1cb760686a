/*
 * Gson TypeToken subclass that keeps Result<PushDataBean> available at runtime for parsing push
 * responses.
 */
package com.brimemex.ptbuskits.push;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.PushDataBean;

class PushResultType extends TypeToken<Result<PushDataBean>> {
	final PushNotifier notifier;

	PushResultType(PushNotifier notifier) {
		super();
		this.notifier = notifier;
	}
}
