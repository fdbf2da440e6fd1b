// Stand-in for the ShareSDK client library: the platform's name, handed to ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
