/*
 * Makes one blocking HTTP request with HttpURLConnection and reports every outcome as an
 * HttpCallResult instead of throwing. Subclasses call callHttpRequestAndResponse. It builds the
 * URL, can redirect it to another host taken from a system property, writes the form body for
 * POST, and reads the whole response in the given charset.
 */
package com.eltator.mobile.net.net;

import com.eltator.mobile.net.utilss.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Http请求基类. 系统属性 eltator.server (如 http://127.0.0.1:41234) 设置时, 请求发往它的
 * scheme/host/port, 保留原URL的路径和参数.
 */
public class HttpUtility {
	public enum HttpMethod {
		GET, POST
	}

	private static final int TIMEOUT = 20000;

	/**
	 * GET时参数拼在URL后, POST时以表单提交. 不抛异常: 连接失败时state为-1(超时408), result为null
	 */
	protected HttpCallResult callHttpRequestAndResponse(String url, String charset, String params, HttpMethod method) {
		HttpURLConnection conn = null;
		try {
			if (method == HttpMethod.GET && params != null) {
				// For GET, params go after ? or, when the URL already has a query, after &: a?x=1
				// plus y=2 gives a?x=1&y=2.
				url += (url.contains("?") ? "&" : "?") + params;
			}
			URL u = new URL(url);
			String server = System.getProperty("eltator.server");
			if (!StringHelper.isBlank(server)) {
				URL s = new URL(server);
				// getFile keeps the path and query, so only scheme, host and port change; a server
				// URL with no port gives -1, which means the scheme's default port.
				u = new URL(s.getProtocol(), s.getHost(), s.getPort(), u.getFile());
			}
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream out = conn.getOutputStream();
				out.write((params == null ? "" : params).getBytes(charset));
				out.close();
			}
			int state = conn.getResponseCode();
			// For status 400 and above the error stream is read, so the server's error body is
			// still returned; that stream can be null, which the check below handles.
			InputStream in = state < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					body.write(buf, 0, n);
				}
				in.close();
			}
			return new HttpCallResult(state, body.toString(charset));
		} catch (SocketTimeoutException e) {
			// A timeout becomes 408 with no body, so callers can tell it apart from other
			// failures, which give -1.
			return new HttpCallResult(408, null);
		} catch (Exception e) {
			return new HttpCallResult(-1, null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
