/*
 * Settings screen built from R.xml.prefs. It registers itself for shared-preference changes in
 * onCreate and unregisters in onDestroy. It also wires the share preference to send a plain-text
 * message, the share text resource followed by MarketLink, through the system chooser. The change,
 * dismiss and resume callbacks add nothing to the framework defaults.
 */
package com.video.music.damj.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.video.music.damj.R;

public class PreferencesActivity extends PreferenceActivity implements
		DialogInterface.OnDismissListener, SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String PREF_SETTINGS_KEY = "settings_key";
	/**
	 * The leading spaces separate this from the share text it is appended to in onPreferenceClick.
	 */
	public static final String MarketLink = "    https://play.google.com/store/apps/details?id=com.video.music.damj";
	@Override
	protected void onDestroy() {
		SharedPreferences sp = getPreferenceManager().getSharedPreferences();
		// Matches the registration in onCreate, so the preferences no longer hold this activity
		// once it is destroyed.
		sp.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);

		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		// The preference key comes from R.string.share; findPreference returns null if prefs.xml
		// has no preference with that key.
		final Preference sharePref =   findPreference(getString(R.string.share));
		sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				String shareMsg = PreferencesActivity.this.getString(R.string.share_text);
				shareMsg = shareMsg + MarketLink;
				String shareSub = PreferencesActivity.this.getString(R.string.sharesub_text);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// When the task is reset, the chooser's target activity is cleared from it instead
				// of staying on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

				intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
				intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
				PreferencesActivity.this.startActivity(Intent.createChooser(intent, "How do you want to share?"));



				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	protected void onResume() {
		super.onResume();        
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

}
