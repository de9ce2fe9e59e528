/*
 * Builds a url from a base and name-value params, reads the whole reply body as UTF-8 text and
 * parses it into a JSONObject. The screens' background tasks call it off the main thread and then
 * read keys from the object it gives back.
 */
package com.lorladex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a feed url and parses the reply as a JSONObject. The params go with the url as an
 * encoded query string. A failed request or a reply that does not parse gives an empty JSONObject,
 * so every caller meets the failure as a JSONException on the first key it reads.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				// The first param opens the query with '?' and each later one joins with '&';
				// names and values are URL-encoded, and with an empty list the url is used
				// unchanged.
				query.append(query.length() == 0 ? "?" : "&")
						.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// The method string is set on the connection, but the params always travel in the url,
			// whatever the method.
			HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
			connection.setRequestMethod(method);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so they are put back; JSON ignores them between
				// tokens.
				json.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(json.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception; the empty object has no keys at all.
		return new JSONObject();
	}
}
