// Stand-in for the speech SDK's network layer (com.qq.wx.net): a small HTTP/1.1 client that posts
// to the server set by setServerEx (connect address, Host header, port; UrlInfo's at first) over
// one kept-alive connection, one request at a time on its own thread, and hands each reply to its
// listener.
package com.qq.wx.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpPacker {
	private final HttpClientListener listener;
	private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private String domain = UrlInfo.Domain;
	private String host = UrlInfo.Host;
	private int port = UrlInfo.Port;
	private Socket socket;
	private volatile boolean cancelled;
	public int timeout = 10000;

	public HttpPacker(HttpClientListener listener) {
		this.listener = listener;
		worker.allowCoreThreadTimeOut(true);
	}

	public synchronized void setServerEx(byte[] domainOrIp, byte[] hostHeader, int port) {
		this.domain = new String(domainOrIp);
		this.host = new String(hostHeader);
		this.port = port;
	}

	/** The app's own sending in the SDK's "get package" mode: to UrlInfo's path with getArgs. */
	public void doSend(int cmd, String getArgs, byte[] body) {
		request((UrlInfo.Uri + "?" + getArgs).getBytes(), body, 1, cmd);
	}

	/** Posts body (none when null) to url; method 1 is the only one the SDK uses. */
	public void request(final byte[] url, final byte[] body, int method, final int cmd) {
		cancelled = false;
		worker.execute(new Runnable() {
			public void run() {
				int err = 0, status = 0;
				byte[] reply = null;
				try {
					ByteArrayOutputStream res = new ByteArrayOutputStream();
					try {
						status = exchange(new String(url, "UTF-8"), body, res);
					} catch (SocketTimeoutException | ConnectException e) {
						throw e;
					} catch (IOException e) {
						if (cancelled) {
							throw e;
						}
						// a kept-alive connection the server has closed: once more on a new one
						disconnect();
						res.reset();
						status = exchange(new String(url, "UTF-8"), body, res);
					}
					reply = res.toByteArray();
				} catch (SocketTimeoutException e) {
					err = -103;
				} catch (ConnectException | UnknownHostException e) {
					err = 10120;
				} catch (IOException e) {
					err = 1;
				}
				if (err != 0) {
					disconnect();
				}
				listener.onHttpResponse(cmd, cancelled ? -104 : err, status, reply);
			}
		});
	}

	/** Closes the connection; a request under way ends as cancelled. */
	public void disconnect() {
		Socket s;
		synchronized (this) {
			s = socket;
			socket = null;
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	public void cancel() {
		cancelled = true;
		disconnect();
	}

	private int exchange(String url, byte[] body, ByteArrayOutputStream res) throws IOException {
		Socket s;
		synchronized (this) {
			if (socket == null) {
				socket = new Socket();
				socket.connect(new InetSocketAddress(domain, port), timeout);
				socket.setSoTimeout(timeout);
			}
			s = socket;
		}
		int len = body == null ? 0 : body.length;
		OutputStream out = s.getOutputStream();
		out.write(("POST " + url + " HTTP/1.1\r\nHost: " + host + ":" + port + "\r\nContent-Length: " + len
				+ "\r\n\r\n").getBytes("UTF-8"));
		if (len > 0) {
			out.write(body);
		}
		out.flush();
		InputStream in = s.getInputStream();
		String line = readLine(in);
		String[] parts = line.split(" ");
		if (parts.length < 2 || !parts[0].startsWith("HTTP/")) {
			throw new IOException("no HTTP reply: " + line);
		}
		int length = -1;
		boolean close = false;
		while (!(line = readLine(in)).isEmpty()) {
			String lower = line.toLowerCase();
			if (lower.startsWith("content-length:")) {
				length = Integer.parseInt(lower.substring(15).trim());
			} else if (lower.startsWith("connection:") && lower.contains("close")) {
				close = true;
			}
		}
		byte[] buf = new byte[4096];
		for (int n; length != 0 && (n = in.read(buf, 0, length < 0 ? buf.length : Math.min(buf.length, length))) > 0;) {
			res.write(buf, 0, n);
			length -= length < 0 ? 0 : n;
		}
		if (close || length > 0) {
			disconnect();
		}
		return Integer.parseInt(parts[1]);
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}
}
