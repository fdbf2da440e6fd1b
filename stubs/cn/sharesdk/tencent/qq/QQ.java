// Stand-in for the ShareSDK client library: the platform's name, handed to ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
