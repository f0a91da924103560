/*
 * Shared constants for the app, all implicitly public, static and final because they sit in an
 * interface. The groups are settings row ids with their label, subtitle and icon arrays,
 * option-menu content, default bookmarks, device choices, media-type and redirection codes,
 * bundled page URLs, preference names and download folder paths. Several groups are parallel
 * arrays read by index, so their entries must be added, removed or reordered together.
 */
package com.gp.videodownloader.Listeners;

import android.os.Environment;

import com.gp.videodownloader.R;

public interface Constants
{

	static boolean ISDEBUGGING=true;
	/**
	 * From here to ABOUT, each int equals the index of its row in Settings_heading,
	 * Settings_subheading and Settings_Icons. For example, DOWNLOAD_MODE 3 is "Download Mode" and
	 * ABOUT 18 is the last row. Section rows 10, 12 and 17 have no constant. THREAD_COUNTS is
	 * therefore a row index, unlike DEFAULT_THREAD_COUNTS.
	 */
	static int THREAD_COUNTS=4;
	static int NOTIFY_SOUND=1;
	static int SWAP_LAYOUT=2;
	static int DOWNLOAD_MODE=3;
	static int BUFFER_SIZE=5;
	static int REDIRECTIONS=6;
	static int LAUNCH_WIZARD=7;
	static int CLEAR_DEFAULT=8;
	static int CLEAR_BOOKMARK=9;
	static int THEME=11;
	static int DOWNLOAD_VIDEO_FOLDER=13;
	static int RESET_VIDEO_FOLDER=14;
	static int DOWNLOAD_AUDIO_FOLDER=15;
	static int RESET_AUDIO_FOLDER=16;
	
	static int ABOUT=18;
	
	
	String Default_Theme_Color="#03904c";
	String APP_NAME="Video Downloader";
	/**
	 * Name of the SharedPreferences file; Downloads_Utils reads the saved theme color from it.
	 */
	String PREFS_NAME="APP_SETTINGS";
	String CODE_COMMAND="C_COMMAND";
	String PARTIAL_REDIRECTION_LIST="P_R_LIST";
	String PARTIAL_REDIRECTION_LIST_SETTINGS="P_R_LIST_SETTINGS";
	
	int TYPE_VIDEO=0;
	int TYPE_AUDIO=1;
	int TYPE_UNKNOWN=2;
	
	/**
	 * Equals row 0 of Settings_heading, "Set Device Type", in line with the settings ids above.
	 */
	int DEVICE_TYPE=0;
	
	
	
	
	int REDIRECTION_ALLOWED=0;
	int REDIRECTION_NOT_ALLOWED=1;
	int REDIRECTION_UNKNOWN=2;
	int REDIRECTION_NEWTAB=3;	
	
	String DIVIDER="ZPJZ";
	
	String home="file:///android_asset/home.html";
	String error="file:///android_asset/error_page.html";
	String blocked_website="file:///android_asset/blocked_website_page.html";
	
	
	/**
	 * 65536 is 64 × 1024.
	 */
	int DEFAULT_THREAD_COUNTS=3;
	int DEFAULT_BLOCKS_SIZE=65536;
	
	
	
	
	
	
	
	 /**
	  * Built from the external storage root when the interface is first initialized, so these are
	  * not compile-time constants. Each ends in a slash so a file name can be appended directly.
	  */
	 String GLOBAL_DOWNLOAD_FOLDER_VIDEO=Environment.getExternalStorageDirectory()+"/Video Downloader/Video Downloader Videos/";
	 String GLOBAL_DOWNLOAD_FOLDER_AUDIO=Environment.getExternalStorageDirectory()+"/Video Downloader/Video Downloader Audios/";
	 String GLOBAL_DOWNLOAD_FOLDER_UNKNOWN=Environment.getExternalStorageDirectory()+"/Video Downloader/Others/";
	 String GLOBAL_DOWNLOAD_FOLDER_IMAGES=Environment.getExternalStorageDirectory()+"/Video Downloader/Images/";
	
	
	 
	 
	 	
	 /**
	  * Parallel arrays of five entries read by index, so the title, URL and icon of each default
	  * bookmark must stay at the same position in all three.
	  */
	 String DefBookmarkTitles[]={"Home","Dailymotion","Google","Facebook","Yahoo"};		 
	 String DefBookmarkUrls[]={home,"http://www.dailymotion.com","http://www.google.com","http://www.facebook.com","http://www.yahoo.com"};
	 int DefBookmarkIcons[]={R.drawable.favicon,R.drawable.dailymotion_icon,R.drawable.google_icon,R.drawable.facebook_icon,R.drawable.yahoo_icon};
	
	
	  //Option menu content
					
					 String Heading_Data[]={"Home","Add To Bookmark","Share Url","Downloads","Settings","Device","Go Forward","Go Backword","Help","Exit"};
					 /**
					  * Subtitles and icons line up index by index with Heading_Data, ten entries
					  * each; for example, index 8 is "Help" with the about icon.
					  */
					 String Subheading_Data[]={"Open Homepage","adds to bookmark","Share Current Url","Open Downloads","Open Settings","Set Device Type","Open Next Website","Open Previous Website","help","Close App"};

  					 int Icon_Data[]={R.drawable.home,R.drawable.bookmark_icon,R.drawable.share_icon,R.drawable.download_icon,R.drawable.settings_icon,R.drawable.device_icon,R.drawable.go_forward,R.drawable.go_backward,R.drawable.about_icon,R.drawable.exit_icon};
					
	  //Option menu content
	  
  	  
  					 String DEVICES[]={"Default Browser",
  				   	  "Iphone 5S",
  				  		"Opera Mini (Mobile)",
  				   	  "Nokia Lumi 920",
  				  		"Firefox (Desktop)",
  				 		  "IPad 2(Tab)",
  				  	  "Samsung Galaxy S4",
  				      "Iphone 3",
  				  		"Google Chrome(Desktop)"
  				   };
  
  
  
				 /**
				  * Settings_heading, Settings_subheading and Settings_Icons each hold 19 entries
				  * matched by index; section row 10, "Customization", has an empty subtitle.
				  */
				 String Settings_heading[]={"Set Device Type","Notify with sound","Swap Layout","Download Mode","Thread Counts?","Buffer Size","Redirections","How to Use?","Clear Default","Clear Bookmarks","Customization","Theme","Preferences","Download Video Folder Setting","Clear Download Video Folder Setting","Download Audio Folder Setting","Clear Download Audio Folder Setting","Other","About"};
  				 String Settings_subheading[]={"To Open Website as Desktop,Iphone etc.","Notifies you with sound on Download completes","InterChange the Position of Tabs and Bookmarks","Set Whether to capture videos/audios url on loading pages.","Set No of Threads to Use for Downloading Content.","More Buffer = More Speed(Kills Performance)","Settings for Popup/alert dialogs and redirections.","Show How to use this app.","If All Videos Downloaders opens whenever u click on any link.","Clears the bookmark list","","Changes Color theme","Preferences","Changes where videos should be downloaded","Clear Download Video Folder Setting","Change where audios should be downloaded","Clear Download Audio Folder Setting","Other","About"};
  				
  
 

				// Section headers (indices 10, 12, 17) have no icon
				int Settings_Icons[]={
						
					R.drawable.device_icon,
					R.drawable.notification_sound,
					R.drawable.swap_layout,
					R.drawable.download_mode,
					R.drawable.thread_counts,
					R.drawable.buffer,
					R.drawable.redirections,
					R.drawable.about_icon,
					R.drawable.clear_default,
					R.drawable.bookmark_icon,
					0,
					R.drawable.theme_icon,
					0,
					R.drawable.download_icon,
					R.drawable.download_icon,
					R.drawable.music_icon,
					R.drawable.music_icon,
					0,
					R.drawable.about_icon
					};
					
					
					
}
