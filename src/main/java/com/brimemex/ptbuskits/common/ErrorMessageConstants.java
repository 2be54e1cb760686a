/*
 * User-facing text for each result code, linked only by field name: each field must carry exactly
 * the name of its counterpart in ErrorCodeConstants, because ErrorMessageUtil looks it up by that
 * name. A field with no matching code is never loaded, and renaming either side silently drops
 * that message from the lookup map.
 */
package com.brimemex.ptbuskits.common;

/**
 * 错误码提示信息管理
 */
public class ErrorMessageConstants {

	public static final String ILLEGAL_REQUEST = "非法请求";
	public static final String SYSTEM_BUSY = "系统繁忙";
	public static final String REQUEST_SUCCESS = "请求成功";
	public static final String API_NOT_EXIST = "接口不存在";
	public static final String PARAM_ERROR = "参数错误";
	public static final String TOKEN_VERIFY_FAILED = "TOKEN验证失败";
	public static final String NO_QUERY_DATA = "无查询数据";
	public static final String SAVE_DATA_FAILED = "保存数据失败";
	public static final String NETWORK_ERROR = "网络连接异常，请检查重试.";
	public static final String WRONG_ACCOUNT_OR_PASSWORD = "账号或密码错误";
	public static final String ACCOUNT_REGISTERED = "账号已被注册";
	public static final String INVALID_USERNAME = "用户名不合法";
	public static final String CAPTCHA_ERROR = "验证码错误";
	public static final String INVALID_PHONE_FORMAT = "手机号码格式不正确";
	public static final String INVALID_EMAIL_FORMAT = "邮箱格式不正确";
	public static final String EMAIL_REGISTERED = "邮箱已被注册";
	public static final String NICKNAME_REGISTERED = "昵称已被注册";
	public static final String WEAK_PASSWORD = "弱密码";
	public static final String PHONE_REGISTERED = "手机号已被注册";
	public static final String INVALID_AVATAR_FORMAT = "上传头像格式不正确";
	public static final String CAPTCHA_TOO_FREQUENT = "验证码请求过于频繁";
	public static final String ACCOUNT_NOT_BOUND = "账号尚未绑定";
	public static final String TOO_MANY_PASSWORD_ERRORS = "密码错误次数过多,请15分钟后再尝试";
	public static final String REGISTER_AFTER_24H = "此设备24小时候后可以再注册";
	public static final String NOT_LOGGED_IN = "未登录";
	public static final String ACCOUNT_LEVEL_INSUFFICIENT = "账号等级不够";

}
