/*
 * Integer result codes for server responses, one public static field per outcome. ErrorMessageUtil
 * reads these fields by reflection and pairs each with the identically named String in
 * ErrorMessageConstants, so a new code needs a same-named message there or it gets no text. The
 * numeric value becomes the map key, so two fields sharing a value would leave only one message.
 */
package com.brimemex.ptbuskits.common;

/**
 * 错误码管理类
 */
public class ErrorCodeConstants {

	public static final int ILLEGAL_REQUEST = -2; // 非法请求
	public static final int SYSTEM_BUSY = -1; // 系统繁忙
	/**
	 * 1000 marks success; the other codes are negative or from 1001 up.
	 */
	public static final int REQUEST_SUCCESS = 1000; // 请求成功
	public static final int API_NOT_EXIST = 1001; // 接口不存在
	public static final int PARAM_ERROR = 1002; // 参数错误
	public static final int TOKEN_VERIFY_FAILED = 1003; // TOKEN验证失败
	public static final int NO_QUERY_DATA = 2004; // 无查询数据
	public static final int SAVE_DATA_FAILED = 2005; // 保存数据失败
	public static final int NETWORK_ERROR = 3000; // 网络异常，请检查重试.
	public static final int WRONG_ACCOUNT_OR_PASSWORD = 3008; // 账号或密码错误
	public static final int ACCOUNT_REGISTERED = 3009; // 账号已被注册
	public static final int INVALID_USERNAME = 3010; //  用户名不合法
	public static final int CAPTCHA_ERROR = 3011; //  验证码错误
	public static final int INVALID_PHONE_FORMAT = 3012; //  手机号码格式不正确
	public static final int INVALID_EMAIL_FORMAT = 3013; //  邮箱格式不正确
	public static final int EMAIL_REGISTERED = 3014; //  邮箱已被注册
	public static final int NICKNAME_REGISTERED = 3015; //  昵称已被注册
	public static final int WEAK_PASSWORD = 3017; //  弱密码
	public static final int PHONE_REGISTERED = 3019; //  手机号已被注册
	public static final int INVALID_AVATAR_FORMAT = 3021; //  上传头像格式不正确
	public static final int CAPTCHA_TOO_FREQUENT = 3024; //  验证码请求过于频繁
	public static final int ACCOUNT_NOT_BOUND = 3025; //  账号尚未绑定
	public static final int TOO_MANY_PASSWORD_ERRORS = 3028; //  15分钟内打码尝试次数过多
	public static final int REGISTER_AFTER_24H = 3037; //  此设备24小时候后可以再注册
	public static final int NOT_LOGGED_IN = 3038; //  未登录
	public static final int ACCOUNT_LEVEL_INSUFFICIENT = 3039; //  账号等级不够
}
