// Stand-in for the ShareSDK client library: a platform that "shares" an image by checking that it
// can be read, and answers on a thread of its own as a network client would.
package cn.sharesdk.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {
	public static final int SHARE_IMAGE = 2;
	public static final int ACTION_SHARE = 1;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Answers onComplete when the image path names a readable file, onError otherwise. */
	public void share(final ShareParams params) {
		// Unlike ShareSDK, nothing is sent: onComplete means only that the image file is readable.
		Thread answer = new Thread(new Runnable() {
			@Override
			public void run() {
				File image = params.imagePath == null ? null : new File(params.imagePath);
				if (image != null && image.isFile() && image.canRead()) {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("imagePath", params.imagePath);
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				} else {
					listener.onError(Platform.this, ACTION_SHARE, new FileNotFoundException(String.valueOf(params.imagePath)));
				}
			}
		}, "share-" + name);
		answer.setDaemon(true);
		answer.start();
	}

	public static class ShareParams {
		String imagePath;
		int shareType;
		String text;
		String title;
		String url;
		String titleUrl;

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}
	}
}
