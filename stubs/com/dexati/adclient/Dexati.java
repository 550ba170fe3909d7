// Stand-in for the Dexati ad client SDK, which is not to be had: only the members the app calls.
package com.dexati.adclient;

import android.app.Activity;

public class Dexati {

	/** Whether the end-wall ad is on: the back key on the main screen then opens EndWall. */
	public static boolean endAd;

	public static void initialize(Activity activity) {
		endAd = true;
	}
}
