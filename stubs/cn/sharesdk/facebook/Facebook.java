// Stand-in for the ShareSDK client library: the platform's name, handed to ShareSDK.getPlatform.
package cn.sharesdk.facebook;

public class Facebook {
	public static final String NAME = "Facebook";
}
