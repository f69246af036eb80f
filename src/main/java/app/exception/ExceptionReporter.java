/*
 * Builds an exception record from the caller's event id, content and status, together with the URL
 * of the most recent HTTP request its listener was told about, and then writes it to the log. The
 * listener's URL changes only when onHttpGet or onHttpPost is called on it.
 */
package app.exception;

import android.content.Context;

import app.util.LogUtils;
import network.client.DownloadTask2;

public class ExceptionReporter {
	public static int avatarObjectId = 1000182;
	public static int avatarEventId = 1000184;//头像事件id
	public static int avatarErrorEventId = 1200013;
	public DownloadTask2.UrlListener urlListener;

	public ExceptionReporter(Context context) {
		urlListener = new DownloadTask2.UrlListener() {
			// Holds the latest URL. It starts empty, and each GET or POST callback overwrites it.
			public String url = "";

			@Override
			public String getRequestUrl(String domain) {
				return url;
			}

			@Override
			public void onHttpPost(String url) {
				this.url = url;
			}

			@Override
			public void onUrlState(String url, boolean hasIcon) {
			}

			@Override
			public void onHttpGet(String url) {
				this.url = url;
			}
		};

	}

	public DownloadTask2.UrlListener getUrlListener() {
		return urlListener;
	}

	/**
	 * 网络库只能把url抛出来 无法把参数也抛出来 请注意 当前只适用于单线程
	 */
	public void reportException(int eid, String content, int status) {
		ExceptionData data = new ExceptionData(11, eid);
		data.setContent(content);
		// This listener ignores the domain argument, so passing null is harmless. The result is
		// whichever request reported last.
		String url = urlListener.getRequestUrl(null);
		data.setRequestUrl(url);
		data.setStatus(status);
		LogUtils.info("大头像异常上报 content:"+content+"  URL:" +url+"  eid:"+eid+" status : "+status);
	}
}
