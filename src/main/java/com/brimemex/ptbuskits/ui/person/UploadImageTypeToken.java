/*
 * Gson type token for a Result wrapping UploadImageBean, which keeps a reference to the settings
 * activity.
 */
package com.brimemex.ptbuskits.ui.person;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.forum.bean.UploadImageBean;
import com.brimemex.ptbuskits.network.Result;

class UploadImageTypeToken extends TypeToken<Result<UploadImageBean>> {
	
	final PersonSettingActivity settingActivity;

	UploadImageTypeToken(final PersonSettingActivity activity) {
		settingActivity = activity;
	}
	
}
