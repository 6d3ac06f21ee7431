/*
 * Counts app launches in a private preferences file and opens the rating activity once enough
 * launches and days have passed, unless it was told never to show again.
 */
package com.sylafen.whatsappsuite.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public class AppRater {
	public static void showRaterDialog(Context mContext, SharedPreferences.Editor editor) {
		Intent intent = new Intent();
		// Lets a Context that is not an Activity start the rating screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(mContext, AcDialogRater.class);	
		
		mContext.startActivity(intent);
	}
	
    /**
     * Shows the rate dialog if the criteria is satisfied	 */
    public static void checkAndShowRater(Context context,boolean ok) {
    	SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    	if (prefs.getBoolean("dontshowagain", false)) { return ; }
    	
    	SharedPreferences.Editor editor = prefs.edit(); 
    	
    	// Increment launch counter
    	long launch_count = prefs.getLong("launch_count", 0) + 1;
    	editor.putLong("launch_count", launch_count);
    	
    	// Get date of first launch
    	Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
    	if (date_firstLaunch == 0) {
    		date_firstLaunch = System.currentTimeMillis();
    		editor.putLong("date_firstlaunch", date_firstLaunch);
    	}
    	
    	// Wait at least n days before opening
    	if (launch_count >= 25) {
    		// Both limits must hold. Say the first launch is on day 0: a 25th launch on day 2
    		// shows nothing, while a 26th launch on day 3 shows the dialog. When ok is false,
    		// launches are still counted.
    		if (System.currentTimeMillis() >= date_firstLaunch + (
    				3 * DateUtils.DAY_IN_MILLIS)) {
    			if (ok) {
    				showRaterDialog(context, editor);
    			}
    		}
    	}
    	
    	editor.commit();
    }	
}
