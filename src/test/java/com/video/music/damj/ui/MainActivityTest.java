/*
 * Starts a new MainActivity for each test and checks where its controls lead. click finds a view
 * by its text, clicks it, and returns the intent it started. The tests cover the menu buttons, the
 * share item in settings, the promo link, the back key and EndWall, the interstitial ad stub's log
 * line, and the copy of the saved shows that a later start writes to backup/lite.db in private
 * storage.
 */
package com.video.music.damj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dexati.adclient.EndWall;
import com.video.music.damj.db.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new instance for every test, so each test gets a fresh, resumed MainActivity.
	 */
	private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

	/** Clicks the button that shows text, and tells what it started. */
	private Intent click(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// The match is on contained text, ignoring case, and the first view found is clicked, so
		// the texts must not also appear in an earlier view.
		main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Returns null when the click started nothing, so a wrong label fails with a
		// NullPointerException.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void menuButtonsStartTheirScreens() {
		assertEquals(CreateSlideActivity.class.getName(), click("New slide show").getComponent().getClassName());
		assertEquals(MySlideShows.class.getName(), click("My slide shows").getComponent().getClassName());
		assertEquals(PreferencesActivity.class.getName(), click("Settings").getComponent().getClassName());
	}

	@Test
	public void settingsShareOpensTheChooser() {
		// The intent the Settings button started is reused to build the PreferencesActivity.
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, click("Settings")).setup().get();
		ListView list = settings.getListView();
		// Row 0 of the settings list is the share item.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Slide Show Maker", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Make slide shows of your photos with music:" + PreferencesActivity.MarketLink,
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void promoButtonSendsItsMarketLink() {
		assertEquals("market://details?id=com.example.miroir", click("Mirror").getDataString());
	}

	@Test
	public void backKeyOpensEndWallAndFinishes() {
		// Calls onKeyDown directly rather than dispatching the key through the window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(EndWall.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void startShowsTheInterstitial() {
		// The InterstitialAd stub logs under this tag when show is called, and answers loadAd at
		// once. The ad must therefore already be shown once setupActivity returns.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("Interstitial shown"));
	}

	@Test
	public void secondStartBacksUpTheSavedShowsPrivately() {
		DBAdapter db = new DBAdapter(main);
		// The show is saved with an empty music string and a single photo, which becomes its
		// front_url.
		db.addSlideShow("", new ArrayList<String>(Arrays.asList("/a.png")));
		db.close();
		// A second MainActivity start is what writes the backup. Both activities share the app's
		// files directory, so main's path points at it.
		Robolectric.setupActivity(MainActivity.class);
		String backup = main.getFilesDir() + "/backup/lite.db";
		Cursor c = SQLiteDatabase.openDatabase(backup, null, SQLiteDatabase.OPEN_READONLY)
				.rawQuery("SELECT front_url FROM slideshow", null);
		assertTrue(c.moveToFirst());
		assertEquals("/a.png", c.getString(0));
	}
}
