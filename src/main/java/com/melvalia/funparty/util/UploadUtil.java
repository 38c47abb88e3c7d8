/*
 * Uploads one file as a multipart/form-data POST, starting a new thread for each call. Progress
 * and the final status are posted through a main-looper Handler, so every listener method runs on
 * the main thread. toUploadFile writes the whole body and returns the still-open connection; the
 * worker thread then reads the status and reply and disconnects. The listener is read once when
 * uploadFile starts.
 */
package com.melvalia.funparty.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传文件（如头像），在后台线程发出，结果回到主线程交给监听器。
 */
public class UploadUtil {
	private static UploadUtil uploadUtil;
	private static final String LINE_END = "\r\n";
	private OnUploadProcessListener onUploadProcessListener;
	/**
	 * Bound to the main looper, so Runnables posted from upload threads run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null)
			uploadUtil = new UploadUtil();
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传文件：fileKey 为文件的表单字段名，params 为其他表单字段（可为 null）
	 */
	public void uploadFile(final File file, final String fileKey, final String requestURL,
			final Map<String, String> params) {
		// Captured at call time, so a later setOnUploadProcessListener affects only later uploads.
		final OnUploadProcessListener listener = onUploadProcessListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// These defaults, -1 and an empty message, are what onUploadDone receives if any
				// step throws.
				int code = -1;
				String message = "";
				HttpURLConnection conn = null;
				try {
					conn = toUploadFile(file, fileKey, requestURL, params, listener);
					code = conn.getResponseCode();
					// For status 400 and above the body comes from the error stream; readAll turns
					// a null stream into an empty reply.
					message = readAll(code < 400 ? conn.getInputStream() : conn.getErrorStream());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
				final int responseCode = code;
				final String result = message;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null)
							listener.onUploadDone(responseCode, result);
					}
				});
			}
		}).start();
	}

	private HttpURLConnection toUploadFile(File file, String fileKey, String requestURL, Map<String, String> params,
			final OnUploadProcessListener listener) throws Exception {
		// A fresh random boundary on each request separates the parts of the body.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Opening the output stream connects, and the body below is streamed part by part.
		DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
		try {
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Each extra field becomes one part: the boundary line, a header, a blank
					// line, then the value.
					dos.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"" + LINE_END + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
				}
			}
			dos.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName() + "\"" + LINE_END + "Content-Type: application/octet-stream"
					+ LINE_END + LINE_END).getBytes("UTF-8"));
			// Sizes are reported as int, so above Integer.MAX_VALUE bytes the cast wraps.
			final int fileSize = (int) file.length();
			post(listener, true, fileSize);
			InputStream is = new FileInputStream(file);
			try {
				byte[] bytes = new byte[4096];
				int len, uploaded = 0;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
					uploaded += len;
					// One post per read, carrying the running total; for a 10000-byte file, after
					// initUpload(10000) the listener gets 4096, 8192 and 10000.
					post(listener, false, uploaded);
				}
			} finally {
				is.close();
			}
			// The CRLF before the boundary ends the file part, and the trailing "--" marks the
			// last part.
			dos.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			dos.flush();
		} finally {
			// Closing the output stream does not disconnect; the caller still reads the response
			// from conn.
			dos.close();
		}
		return conn;
	}

	/** 在主线程报告文件大小（init 为 true）或已上传的字节数 */
	private void post(final OnUploadProcessListener listener, final boolean init, final int size) {
		if (listener == null)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (init)
					listener.initUpload(size);
				else
					listener.onUploadProcess(size);
			}
		});
	}

	/**
	 * Reads a stream fully as UTF-8 and closes it; the null check inside the loop makes a null
	 * stream give an empty string.
	 */
	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while (in != null && (len = in.read(buf)) != -1)
			out.write(buf, 0, len);
		if (in != null)
			in.close();
		return out.toString("UTF-8");
	}

	/**
	 * Every method is called on the main thread through the handler, with initUpload once before
	 * any onUploadProcess.
	 */
	public interface OnUploadProcessListener {
		/** 上传结束：responseCode 为 HTTP 状态码（失败时 -1），message 为服务器的回复 */
		void onUploadDone(int responseCode, String message);

		/**
		 * uploadSize is the total number of file bytes written so far, not the size of one chunk.
		 */
		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}
}
