// Stand-in for the ShareSDK client library: the platform's name, handed to ShareSDK.getPlatform.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
