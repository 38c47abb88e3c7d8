/*
 * Uploads a temporary file through the OSS client and reads it back from the test server.
 * Temporary credentials come from a POST to the server's token endpoint and are parsed from JSON.
 * The upload runs asynchronously, with a latch released by both callbacks. The test then fetches
 * the same key over HTTP and compares the bytes.
 */
package com.melvalia.funparty.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.sdk.android.oss.ClientException;
import com.google.gson.Gson;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

// With the token the server hands out, an upload as Act_setting makes it reaches the cloud-storage replacement and is served at /img/ under its key.
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest
{
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void putObjectIsServedAtImg() throws Exception
	{
		File photo = File.createTempFile("avatar", ".jpg");
		byte[] bytes = "avatar bytes".getBytes(StandardCharsets.UTF_8);
		Files.write(photo.toPath(), bytes);
		HttpURLConnection token = (HttpURLConnection) new URL(AppServer.HOST + "admin/ali/gettoken").openConnection();
		token.setRequestMethod("POST");
		Map<?, ?> t;
		try (InputStream in = token.getInputStream())
		{
			// Gson parses into a plain Map, so each credential is read by its key and cast to
			// String.
			t = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
		OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider((String) t.get("AccessKeyId"),
				(String) t.get("AccessKeySecret"), (String) t.get("SecurityToken"));
		OSSClient oss = new OSSClient(RuntimeEnvironment.getApplication(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
		final String key = "uploads/user/7_test.jpg";
		final CountDownLatch done = new CountDownLatch(1);
		// A one-element array lets the callback, running on another thread, report back; the latch
		// orders that write before the read.
		final boolean[] success = new boolean[1];
		oss.asyncPutObject(new PutObjectRequest("tlkj", key, photo.getPath()), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
		{
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result)
			{
				// The upload only counts as a success when the result carries both an ETag and a
				// request id.
				success[0] = result.getETag() != null && result.getRequestId() != null;
				done.countDown();
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException)
			{
				if (clientException != null) clientException.printStackTrace();
				if (serviceException != null) serviceException.printStackTrace();
				// The latch is released on failure too, so a failed upload ends the wait at once
				// and fails on success[0] rather than on the timeout.
				done.countDown();
			}
		});
		// Fails if neither callback fires within 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertTrue(success[0]);
		try (InputStream in = new URL(AppServer.HOST + "img/" + key).openStream())
		{
			// The bytes served under the key must equal the bytes written into the temp file.
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}
}
