// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat), which no package registry
// serves; it behaves as Platform describes, its missing-client error being
// WechatClientNotExistException.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
	public Wechat(Context context) {
		super(context);
	}

	@Override
	protected Throwable clientMissing() {
		return new WechatClientNotExistException();
	}
}
