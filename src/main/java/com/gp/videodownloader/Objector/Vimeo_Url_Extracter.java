/*
 * Scrapes a page's HTML for clip ids and titles, then, for one id, fetches the player config JSON
 * and adds each progressive stream's URL and quality to a Vimeo_Object. Extract_Urls creates the
 * object and Parse_Url fills the caller's object, so Parse_Url needs one already built. Fields
 * such as index, Url, Dimen, Sizes and Data are scratch values overwritten on every call.
 */
package com.gp.videodownloader.Objector;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vimeo_Url_Extracter {

	Context context;
	Vimeo_Object Objector;
	int index = 0;
	int has_more_video2 = 0;

	String Url = null;
	String Dimen = null;
	String Sizes = null;
	String Data = "";

	int has_more_video = 0;

	public Vimeo_Url_Extracter(Context context) {
		this.context = context;
	}

	public Vimeo_Object Extract_Urls(String HTML, String URL) {
		if (HTML != null) {
			if (HTML.contains("class=\"player_container js-player_container_")) {
				Objector = new Vimeo_Object();

				has_more_video2 = HTML
						.indexOf("class=\"player_container js-player_container_");

				Log.e("Has More Video", "" + has_more_video2);
				String ID;
				String Title;
				while (has_more_video2 >= 0) {
					String heading = "data-clip-id=\"";
					// The id is the data-clip-id value after the current container; the title is
					// the text between the '>' following the link to "/ID" and the next "</a>".
					index = HTML.indexOf(heading, has_more_video2)
							+ heading.length();
					ID = HTML.substring(index, HTML.indexOf("\"", index + 4));

					heading = "href=" + "\"" + "/" + ID + "\"";
					index = HTML.indexOf(heading, (index + 2)) + 1;
					heading = ">";
					index = HTML.indexOf(heading, (index)) + 1;

					Title = HTML.substring(index, HTML.indexOf("</a>",
							index + 1));

					Log.e("Adding", "ID" + ID + "Title" + Title);

					Objector.add_IDs_And_Titles(Title, ID);

					heading = "class=\"player_container js-player_container_";
					// Searching from 10 characters past the current marker skips it; the loop ends
					// when indexOf returns -1.
					has_more_video2 = HTML.indexOf(heading, has_more_video2 + 10);
				}

				return Objector;

			} else
				return null;
		} else

			return null;

	}

	public Vimeo_Object Parse_Url(String ID, Vimeo_Object Object)
			throws JSONException {
		String URL = "https://player.vimeo.com/video/" + ID + "/config";
		JSONObject file;
		JSONArray progressive;
		Log.e("Y", "" + URL);
		Data = getURLtext(URL);

		Log.e("Data", "" + Data);

		// A failed fetch gives an empty string, not null, so it reaches the parser and throws
		// JSONException.
		if (Data != null) {
			JSONObject obj = new JSONObject(Data);
			JSONObject request = obj.getJSONObject("request");
			JSONObject files = request.getJSONObject("files");
			// Streams come from request.files.progressive; a missing key, or a missing url or
			// quality in any entry, throws JSONException. Null is returned when no stream was
			// added.
			progressive = files.getJSONArray("progressive");

			for (int x = 0; x < progressive.length(); x++) {
				file = progressive.getJSONObject(x);
				Sizes = null;
				Dimen = null;
				Url = null;
				Url = file.getString("url");
				Dimen = file.getString("quality");
				Sizes = "Size: (Loading..)";

				if (Url != null && Dimen != null && Sizes != null)
					Object.add_Urls_And_Qualities(Dimen, Url, Sizes);
			}

			return Object.get_Urls().size() == 0 ? null : Object;
		} else
			return null;
	}

	public String getURLtext(String target_url) {

		String result = "";

		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(target_url);
			HttpResponse response = httpClient.execute(httpGet, localContext);
			InputStream is = response.getEntity().getContent();
			result = inputStreamToString(is).toString();
		}

		catch (Exception e) {

		} catch (Throwable e) {

		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	private StringBuilder inputStreamToString(InputStream is) {
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		String line;
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total;
	}

}
