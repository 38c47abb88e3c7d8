package com.melvalia.funparty.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP helpers of CommonImpl: a form-encoded UTF-8 POST and a plain GET, both returning the
 * response body as text.
 */
public class HttpUtil {

	/**
	 * POSTs data as application/x-www-form-urlencoded (UTF-8). Returns the body, or null when
	 * the request fails. A null value is sent as an empty one.
	 */
	public static String postData(String url, List<NameValuePair> data) {
		try {
			StringBuilder body = new StringBuilder();
			if (data != null) {
				for (NameValuePair pair : data) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
					if (pair.getValue() != null) {
						body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GETs url and returns the body.
	 */
	public static String getRequest(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws IOException {
		InputStream in = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			in = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
		return bytes.toString("UTF-8");
	}
}
