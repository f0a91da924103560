/*
 * Posts and updates Android notifications for downloads through one shared
 * NotificationCompat.Builder and NotificationManager, which init creates lazily and every public
 * method calls first. Each download's notification ID is the hashCode of its string ID, so
 * onStart, onProgress, onFinish and onError for one download replace the same entry in turn.
 * Because the builder is reused, the title, icon and other settings from earlier calls carry over
 * unless a later call overwrites them. Sounds depend on the NOTIFICATION setting.
 */
package com.gp.videodownloader.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.Miscleneous.Preference_Manager;
import com.gp.videodownloader.Our_Downloads;
import com.gp.videodownloader.R;

/**
 * Posts download status notifications.
 */

public class Notifier implements Constants
{
NotificationManager mNotifyManager;
NotificationCompat.Builder mBuilder;
/**
 * Scratch state, used only while onProgress parses a percentage.
 */
int indexer=0;
String temp;


/**
 * Creates the manager and builder only when they are missing, so the builder stays tied to the
 * first context passed in.
 */
public  void init(Context context)
{
   if (mNotifyManager==null)
   	       mNotifyManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
   if (mBuilder==null)
           mBuilder=new NotificationCompat.Builder(context);
}

public Notifier(Context context)
{
	this.init(context);
}

public void onStart(Context context,String ID,String Title,int TYPE) 
  {
	this.init(context);
	mBuilder.setContentTitle(Title)
	.setContentText("Starting Download..")
    .setProgress(100, 0,true)
    .setOngoing(false)
    .setAutoCancel(true);
	
	Intent notificationIntent = new Intent(context,Our_Downloads.class);
	notificationIntent.putExtra("C_COMMAND", 1);
	// The request code comes from the ID hash and is used with FLAG_UPDATE_CURRENT, so a later
	// matching intent with the same code updates this one's extras.
	PendingIntent intent = PendingIntent.getActivity(context,ID.hashCode() ,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	mBuilder.setContentIntent(intent);
	
	  // Any other TYPE keeps whatever icon the shared builder already had.
	  if(TYPE == 0)
	     mBuilder.setSmallIcon(R.drawable.video_icon);
	   else if(TYPE == 1)
		   mBuilder.setSmallIcon(R.drawable.audio_icon);
	   else if(TYPE ==2)
		   mBuilder.setSmallIcon(R.drawable.download);
		
	mBuilder.setSound(null);
	mNotifyManager.notify(ID.hashCode(), mBuilder.build());
  }
public void onProgress(Context context,String ID,String Progress) 
   {
	this.init(context);
	
	if(Progress.contains("Paused |") || Progress.contains("Progress |"))
	{
	 // Parse the percentage between the first two '|' separators
      temp = Progress.replace("%", " ");
      // Example: "Progress | 42.5% | 3 MB" becomes "Progress | 42.5  | 3 MB". indexer points just
      // past the first '|', the substring up to the second '|' trims to "42.5", and the bar shows
      // 43. Text with no second '|', or with a non-number there, throws.
      indexer = temp.indexOf("|") +1;
      temp = temp.substring(indexer,temp.indexOf("|", indexer)).trim();
      mBuilder.setProgress(100, Math.round(Float.valueOf(temp)), false);
	   indexer=0;
	   temp=null;
	 
	}
	else
	{
	    // Any other text shows a full bar.
	    mBuilder.setProgress(100, 100, false);
	 }
	
	// Text that contains "Progress" makes the notification ongoing, so it cannot be swiped away; a
	// paused or any other state becomes dismissable.
	if(Progress.contains("Progress"))
		 mBuilder.setOngoing(true).setAutoCancel(false);
	else
		 mBuilder.setOngoing(false).setAutoCancel(true);
    
	mBuilder.setContentText(Progress).setSound(null);
    mNotifyManager.notify(ID.hashCode(), mBuilder.build());
  }
public void onFinish (Context context,String ID,String mediapath) 
   {
    this.init(context);
   
    mBuilder.setContentText("Click to Play")
           .setProgress(0, 0, false);
    Intent i = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(String.valueOf(mediapath)));
    i.setDataAndType(Uri.parse(String.valueOf(mediapath)), "video/*");
    PendingIntent intent = PendingIntent.getActivity(context,ID.hashCode(), i,PendingIntent.FLAG_UPDATE_CURRENT);
     mBuilder.setContentIntent(intent).setOngoing(false).setAutoCancel(true).setSound(this.get_Default_Sound(context));
    mNotifyManager.notify(ID.hashCode(), mBuilder.build());
    }
public void onError(Context context,String ID,String msg) 
{
	this.init(context);
	mBuilder.setContentText(msg).setProgress(0,0,false);
	    Intent notificationIntent = new Intent(context, Our_Downloads.class);
	    // A new action on each call makes this intent differ from earlier ones under
	    // Intent.filterEquals, so no older PendingIntent is matched and a new one is made.
	    notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
	    PendingIntent intent = PendingIntent.getActivity(context,ID.hashCode(), notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	    mBuilder.setContentIntent(intent).setOngoing(false).setAutoCancel(true).setSound(getErrorSound(context));
	 mNotifyManager.notify(ID.hashCode(), mBuilder.build());
	 }

/**
 * Sound is on when the NOTIFICATION setting is 0, which is also its default; otherwise this
 * returns null, which leaves the notification silent.
 */
public Uri getErrorSound(Context context)
{
    boolean Enabled=(Preference_Manager.get_Settings_Int(context,Preference_Manager.NOTIFICATION, 0)==0);
    if(Enabled)
       return Uri.parse("android.resource://"+context.getPackageName()+"/raw/error");
     else
       return null;
}
/**
 * Uses the same NOTIFICATION rule as getErrorSound, but returns the system's default notification
 * sound.
 */
public Uri get_Default_Sound(Context context)
{
    boolean Enabled=(Preference_Manager.get_Settings_Int(context,Preference_Manager.NOTIFICATION, 0)==0);
    if(Enabled)
      return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    else
      return null; 
}
public void showUncompletedDownloads(Context context,int Size) 
{
	this.init(context);
	// A fixed tag's hashCode serves as the ID, so repeated calls replace one notification instead
	// of stacking new ones.
	String eventtag="UNFINISHEDDOWNLOADSNOTIFICATIONTAG";
	mBuilder.setContentTitle("Unfinished Downloads Found.").setContentText("You have "+Size+" Unfinished Downloads.")
    .setOngoing(false)
    .setAutoCancel(true);
	
	Intent notificationIntent = new Intent(context,Our_Downloads.class);
	notificationIntent.putExtra("C_COMMAND", 1);
	PendingIntent intent = PendingIntent.getActivity(context,eventtag.hashCode() ,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	mBuilder.setSmallIcon(R.drawable.download);
	mBuilder.setSound(get_Default_Sound(context)); 
	mBuilder.setContentIntent(intent);
	mNotifyManager.notify(eventtag.hashCode(), mBuilder.build());
}
}
