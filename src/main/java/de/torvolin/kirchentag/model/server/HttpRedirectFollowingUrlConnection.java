/*
 * Opens a URL and follows 301 and 302 responses by hand until another status arrives, then returns
 * that response's input stream; any exception, including the one getInputStream throws for an
 * error status, yields null.
 */
package de.torvolin.kirchentag.model.server;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRedirectFollowingUrlConnection {

	public static InputStream getContent(String url) {
		try {
		    while (true) {
		        URL resourceUrl = new URL(url);
		        HttpURLConnection conn = (HttpURLConnection) resourceUrl.openConnection();
		
		        // The loop does the redirecting, so each hop's Location is resolved against the
		        // URL that produced it.
		        conn.setInstanceFollowRedirects(false);
		
		        switch (conn.getResponseCode()) {
		            case HttpURLConnection.HTTP_MOVED_PERM:
		            case HttpURLConnection.HTTP_MOVED_TEMP:
		                String location = conn.getHeaderField("Location");
		                URL base = new URL(url);
		                URL next = new URL(base, location);  // Deal with relative URLs
		                url = next.toExternalForm();
		                continue;
		        }
		
		        return conn.getInputStream();
		    }
		} catch (Exception e) {
			
		}
		return null;
	}

}
