// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.moments.WechatMoments), which no package registry
// serves; it behaves as Platform describes, its missing-client error being
// WechatClientNotExistException.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
	public WechatMoments(Context context) {
		super(context);
	}

	@Override
	protected Throwable clientMissing() {
		return new WechatClientNotExistException();
	}
}
