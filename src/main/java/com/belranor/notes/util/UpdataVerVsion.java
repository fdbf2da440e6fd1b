/*
 * Sends the app's version code as the multipart field "version" in a POST to a fixed update URL,
 * with 40-second connect and read timeouts. On HTTP 200 it parses the JSON reply into a Version.
 * It returns null for any other status or for malformed JSON, while I/O errors propagate to the
 * caller. The call blocks, and Android rejects network access on the main thread.
 */
package com.belranor.notes.util;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * 本功能的自动更新所需要的工具包 主要功能是通过http来得到版本信息
 */
 
public class UpdataVerVsion {
	public static Version recVersionUtil(int versionCode)
			throws ParserConfigurationException, SAXException,
			ClientProtocolException, IOException, SocketTimeoutException {

		Version version = null;
		HttpClient httpclient = new DefaultHttpClient();// 定义客户端对象
		HttpParams httpParameters = httpclient.getParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 40 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 40 * 1000); 
		String postUrl = "http://www.updates.example/shouxie/update/checkversion/";
		HttpPost request = new HttpPost(postUrl);// 定义请求对象
		StringBody version_body = new StringBody(String.valueOf(versionCode));
		MultipartEntity mpEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		mpEntity.addPart("version", version_body);
		request.setEntity(mpEntity);
		// 执行
		HttpResponse response = httpclient.execute(request);
		// 得到应答的字符串
		if (response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			// The whole body is read into memory and then decoded as UTF-8.
			byte[] bt = EntityUtils.toByteArray(entity);
			// 转化成字符串
			String VersionData = new String(bt, "UTF-8"); 
			try {
				JSONObject JSON = new JSONObject(VersionData);
				// "res" becomes the flag. "errmsg" holds a nested JSON string whose "download"
				// field is the file URL.
				int flag = JSON.getInt("res");
				String versionInfo = JSON.getString("errmsg");

				JSONObject version_JSON = new JSONObject(versionInfo);
				String versionURL = version_JSON.getString("download");

				// Every double-quote character in the URL becomes a slash.
				versionURL = versionURL.replaceAll("\"", "/");
				System.out.println("versionInfo==" + versionURL);
				
				versionURL = versionURL.replaceAll("\"", "/");

				// The name runs from the last "/" (kept) up to, but not including, the last ".".
				// For example, "a/b/app-2.apk" gives "/app-2". If the last dot comes before the
				// last slash or is missing, substring throws StringIndexOutOfBoundsException,
				// which is not caught here.
				version = new Version(flag, versionURL,versionURL.substring(versionURL.lastIndexOf("/"), versionURL.lastIndexOf(".")));

	
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		return version;

	}
}
