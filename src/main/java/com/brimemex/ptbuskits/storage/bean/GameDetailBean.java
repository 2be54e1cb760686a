/*
 * Plain holder for the game shown on the game home screen. Every value comes in through the
 * constructor and is read back through getters; there are no setters.
 */
package com.brimemex.ptbuskits.storage.bean;

/**
 * The game shown on the game home screen, built from GameHomeInfo (not parsed itself).
 */
public class GameDetailBean {

	private String id;
	private String name;
	private String icon;
	private String pic;
	private String packageName;
	/**
	 * The rating is the only non-string value.
	 */
	private float rate;
	private String size;
	private String version;

	/**
	 * Values are stored as given, with no null or range checks; rate keeps whatever float is
	 * passed.
	 */
	public GameDetailBean(String id, String name, String icon, String pic, String artTotal,
			String packageName, float rate, String size, String version) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.pic = pic;
		this.packageName = packageName;
		this.rate = rate;
		this.size = size;
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getPic() {
		return pic;
	}

	public String getPackageName() {
		return packageName;
	}

	public float getRate() {
		return rate;
	}

	public String getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}
}
