/*
 * Static helpers for parsing URL hosts, getting list rows, and listing downloaded files, then
 * turning them into name, path, size and blank-thumbnail lists whose indexes follow the input list
 * order. File sizes and dates are formatted here as short display strings.
 */
package com.gp.videodownloader.Miscleneous;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.gp.videodownloader.Listeners.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Utils {

	static String[] MONTHS = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November",
			"December" };

	static int VIDEO = 1;
	static int AUDIO = 0;

	public static String getHost(String url) {
		if (url == null || url.length() == 0) {
			return "";
		}

		int doubleslash = url.indexOf("//");
		if (doubleslash == -1) {
			doubleslash = 0;
		} else {
			doubleslash += 2;
		}

		int end = url.indexOf('/', doubleslash);
		end = end >= 0 ? end : url.length();

		int port = url.indexOf(':', doubleslash);
		end = (port > 0 && port < end) ? port : end;

		return url.substring(doubleslash, end);
	}

	public static String getBaseDomain(String url) {
		String host = getHost(url);

		int startIndex = 0;
		int nextIndex = host.indexOf('.');
		int lastIndex = host.lastIndexOf('.');
		while (nextIndex < lastIndex) {
			startIndex = nextIndex + 1;
			nextIndex = host.indexOf('.', startIndex);
		}
		if (startIndex > 0) {
			return host.substring(startIndex);
		} else {
			return host;
		}
	}

	public static View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		// Rows outside the visible range have no child view, so the adapter builds a fresh,
		// unattached one without a recycled view.
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}

	}

	public static List<File> getListFiles(Context context, File parentDir,
			int type) {

		// A missing folder falls back to the global video folder when type equals VIDEO (1), else
		// to the audio folder.
		if (!parentDir.exists()) {
			if (type == VIDEO) {
				parentDir = new File(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO);
			} else {
				parentDir = new File(Constants.GLOBAL_DOWNLOAD_FOLDER_AUDIO);
			}
		}

		if (parentDir == null) {
			return null;
		}

		ArrayList<File> inFiles = new ArrayList<File>();

		// Returns null when listing fails or the folder is empty; a folder holding only
		// subdirectories yields an empty list instead.
		File[] files = parentDir.listFiles();

		if (files == null) {
			return null;
		}

		if (files.length > 0) {
			for (File file : files) {
				if (!file.isDirectory()) {
					inFiles.add(file);
				}

			}
		} else {
			return null;
		}

		return inFiles;

	}

	public static File[] convert_to_file_array(List<File> files) {
		File[] stockArr = new File[files.size()];
		stockArr = files.toArray(stockArr);
		return stockArr;
	}

	public static List<File> convert_to_file_array_list(File[] data) {
		return new ArrayList<File>(Arrays.asList(data));
	}

	public static ArrayList<String> get_Files_Names(List<File> Files) {
		ArrayList<String> Data = new ArrayList<String>();
		for (int x = 0; x < Files.size(); x++) {
			Data.add(Files.get(x).getName());
		}
		return Data;
	}

	public static ArrayList<String> get_Files_Paths(List<File> Files) {
		ArrayList<String> Data = new ArrayList<String>();
		for (int x = 0; x < Files.size(); x++) {
			Data.add(Files.get(x).getPath());
		}
		return Data;
	}

	public static ArrayList<String> get_Files_Info(List<File> Files) {
		ArrayList<String> Data = new ArrayList<String>();
		for (int x = 0; x < Files.size(); x++) {
			Data.add(getFile_Size(Files.get(x)) + "PJD");
		}
		return Data;
	}

	public static Bitmap get_Thumbnail(String Path) {
		return ThumbnailUtils.createVideoThumbnail(Path,
				MediaStore.Images.Thumbnails.MICRO_KIND);
	}

	public static ArrayList<Bitmap> get_Files_Blank_Thumnails(List<File> Files) {
		ArrayList<Bitmap> Data = new ArrayList<Bitmap>();
		for (int x = 0; x < Files.size(); x++) {
			Data.add(null);
		}
		return Data;
	}

	public static String getFile_Size(File file) {

		// Integer division truncates at each step: 1,572,864 bytes is 1536 KB, above 1023, so it
		// shows "1 MB". Anything under 1024 bytes shows "0 KB".
		long kb_size = file.length() / 1024;

		String data;
		if (kb_size > 1023) {
			long mb_size = kb_size / 1024;
			if (mb_size > 1023) {
				long gb_size = mb_size / 1024;
				data = gb_size + " GB";
			} else
				data = mb_size + " MB";
		} else
			data = kb_size + " KB";

		return data;
	}

	public static String getFile_Last_Modified(File file) {
		String date = null;
		if (file.exists()) {
			Date lastModDate = new Date(file.lastModified());
			// The deprecated Date getters use the default time zone, and getMonth is zero-based so
			// it indexes MONTHS directly, giving text such as "5 March". Null is returned when the
			// file does not exist.
			date = lastModDate.getDate() + " "
					+ MONTHS[lastModDate.getMonth()];
		}

		return date;

	}

}
