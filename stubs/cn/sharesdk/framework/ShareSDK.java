// Stand-in for the ShareSDK client library, which no registry serves: only the members the app
// calls, sharing nothing with any real service.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** The stand-in needs no set-up: it keeps no keys and opens no connection. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
