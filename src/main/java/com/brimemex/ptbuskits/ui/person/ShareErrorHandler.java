/*
 * Turns a share failure into a short toast. The Throwable carried in the message picks the text:
 * missing or outdated WeChat clients and missing QQ clients each get an install prompt, and every
 * other failure gets a generic share-failed text.
 */
package com.brimemex.ptbuskits.ui.person;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.tencent.qq.TencentSSOClientNotInstalledException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

class ShareErrorHandler extends Handler{

    final AboutUsActivity activity;

    ShareErrorHandler(AboutUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Throwable or null; null matches none of the checks below, so it keeps
        // the generic text.
        Throwable t = (Throwable) msg.obj;
        String text = "分享失败.";
        if (t instanceof WechatClientNotExistException) {
            text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
        }else if(t instanceof WechatTimelineNotSupportedException) {
            text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
        }else if(t instanceof QQClientNotExistException || t instanceof TencentSSOClientNotInstalledException) {
            text = "QQ 版本过低或者没有安装，需要升级或安装QQ才能使用";
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
