/*
 * Sends GET or form-encoded POST requests over HttpURLConnection and returns the response body
 * decoded as UTF-8. Both public methods go through request, where a null form means a GET.
 */
package com.lorlenix.admin.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 서버 통신 - 응답 본문을 돌려준다.
 * 네트워크 실패는 "CHECKNETWORK", 그 밖의 HTTP 오류는 null
 */
public class HttpUtil {
	/**
	 * Ten seconds, applied to both connecting and reading.
	 */
	private static final int TIMEOUT = 10000;

	public static String readUrl(String url) throws IOException {
		return request(url, null);
	}

	/**
	 * Each name and value is UTF-8 URL-encoded and pairs are joined with &, so name "a b" with
	 * value "x&y" becomes a+b=x%26y; an empty list still sends a POST with an empty body.
	 */
	public static String POST(String url, ArrayList<NameValuePair> post) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : post) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return request(url, form.toString());
	}

	private static String request(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any code other than 200, even another 2xx, yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (ConnectException | UnknownHostException | SocketTimeoutException e) {
			return "CHECKNETWORK";
		} finally {
			// Runs on every exit path, including the early null and marker returns.
			conn.disconnect();
		}
	}
}
