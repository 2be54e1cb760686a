/*
 * Gson type token for a Result wrapping AvatorInfo, which keeps a reference to the avatar upload
 * task that built it.
 */
package com.brimemex.ptbuskits.ui.person;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AvatorInfo;

class AvatorResultTypeToken extends TypeToken<Result<AvatorInfo>> {
	
	final PersonSettingActivity.AvatorUploadTask avatorUploadTask;

	AvatorResultTypeToken(final PersonSettingActivity.AvatorUploadTask task) {
		avatorUploadTask = task;
	}

}
