/*
 * Posts one form-encoded request and returns the response body stream. Redirects are followed here
 * because automatic following is switched off. The same body bytes are resent on every hop, and
 * the caller must close the returned stream.
 */
package de.torvolin.kirchentag.model.helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

/**
 * Loads the answer of one api call. The parameters ("eventId=..&apiRequest=..&key=..") are sent
 * as the body of an HTTP POST with the content type application/x-www-form-urlencoded.
 */
public class UrlLoader {

	private final String _url;
	private final String _params;

	public UrlLoader(String url, String params) {
		_url = url;
		_params = params;
	}

	/**
	 * Follows 301 and 302 responses by hand like HttpRedirectFollowingUrlConnection, sending the
	 * same parameters to the new location. An answer that is no success throws an IOException.
	 */
	public InputStream loadUrlContent() throws IOException, GeneralSecurityException {
		String url = _url;
		// Encoded once, before the loop, so every hop sends identical bytes.
		final byte[] body = _params.getBytes("UTF-8");
		while (true) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Switched off so that 301 and 302 answers reach the switch below.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Must equal the body's exact length; writing a different number of bytes makes the
			// request fail.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			switch (conn.getResponseCode()) {
				case HttpURLConnection.HTTP_MOVED_PERM:
				case HttpURLConnection.HTTP_MOVED_TEMP:
					// Deal with relative URLs
					url = new URL(new URL(url), conn.getHeaderField("Location")).toExternalForm();
					// Each hop opens a new connection, so this one is released before the next.
					conn.disconnect();
					continue;
			}

			// getInputStream throws for an error answer (4xx, 5xx)
			return conn.getInputStream();
		}
	}
}
