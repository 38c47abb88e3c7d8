/*
 * Part of the stand-ins for the chat (RongCloud) and WeChat SDKs: the one way they reach the server
 * replacement, a form POST to the app's R.string.URL_HOST whose JSON reply they read.
 */
package com.melvalia.funparty.stubs;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public class ServerLink {

	/** POSTs the name/value pairs in fields to path on the app's host; the reply, error replies included. */
	public static JSONObject post(Context context, String path, String... fields) throws Exception {
		String host = context.getString(context.getResources().getIdentifier("URL_HOST", "string", context.getPackageName()));
		HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		try (Scanner scanner = new Scanner(in, "UTF-8")) {
			return new JSONObject(scanner.useDelimiter("\\A").next());
		} finally {
			connection.disconnect();
		}
	}
}
