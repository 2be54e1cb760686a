/*
 * Read-only Gson record carrying only a game server's display name, read from the server_name key.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One game server of the "server_list" / "serverlist" arrays; also passed in intents.
 */
public class ServerItemBean implements Serializable {

	@Expose
	@SerializedName("server_name")
	private String name;

	public String getName() {
		return name;
	}
}
