/*
 * Gson type token for a Result wrapping a JsonObject, passed to CheckNameRequest.request so the
 * check-name reply parses to that shape.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

class CheckNameType extends TypeToken<Result<JsonObject>> {

    final RetrievePassPreActivity.CheckNameTask task;

    CheckNameType( RetrievePassPreActivity.CheckNameTask task) {
        super();
        this.task = task;
    }
    
}
