/*
 * Performs one blocking HTTP GET through HttpURLConnection. It appends the encoded params, opens
 * the connection with the timeouts from Values, reads the whole body into memory and decodes it as
 * UTF-8. No state is kept between calls, and a call waits until the answer arrives or a timeout
 * fires.
 */
package com.prilelor.e161702.serviceHandler;

import com.prilelor.e161702.utils.Values;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Sends one request to the event's server and returns the body of its answer.
 */
public class ServiceHandler {

	/**
	 * Requests the url, with the params, when given, as a query string after its "?".
	 * Returns the body, or null when the request fails.
	 */
	public String getJsonFromUrl(String url, List<NameValuePair> params) {
		if (params != null && !params.isEmpty()) {
			url += (url.endsWith("?") ? "" : url.contains("?") ? "&" : "?")
					+ URLEncodedUtils.format(params, "UTF-8");
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(Values.HTTP_CONNECTION_TIMEOUT);
			connection.setReadTimeout(Values.HTTP_SOCKET_TIMEOUT);
			try {
				// Any status but 200 gives null, the same as an I/O failure, so callers see one
				// kind of failure.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Copies in 4096-byte chunks until read returns -1. The bytes are decoded only
				// once the body is whole, so a multi-byte UTF-8 character split across two chunks
				// is not broken.
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
				return body.toString("UTF-8");
			} finally {
				// Runs on every path, including the early null return and an exception thrown
				// while reading.
				connection.disconnect();
			}
		} catch (IOException e) {
			// Timeouts, bad urls and unreachable hosts all arrive here as IOException subclasses.
			// The trace is printed and null is returned rather than rethrown.
			e.printStackTrace();
			return null;
		}
	}
}
