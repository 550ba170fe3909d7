/*
 * Checks MySlideShows against two shows saved before the screen starts. The first has no music and
 * the photos a, b, 40 by 30 and 30 by 40. The second has music and the photos b, a. One test reads
 * the first row's date text and waits for its front photo to load. The other taps the second row
 * and inspects the SlideShow intent.
 */
package com.video.music.damj.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.video.music.damj.R;
import com.video.music.damj.TestFiles;
import com.video.music.damj.db.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MySlideShowsTest {

	private static final String MUSIC = "content://media/external/audio/media/7";
	private String a, b;
	private MySlideShows shows;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		a = TestFiles.png("a.png", 40, 30);
		b = TestFiles.png("b.png", 30, 40);
		// The shows are saved through the application context before the activity starts, so its
		// list finds them when it loads.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.addSlideShow("", new ArrayList<String>(Arrays.asList(a, b)));
		db.addSlideShow(MUSIC, new ArrayList<String>(Arrays.asList(b, a)));
		shows = Robolectric.setupActivity(MySlideShows.class);
		list = (ListView) shows.findViewById(R.id.listView1);
	}

	@Test
	public void listsTheShowsWithDateAndFrontPhoto() throws Exception {
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		String date = ((TextView) row.findViewById(R.id.textView1)).getText().toString();
		// Expects two digits, a word, two digits, then " @ " and a time in hours and minutes. The
		// actual text is the message shown on failure.
		assertTrue(date, date.matches("\\d\\d \\S+ \\d\\d @ \\d\\d:\\d\\d"));
		ImageView front = (ImageView) row.findViewById(R.id.imageView1);
		// The image loads off the main thread, so the loop sleeps and runs posted work up to 100
		// times, about 5 seconds, until photo a replaces the placeholder.
		for (int i = 0; i < 100 && width(front) != 40; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(40, width(front));
	}

	/** The width of the photo shown, or of the placeholder before it. */
	private static int width(ImageView view) {
		// Both the placeholder and the photo must be BitmapDrawables, or the cast fails.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void tapReplaysTheShow() {
		// Row 1 is the show saved second, and 2 is passed as its row id.
		list.performItemClick(list.getChildAt(1), 1, 2);
		Intent show = shadowOf(shows).getNextStartedActivity();
		assertEquals(SlideShow.class.getName(), show.getComponent().getClassName());
		assertEquals(Arrays.asList(b, a), show.getSerializableExtra("list"));
		assertEquals(MUSIC, show.getDataString());
	}
}
