/*
 * Gson type token for a Result with a String payload, holding the gender update task.
 */
package com.brimemex.ptbuskits.ui.person;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

class StringResultTypeToken extends TypeToken<Result<String>> {

	final PersonSettingActivity.GenderUpdateTask sexUpdateTask;

	StringResultTypeToken(final PersonSettingActivity.GenderUpdateTask task) {
		sexUpdateTask = task;
	}
}
