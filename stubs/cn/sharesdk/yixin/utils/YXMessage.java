// Stand-in for the Yixin part of the ShareSDK client library: a message from the Yixin client.
package cn.sharesdk.yixin.utils;

import android.os.Bundle;

public class YXMessage {
	public final Bundle data;

	public YXMessage(Bundle data) {
		this.data = data;
	}
}
