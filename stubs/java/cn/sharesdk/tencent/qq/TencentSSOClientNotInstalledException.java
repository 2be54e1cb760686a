// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.TencentSSOClientNotInstalledException (SDK not served by any package
// registry): the error a QQ action reports when the client is missing.
package cn.sharesdk.tencent.qq;

public class TencentSSOClientNotInstalledException extends Exception {
}
