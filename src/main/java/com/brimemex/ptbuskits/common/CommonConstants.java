/*
 * Shared keys and values: extra and parameter key strings, string flags, paging and image sizes,
 * fixed web addresses, numbered steps, tabs, levels, scopes and kinds, user-info keys, and two
 * mutable static fields.
 */
package com.brimemex.ptbuskits.common;

public class CommonConstants {
	public static final String ID_CODE = "idcode";
	public static final String GAME_ID = "gameid";
	public static final String GAME_NAME = "gamename";
	public static final String CARD_ID = "cardid";
	public static final String RECRUIT_NUM = "recruit_num";
	public static final String CARD_NAME = "cardname";
	public static final String CARD_PIC = "cardpic";
	/**
	 * The key text is spelled as it stands. Readers and writers must both use this constant,
	 * because a retyped key with the usual spelling would not match.
	 */
	public static final String IS_SUBSCRIBE = "issubsrcibe";
	public static final String PAGE = "page";
	public static final String TIMELINE = "timeline";
	public static final String COUNT = "count";
	public static final String URL = "url";
	public static final String TITLE = "title";
	/**
	 * Flags are the strings "0" and "1", not booleans, so they must be compared with equals
	 * against these constants.
	 */
	public static final String FLAG_FALSE = "0";
	public static final String FLAG_TRUE = "1";
	/**
	 * A page size of 20 items; for example, 60 items fill three full pages.
	 */
	public static final int PAGE_SIZE = 20;
	public static final String ENCODING_UTF8 = "UTF-8";
	public static final String ARTICLE_TITLE = "article_title";
	public static final String SERVER_LIST = "server_list";
	public static final String THIRD_APP_NAME = "third_app_name";
	public static final String FLOAT_TYPE = "float";
	public static final String START_FROM_CARD_LIST = "start_from_card_list";
	public static final String THIRD_OPEN_ID = "third_open_id";
	public static final String STRAT_ID = "strat_id";
	public static final String STRAT_NAME = "strat_name";
	public static final String FULL_IMAGE_URL = "full_image_url";
	public static final int STATE_IDLE = 0;
	public static final String OPTION_AA = "2";

	/**
	 * Fixed absolute web address kept as a plain string constant.
	 */
	public static final String NOT_LOGIN_URL = "http://m.portal.example/nowhere?notlogin=1";
	public static final String LOGIN_FROM = "login_from";
	/**
	 * The default value for the LOGIN_FROM key is the string "0".
	 */
	public static final String LOGIN_FROM_DEFAULT = "0";
	
	public static final String GIFT_DETAIL_FROM = "gift_detail_from";
	public static final String GIFT_DETAIL_DEFAULT = "0";
	/**
	 * GIFT_DETAIL_DEFAULT and GIFT_DETAIL_ALT are both "0", so a value read back cannot tell the
	 * two apart.
	 */
	public static final String GIFT_DETAIL_ALT = "0";
	public static final String GIFT_DETAIL_ON = "1";

	/**
	 * Together with IMAGE_HEIGHT this gives 360 by 144, a width-to-height ratio of 2.5 to 1.
	 */
	public static final int IMAGE_WIDTH = 360;
	public static final int IMAGE_HEIGHT = 144;
	
	/**
	 * This base and SIGN_IN_URL both end in a slash, so any text appended to them becomes a path
	 * segment below the base.
	 */
	public static final String LOTTERY_URL = "http://app.portal.example/webview/lottery/";
	public static final String SIGN_IN_URL = "http://app.portal.example/webview/signIn/";
	public static final String AWARD_ID = "award_id";
	public static final String AWARD_TITLE = "award_title";
	public static final String AWARD_DESC = "award_desc";
	public static final String AWARD_TIME = "award_time";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String FULL_IMAGE_LIST = "full_image_list";
	public static final String INVITE_ID = "invite_id";
	public static final String RECRUIT_LIST = "recruit_list";
	
	/**
	 * The steps run from 1 to 7 in a row, so step n is simply the int n.
	 */
	public static final int STEP_1 = 1;
	public static final int STEP_2 = 2;
	public static final int STEP_3 = 3;
	public static final int STEP_4 = 4;
	public static final int STEP_5 = 5;
	public static final int STEP_6 = 6;
	public static final int STEP_7 = 7;
	
	public static final int SELECT_NONE = 0;
	public static final int SELECT_ONE = 1;
	
	public static final String GIFT_ID = "giftid";

	public static final String REPLY_0 = "0";
	public static final String REPLY_1 = "1";
	/**
	 * REPLY_1 and REPLY_1_ALT are both "1", so equals cannot separate them.
	 */
	public static final String REPLY_1_ALT = "1";
	public static final String REPLY_2 = "2";
	
	public static final int BUFFER_SIZE = 1024;
	/**
	 * The value is counted in seconds, so an API that takes milliseconds needs 60 × 1000 = 60000.
	 */
	public static final int TIMEOUT_SECONDS = 60;
	
	public static final String TYPE_OFF = "0";
	public static final String TYPE_ON = "1";
	
	public static final String MUTE_OFF = "0";
	public static final String MUTE_ON = "1";
	public static final String MUTE_AUTO = "2";
	
	public static final String LOCK_OFF = "0";
	public static final String LOCK_ON = "1";

	public static final int STATE_ACTIVE = 1;
	public static final int STATE_DONE = 2;
	
	/**
	 * Tabs are numbered from 0; TAB_FOURTH and TAB_FIFTH below continue the sequence as 3 and 4.
	 */
	public static final int TAB_FIRST = 0;
	public static final int TAB_SECOND = 1;
	public static final int TAB_THIRD = 2;
	
	/**
	 * Levels 0 to 2 share their values with TAB_FIRST to TAB_THIRD and SCOPE_ALL to SCOPE_SELF, so
	 * an int alone does not say which group it comes from.
	 */
	public static final int LEVEL_LOW = 0;
	public static final int LEVEL_MID = 1;
	public static final int LEVEL_HIGH = 2;
	public static final int TAB_FOURTH = 3;
	public static final int TAB_FIFTH = 4;
	
	public static final int SCOPE_ALL = 0;
	public static final int SCOPE_FRIENDS = 1;
	public static final int SCOPE_SELF = 2;

	/**
	 * Kinds start at 1, unlike tabs, levels and scopes, which start at 0.
	 */
	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	public static final int KIND_THREE = 3;
	public static final int KIND_FOUR = 4;
	
	/**
	 * Key strings for stored user fields. A value saved under one key must be read back with the
	 * same constant.
	 */
	public static final String USER_INFO = "user_info";
	public static final String USER_ID = "userid";
	public static final String USER_TOKEN = "usertoken";
	public static final String USER_IMAGE = "userimage";
	public static final String USER_SEX = "usersex";
	public static final String USER_NAME = "username";
	public static final String PASSWORD = "password";
	public static final String PHONE_NUM = "phonenum";
	
	/**
	 * Public, static and mutable: any class can change these flags. They return to true and 0 when
	 * the class is loaded again in a new process.
	 */
	public static boolean sEnabled = true;
	public static int sCounter = 0;
}
