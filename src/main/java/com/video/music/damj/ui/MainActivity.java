/*
 * Home screen. On creation it initializes the ad client, requests an interstitial ad that
 * onReceiveAd shows as soon as it loads, and copies the slideshow database file into a backup
 * folder under the app's files directory. The public View-taking methods open the create, list and
 * settings screens or store listings. While the ad client's endAd flag is set, the back key opens
 * its end-wall screen and finishes this activity instead of the usual back handling.
 */
package com.video.music.damj.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dexati.adclient.Dexati;
import com.dexati.adclient.EndWall;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.video.music.damj.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MainActivity extends Activity implements AdListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
			Dexati.initialize(this);
			InterstitialAd interstitial = new InterstitialAd(this, getString(R.string.ad_unit_id));
			// This activity is the listener, so the load result arrives in onReceiveAd or
			// onFailedToReceiveAd below.
			interstitial.setAdListener(this);
			interstitial.loadAd(new AdRequest());
			// Runs on every creation and overwrites any earlier backup with the current file
			// contents.
			copyDB();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && Dexati.endAd) {
			startActivity(new Intent(this, EndWall.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.smooth, R.anim.smooth);
	}
	
	// Copies the app database into the app's private "backup" folder.
private void copyDB(){
			
			File folder=new File(getFilesDir(), "backup");
			if(!folder.exists())
				 folder.mkdirs();
			
		    FileChannel source=null;
		    FileChannel destination=null;
		    // The same file name that DBAdapter opens; if it doesn't exist yet, FileInputStream
		    // throws FileNotFoundException, an IOException, so the error is logged and no backup
		    // is written.
		    File currentDB = getDatabasePath("lite.db");
		    File backupDB = new File(folder, "lite.db");
		    try {
				FileInputStream fis = new FileInputStream(currentDB);
		        try {
		            source = fis.getChannel();
		            FileOutputStream fos = new FileOutputStream(backupDB);
		            destination = fos.getChannel();
		            // Copies from offset 0 for the source's full size in one call.
		            source.transferTo(0, source.size(), destination);
		        } finally {
		            // Closing a channel obtained from a stream also closes that stream, so fis and
		            // fos are released here.
		            if (source != null) {
		                source.close();
		            }
		            if (destination != null) {
		                destination.close();
		            }
		        }
			} catch (IOException e) {
				  Log.e("backup", "Error backuping up database: " + e.getMessage(), e);
			
			}
		
	}
	/**
	 * Takes a View, so it is a separate overload from the lifecycle onCreate(Bundle) and does not
	 * replace it.
	 */
	public void onCreate(View v)
	{
		startActivity(new Intent().setClass(this, CreateSlideActivity.class));
	}
	public void onView(View v)
	{
		
		startActivity(new Intent().setClass(this, MySlideShows.class));
	}
	public void onSetup(View v)
	{
		startActivity(new Intent().setClass(this, PreferencesActivity.class));
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad  arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad  arg0) {
		
	}
	 @Override 
	    public void onReceiveAd(Ad ad) {
		 // Only interstitials are shown; the type check guards the cast.
		 if (ad instanceof InterstitialAd) { 
             ((InterstitialAd)ad).show(); 
		 }
		 }
	
	public void onAd1(View v)
	{
		// Opens the store listing as a new task; if no installed app handles market URIs,
		// startActivity throws ActivityNotFoundException.
		Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tv.control.remote"));
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
	}
	public void onAd2(View v)
	{
		
		Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lock.voices"));
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
	}
	public void onAd3(View v)
	{
		Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wifi.password"));
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
	}
	public void onAd4(View v)
	{
		Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.ranat.dinya"));
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
	}
	public void onAd5(View v)
	{
		Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.talker"));
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
	}
	public void onAd6(View v)
	{
		Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.miroir"));
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
	}
	public void onMore(View v)
	{
		Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Dexati"));
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
	}
}
