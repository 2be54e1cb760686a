// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ), which no package registry
// serves; it behaves as Platform describes, its missing-client error being QQClientNotExistException.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public QQ(Context context) {
		super(context);
	}

	@Override
	protected Throwable clientMissing() {
		return new QQClientNotExistException();
	}
}
