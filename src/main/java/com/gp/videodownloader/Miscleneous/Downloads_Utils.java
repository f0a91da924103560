/*
 * Static helpers that turn a downloads folder into the parallel lists a file listing needs. They
 * produce a recursive, flattened file list, then per-file names, paths, thumbnails and
 * size-and-date text, each with the same index as the input list. They also convert between file
 * arrays and lists and read the saved theme color from the app's shared preferences.
 */
package com.gp.videodownloader.Miscleneous;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.gp.videodownloader.Listeners.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Downloads_Utils {

	
	
	/**
	 * Walks the folder depth first and returns only non-directory entries from it and every
	 * subfolder, flattened; order follows listFiles at each level.
	 */
	public static List<File> getListFiles(File parentDir) {
	    ArrayList<File> inFiles = new ArrayList<File>();
	    File[] files = parentDir.listFiles();
	    // listFiles() returns null for a missing or unreadable folder
	    if (files == null) {
	        return inFiles;
	    }
	    for (File file : files) {
	        if (file.isDirectory()) {
	            inFiles.addAll(getListFiles(file));
	        } else {
	            inFiles.add(file);
	        }
	    }
	    return inFiles;
	}

	
	public static File[] convert_to_file_array(List<File> Files )
	{
		// toArray fills the presized array and returns it, so no second array is allocated.
		File stockArr[] = new File[Files.size()];
		stockArr = Files.toArray(stockArr);
		return stockArr;
	}
	
	
	public static List<File> convert_to_file_array_list(File Files[] )
	{
		// Arrays.asList gives a fixed-size view; copying it into an ArrayList lets callers add or
		// remove files.
		return new ArrayList<File>(Arrays.asList(Files));
	}
	
	public static ArrayList<Bitmap> get_Files_Thumnails(List<File> Files)
	{
		ArrayList<Bitmap> Data=new ArrayList<Bitmap>();
		for(int x=0;x<Files.size();x++)
		{
			// One entry per file at the same index; createVideoThumbnail returns null for files it
			// cannot decode.
			Data.add(get_Thumbnail(Files.get(x).getPath()));
		}
		return Data;
	}
	
	
	public static ArrayList<String> get_Files_Names(List<File> Files)
	{
		ArrayList<String> Data=new ArrayList<String>();
		for(int x=0;x<Files.size();x++)
		{
			Data.add(Files.get(x).getName());
		}
		return Data;
	}
	
	public static ArrayList<String> get_Files_Paths(List<File> Files)
	{
		ArrayList<String> Data=new ArrayList<String>();
		for(int x=0;x<Files.size();x++)
		{
			Data.add(Files.get(x).getPath());
		}
		return Data;
	}
	
	
	
	
	public static ArrayList<String> get_Files_Info(List<File> Files)
	{
		ArrayList<String> Data=new ArrayList<String>();
		for(int x=0;x<Files.size();x++)
		{
			// Joins size and date with the literal "PJD", e.g. "4 MBPJD5 March"; a missing file
			// gives a null date, which concatenates as "null".
			Data.add(getFile_Size(Files.get(x))+"PJD"+getFile_Last_Modified(Files.get(x)));
		}
		return Data;
	}
	
	public static Bitmap get_Thumbnail(String Path)
	{
		return ThumbnailUtils.createVideoThumbnail(Path,MediaStore.Images.Thumbnails.MICRO_KIND);
	}
	
	
	public static ArrayList<Bitmap> get_Files_Blank_Thumnails(List<File> Files)
	{
		ArrayList<Bitmap> Data=new ArrayList<Bitmap>();
		for(int x=0;x<Files.size();x++)
		{
			// Null placeholders keep this list the same length and order as the file list without
			// decoding any thumbnail.
			Data.add(null);
		}
		return Data;
	}
	
	public static String getFile_Size(File file)
	{
		String Return_Data="";
		// Integer division truncates at each step: 5,000,000 bytes gives 4882 KB, then 4 MB.
		// Anything under 1024 bytes shows as "0 KB", and 1024 MB or more switches to GB.
		long bytes=file.length();
		bytes/=1024;
		if(bytes>1023)
		{
			bytes/=1024;
			if(bytes>1023)
			{
				bytes/=1024;
				Return_Data=bytes+" GB";
				
			}else{
				Return_Data=bytes+" MB";
			}
			
		}
		else
		{
			Return_Data=bytes+" KB";
		}
	
		return Return_Data;
		
	}
	
	static String MONTHS[]={"January","February","March","April","May","June","July","August","September","October","November","December"};
	public static String getFile_Last_Modified(File file)
	{
		String Return_Data=null;
		if(file.exists())
		{
			// getDate is the day of month and getMonth is zero-based, matching MONTHS indexing;
			// both use the default time zone.
			Date date=new Date(file.lastModified());
			Return_Data=date.getDate()+" "+MONTHS[date.getMonth()];	
		}
		return Return_Data;
	}
	
	public static int get_Default_Theme_Color(Context context)	
	{
		SharedPreferences settings;
	        
	    settings = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
	    // Falls back to a parsed hex color when no int is stored under Color_Theme.
	    return settings.getInt("Color_Theme", Color.parseColor("#64b93a"));
	}
	
}
