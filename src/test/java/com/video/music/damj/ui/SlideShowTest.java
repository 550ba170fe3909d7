/*
 * Runs SlideShow under Robolectric with two PNGs of known widths, so the width of the shown bitmap
 * tells which photo is on screen. play registers the music URI with ShadowMediaPlayer, builds the
 * activity through its whole start, and reads the private player by reflection. The tests step the
 * main looper in 3-second intervals to check the order of the photos, the end of the show, and
 * what pausing and an empty music URI do.
 */
package com.video.music.damj.ui;

import static com.video.music.damj.TestFiles.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.video.music.damj.R;
import com.video.music.damj.TestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

	private SlideShow show;

	/** A show of a 40 pixels wide photo, then a 30 pixels wide one; the music is playable. */
	private ActivityController<SlideShow> play(String music) throws Exception {
		Uri uri = Uri.parse(music);
		// ShadowMediaPlayer can prepare only sources with registered media info. Here that is a
		// 60-second duration with no preparation delay, so MediaPlayer.create succeeds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		ArrayList<String> list = new ArrayList<String>(
				Arrays.asList(TestFiles.png("a.png", 40, 30), TestFiles.png("b.png", 30, 40)));
		// setup runs onCreate, onStart and onResume, so photo 0 is shown, the music is playing and
		// the first timer is posted.
		ActivityController<SlideShow> controller = Robolectric.buildActivity(SlideShow.class,
				new Intent().putExtra("list", list).setData(uri)).setup();
		show = controller.get();
		return controller;
	}

	private int shownWidth() {
		return ((BitmapDrawable) ((ImageView) show.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getWidth();
	}

	private MediaPlayer player() {
		// Reads the private field by name, so renaming it breaks these tests.
		return ReflectionHelpers.getField(show, "player");
	}

	@Test
	public void playsThePhotosInOrderWithMusic() throws Exception {
		play("content://media/external/audio/media/7");
		assertEquals(40, shownWidth());
		assertTrue(player().isPlaying());
		// The first run shows index 1, 30 wide. The second run, 3 seconds later, passes the end of
		// the list and finishes.
		advance(3000);
		assertEquals(30, shownWidth());
		assertFalse(show.isFinishing());
		advance(3000);
		assertTrue(show.isFinishing());
	}

	@Test
	public void leavingStopsMusicAndTimer() throws Exception {
		// pause calls onPause, which removes the timer and pauses the player. Ten seconds later
		// photo a is still shown.
		play("content://media/external/audio/media/7").pause();
		assertFalse(player().isPlaying());
		advance(10000);
		assertEquals(40, shownWidth());
	}

	@Test
	public void emptyMusicUriPlaysWithoutMusic() throws Exception {
		// An empty string parses to an empty Uri, not null, so only the isEmpty test keeps the
		// player null.
		play("");
		assertNull(player());
		advance(3000);
		assertEquals(30, shownWidth());
	}
}
