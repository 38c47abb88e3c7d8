/*
 * Stands in for Alibaba Cloud OSS (bucket "tlkj" at oss-cn-hangzhou.aliyuncs.com) for the real
 * OSS Android SDK. It is the JVM's https proxy (see surefire argLine in pom.xml): it answers
 * CONNECT, ends TLS with the certificate in oss.p12 beside it, and stores each PUT object under
 * its key with AppServer.storeFile, which serves it at /img/<key>. It also hands out the STS
 * credentials (ADMIN_ALI_GETTOKEN) that uploads must carry.
 */
package com.melvalia.funparty.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class OssProxy {

	/** The port that https.proxyPort and http.proxyPort name. */
	public static final int PORT = 18443;
	static final String PASSWORD = "funparty";

	public final String accessKeyId = "STS." + AppServer.newToken(), accessKeySecret = AppServer.newToken(),
			securityToken = AppServer.newToken();
	private final AppServer app;
	private final AtomicLong requestId = new AtomicLong();
	private final Set<Socket> open = ConcurrentHashMap.newKeySet();
	private ServerSocket server;
	private SSLSocketFactory tls;

	/** Also adds the token route to the app server. */
	public OssProxy(AppServer app) {
		this.app = app;
		// top level, not under datas, as the AliToken bean reads it
		app.on("admin/ali/gettoken", f -> {
			Map<String, Object> r = AppServer.ok("获取成功", null);
			r.put("AccessKeyId", accessKeyId);
			r.put("AccessKeySecret", accessKeySecret);
			r.put("SecurityToken", securityToken);
			r.put("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
			return r;
		});
	}

	/** Binds 127.0.0.1:18443. */
	public OssProxy start() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(AppServer.DIR.resolve("oss.p12"))) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		tls = context.getSocketFactory();
		server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::accept, "oss-proxy");
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	/** Also closes the tunnels still open, so that no pooled connection outlives this state. */
	public void stop() {
		try {
			server.close();
			for (Socket s : open)
				s.close();
		} catch (IOException e) {
		}
	}

	private void accept() {
		while (true) {
			Socket socket;
			try {
				socket = server.accept();
				open.add(socket);
			} catch (IOException e) {
				return;
			}
			Thread t = new Thread(() -> serve(socket), "oss-proxy-conn");
			t.setDaemon(true);
			t.start();
		}
	}

	// One tunnel: "CONNECT host:443", then TLS, then any number of requests on it.
	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream raw = s.getInputStream();
			while (!readLine(raw).isEmpty())
				;
			s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			SSLSocket ssl = (SSLSocket) tls.createSocket(s, "127.0.0.1", s.getPort(), true);
			ssl.setUseClientMode(false);
			InputStream in = new BufferedInputStream(ssl.getInputStream());
			OutputStream out = ssl.getOutputStream();
			String request;
			while ((request = readLine(in)) != null && !request.isEmpty()) {
				Map<String, String> headers = new HashMap<>();
				String header;
				while (!(header = readLine(in)).isEmpty())
					headers.put(header.substring(0, header.indexOf(':')).toLowerCase(), header.substring(header.indexOf(':') + 1).trim());
				byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
				String[] parts = request.split(" ");
				// signed with the handed-out key ("OSS <AccessKeyId>:<signature>") and token
				if (!headers.getOrDefault("authorization", "").startsWith("OSS " + accessKeyId + ":")
						|| !securityToken.equals(headers.get("x-oss-security-token"))) {
					out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				} else if (parts[0].equals("PUT")) {
					app.storeFile(new URI(parts[1]).getPath().substring(1), body);
					StringBuilder md5 = new StringBuilder();
					for (byte b : MessageDigest.getInstance("MD5").digest(body))
						md5.append(String.format("%02X", b));
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nETag: \"" + md5 + "\"\r\nx-oss-request-id: "
							+ requestId.incrementAndGet() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				} else {
					out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				}
				out.flush();
			}
		} catch (Exception e) {
			// the client went away; nothing to keep
		} finally {
			open.remove(socket);
		}
	}

	// A header line without its CRLF; null at the end of the stream.
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != '\n') {
			if (c == -1)
				return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
			if (c != '\r')
				line.write(c);
		}
		return line.toString(StandardCharsets.UTF_8);
	}
}
