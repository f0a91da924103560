/*
 * Turns a video id into a D_Object by fetching the embed page, cutting out the JSON passed to the
 * last player-creation call on that page, and reading its title and per-quality stream list.
 * getURLtext does the network read and ExtractUrls parses the result; the index field is shared
 * scratch state that getDailyMotionId also overwrites. The static helpers classify URLs by
 * media-extension substrings, build fallback file names with a random suffix, and strip
 * punctuation from names.
 */
package com.gp.videodownloader.Objector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;

import com.gp.videodownloader.Checker.Checker_Data;
import com.gp.videodownloader.Dialogs.ShowWorkingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class D_URL_Extractor {

	Context context;
	D_Object Object;
	int index = 0;
	String temp;
	int index2 = 0;

	ShowWorkingDialog Dialog;

	public D_URL_Extractor(Context context) {
		this.context = context;
	}

	public D_Object ExtractUrls(String id, ShowWorkingDialog Dialog)
			throws JSONException {

		// Null comes back when the id is null, the page cannot be fetched or lacks the player
		// marker, or no non-auto quality is found; malformed JSON throws JSONException.
		if (id != null) {

			String Info_Url = "http://www.dailymotion.com/embed/video/" + id;

			this.Dialog = Dialog;

			temp = getURLtext(Info_Url);
			if (temp != null) {

				if (temp.contains("dmp.create(document.getElementById('player'),")) {
					Object = new D_Object();

					String heading = "dmp.create(document.getElementById('player'),";

					// lastIndexOf picks the last marker on the page; the JSON runs from just after
					// it up to the first ");" that follows.
					index = temp.lastIndexOf("dmp.create(document.getElementById('player'),")
							+ heading.length();
					int index_end = temp.indexOf(");", index);
					String json_String = temp.substring(index, index_end);

					JSONObject obj = new JSONObject(json_String);
					JSONObject metadata = obj.getJSONObject("metadata");
					String Title = metadata.getString("title");
					Object.setTitle(Title);

					JSONObject Qualities = metadata.getJSONObject("qualities");

					Iterator keys;
					index = 0;
					keys = Qualities.keys();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						// The "auto" quality is skipped
						if (("  " + key).contains("auto")) {

						} else {

							JSONArray agg = Qualities.getJSONArray(key);
							// Only the first stream of each quality is kept; for key "720" the
							// resolution label becomes "Quality : 720p" and the size shows a
							// loading placeholder.
							JSONObject raw = agg.getJSONObject(0);
							String type = raw.getString("type");
							String url = raw.getString("url");
							Object.Add(url, "Quality : " + key + "p",
									"Size: (Loading..)", type);
						}

					}

					return Object.get_Urls().size() > 0 ? Object : null;

				} else
					return null;
			} else
				return null;

		} else
			return null;

	}

	public String filterurl(String url) {

		// Escaped slashes are undone before URL-decoding, so a%20b\/c becomes "a b/c"; decoding
		// also turns '+' into a space. Null is returned only if UTF-8 is unsupported.
		url = url.replace("\\/", "/");
		String dataFinal = null;
		try {
			dataFinal = java.net.URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return dataFinal;
	}

	public String getDailyMotionId(String url) {

		String ID = null;

		// For ".../video/x7abc_some-title" the id is "x7abc", cut at the first '_' after the id's
		// first character. With no '_', the id is everything after "video/", query included. Null
		// is returned when "video/" is absent.
		if (url.contains("video/")) {
			String heading = "video/";
			index = url.indexOf(heading) + heading.length();
			ID = url.substring(index);
			if (url.substring(index).contains("_")) {
				int index_end = url.indexOf("_", (index + 1));
				if (index_end >= 0) {
					ID = url.substring(index, index_end);
				}
			}
		}

		return ID;

	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Reports true whenever any active network exists, without checking that it is actually
		// connected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		} else
			return true;
	}

	/**
	 * Returns null when no network is active or the request fails with an I/O error; otherwise
	 * returns the whole body as one string.
	 */
	public String getURLtext(String target_url) {
		if (isNetworkConnected()) {
			String Content = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL(target_url);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				InputStream in = new BufferedInputStream(conn.getInputStream());
				Content = inputStreamToString(in).toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null)
					conn.disconnect();
			}
			return Content;
		} else
			return null;
	}

	private StringBuilder inputStreamToString(InputStream is) {
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		String line;
		try {
			// readLine drops line breaks, so the lines are joined with no separator. A read error
			// midway returns what was read so far, and the reader uses the platform default
			// charset.
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total;
	}

	public static boolean is_Further_Inspection_Required(String url) {

		// These are plain substring tests anywhere in the URL, host and query included, so "movie"
		// matches "mov" and returns true.
		if ((url.contains("3gp") || url.contains("webm") || url
				.contains(".mp3") || url.contains(".aac")
				|| url.contains(".m4a") || url.contains(".m4p")
				|| url.contains(".ogg") || url.contains(".webm")
				|| url.contains(".oga") || url.contains(".wma")
				|| url.contains(".wav") || url.contains(".raw")
				|| url.contains(".amr") || url.contains("mp3")
				|| url.contains("aac") || url.contains("m4a")
				|| url.contains("mpeg") || url.contains("avi")
				|| url.contains("mov") || url.contains("wmv")
				|| url.contains("mp4") || url.contains("flv")
				|| url.contains("m4p") || url.contains("webm")
				|| url.contains("oga") || url.contains("wma")
				|| url.contains("wav") || url.contains("amr")
				|| url.contains(".mp4") || url.contains(".flv")
				|| url.contains(".3gp") || url.contains(".webm")
				|| url.contains(".mpeg") || url.contains(".avi")
				|| url.contains(".mov") || url.contains(".wmv")))
			return true;
		else
			return false;

	}

	public static String get_Text_Media_Extention(String url) {

		// The first matching extension in this order wins, and the result is that extension
		// followed by a video or audio marker: "clip.mp4?x.mp3" gives ".mp4PJDVIDEO".
		if (url.contains(".mp4")) {
			return ".mp4" + "PJDVIDEO";
		} else if (url.contains(".flv")) {
			return ".flv" + "PJDVIDEO";
		} else if (url.contains(".3gp")) {
			return ".3gp" + "PJDVIDEO";
		} else if (url.contains(".webm")) {
			return ".webm" + "PJDVIDEO";
		} else if (url.contains(".mpeg")) {
			return ".mpeg" + "PJDVIDEO";
		} else if (url.contains(".avi")) {
			return ".avi" + "PJDVIDEO";
		} else if (url.contains(".mov")) {
			return ".mov" + "PJDVIDEO";
		} else if (url.contains(".wmv")) {
			return ".wmv" + "PJDVIDEO";
		} else if (url.contains(".mp3")) {
			return ".mp3" + "PJDAUDIO";
		} else if (url.contains(".aac")) {
			return ".aac" + "PJDAUDIO";
		} else if (url.contains(".m4a")) {

			return ".m4a" + "PJDAUDIO";
		} else if (url.contains(".m4p")) {
			return ".m4p" + "PJDAUDIO";
		} else if (url.contains(".ogg")) {
			return ".ogg" + "PJDAUDIO";
		} else if (url.contains(".webm")) {
			return ".webm" + "PJDAUDIO";
		} else if (url.contains(".oga")) {
			return ".oga" + "PJDAUDIO";
		} else if (url.contains(".wma")) {
			return ".wma" + "PJDAUDIO";
		} else if (url.contains(".wav")) {
			return ".wav" + "PJDAUDIO";
		} else if (url.contains(".raw")) {
			return ".raw" + "PJDAUDIO";
		} else if (url.contains(".amr")) {
			return ".amr" + "PJDAUDIO";
		} else
			return "nullPJDnull";
	}

	public static String guessFileName(String Url, String extension) {
		String name;

		Random random = new Random();
		// nextInt(1100) yields 0 to 1099, so the suffix ranges from 100 to 1199.
		int randomNumber = random.nextInt(1100) + 100;

		String FileName = URLUtil.guessFileName(Url, null, null);
		if (FileName != null) {
			if (FileName.length() > 0) {
				// Names longer than 25 characters are cut to their first 24 before the number is
				// appended. Empty or null guesses fall back to an unknown-video name.
				if (FileName.length() > 25) {
					FileName = FileName.substring(0, 24);
				}
				name = FileName + randomNumber;
			} else
				name = get_Name_Unknown(Checker_Data.TYPE_VIDEO, extension);
		} else
			name = get_Name_Unknown(Checker_Data.TYPE_VIDEO, extension);

		return name;
	}

	public static String get_video_format(String url) {
		// Uses the same first-match test as get_Text_Media_Extention but for video formats only,
		// with .wmv checked before .mov; returns null when none is found.
		if (url.contains(".mp4")) {
			return ".mp4";
		} else if (url.contains(".flv")) {
			return ".flv";
		} else if (url.contains(".3gp")) {
			return ".3gp";
		} else if (url.contains(".webm")) {
			return ".webm";
		} else if (url.contains(".mpeg")) {
			return ".mpeg";
		} else if (url.contains(".avi")) {
			return ".avi";
		} else if (url.contains(".wmv")) {
			return ".wmv";
		} else if (url.contains(".mov")) {
			return ".mov";
		} else
			return null;
	}

	public static String get_Name_Unknown(int Type, String extension) {

		String name;

		if (Type == Checker_Data.TYPE_VIDEO) {
			Random random = new Random();
			int randomNumber = random.nextInt(1100) + 100;

			// substring(1) drops the extension's first character, so ".mp4" gives "Unknown MP4
			// Video File" plus a number from 100 to 1199. Any type other than TYPE_VIDEO is named
			// as audio, and an empty extension throws.
			name = "Unknown " + extension.substring(1).toUpperCase(Locale.US)
					+ " Video File" + randomNumber;

		} else {
			Random random = new Random();
			int randomNumber = random.nextInt(1100) + 100;

			name = "Unknown " + extension.substring(1).toUpperCase(Locale.US)
					+ " Audio File" + randomNumber;
		}

		return name;

	}

	public static String Filter_FileName(String FileName) {
		// Replacements run in order: '@' and '#' become words, '&' becomes "and ", $ % ^ * vanish,
		// and the rest, including '.', become spaces. So "a&b.mp4" becomes "aand b mp4".
		return FileName.replace("~", " ").replace("`", " ").replace("!", " ")
				.replace("@", " at ").replace("#", " hash ").replace("$", "")
				.replace("%", "").replace("^", "").replace("&", "and ")
				.replace("*", "").replace("_", " ").replace("~", " ")
				.replace("+", " ").replace("=", " ").replace("||", " ")
				.replace("|", " ").replace(":", " ").replace(";", " ")
				.replace("\"", " ").replace("'", " ").replace(",", " ")
				.replace(".", " ").replace("/", " ").replace("?", " ");
	}

}
