/*
 * Drives CreateSlideActivity end to end under Robolectric. Images stands in for the MediaStore and
 * returns two PNG paths, one 800 by 600 and one 300 by 400, in a fixed order. pick runs the real
 * MultiPhotoSelectActivity from the intent the screen started, ticks both photos, and feeds the
 * result and a music URI back. The tests then check the thumbnails, the preview intent, reordering
 * by drag, saving through DBAdapter, the toast shown without photos, and DBAdapter's table
 * commands.
 */
package com.video.music.damj.ui;

import static com.video.music.damj.TestFiles.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.video.music.damj.R;
import com.video.music.damj.TestFiles;
import com.video.music.damj.db.DBAdapter;
import com.video.music.damj.views.DraggableGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreateSlideActivityTest {

	/** The device's MediaStore. */
	public static class Images extends ContentProvider {
		static String[] paths;
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		@Override
		public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String path : paths)
				cursor.addRow(new Object[] { path });
			return cursor;
		}
	}

	private static final Uri MUSIC = Uri.parse("content://media/external/audio/media/7");
	private String a, b;
	private CreateSlideActivity create;

	@Before
	public void setUp() throws Exception {
		Images.paths = new String[] { a = TestFiles.png("a.png", 800, 600), b = TestFiles.png("b.png", 300, 400) };
		// Registered under the MediaStore authority, so the picker's query on EXTERNAL_CONTENT_URI
		// reaches this provider.
		Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
		create = Robolectric.setupActivity(CreateSlideActivity.class);
	}

	/** Picks both photos in MultiPhotoSelectActivity, then the music, as a user would. */
	private void pick() {
		create.findViewById(R.id.buttonChoosePictures).performClick();
		Intent request = shadowOf(create).getNextStartedActivity();
		// setup carries the picker through layout, so getChildAt in the grid returns real rows.
		Activity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class, request).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridView1);
		// Each item click flips one flag, so ticking rows 0 and 1 returns a, b in provider order.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		picker.findViewById(R.id.button1).performClick();
		// Passes the picker's result to CreateSlideActivity as onActivityResult would.
		shadowOf(create).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		create.findViewById(R.id.buttonMusic).performClick();
		request = shadowOf(create).getNextStartedActivity();
		// The music request wraps the actual GET_CONTENT intent in its EXTRA_INTENT extra.
		Intent music = request.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT + " audio/*", music.getAction() + " " + music.getType());
		shadowOf(create).receiveResult(request, Activity.RESULT_OK, new Intent().setData(MUSIC));
		// Runs main-thread work already posted, with no time passing.
		advance(0);
	}

	private Intent preview() {
		create.findViewById(R.id.buttonPreview).performClick();
		return shadowOf(create).getNextStartedActivity();
	}

	@Test
	public void pickedPhotosShowAsThumbnails() {
		pick();
		DraggableGridView grid = (DraggableGridView) create.findViewById(R.id.vgv);
		assertEquals(2, grid.getChildCount());
		assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
	}

	@Test
	public void previewSendsPhotosAndMusicToSlideShow() {
		pick();
		Intent show = preview();
		assertEquals(SlideShow.class.getName(), show.getComponent().getClassName());
		assertEquals(Arrays.asList(a, b), show.getSerializableExtra("list"));
		assertEquals(MUSIC, show.getData());
	}

	@Test
	public void dragReordersThePhotos() {
		pick();
		DraggableGridView grid = (DraggableGridView) create.findViewById(R.id.vgv);
		// half is half a cell, because the grid has three cells across. The point half, half is
		// the centre of cell 0, and 3 * half, half is the centre of cell 1.
		int half = grid.getWidth() / 6;
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, half, half, 0));
		// Waits past the long-press timeout, so the grid's onLongClick picks child 0 from the last
		// down point.
		advance(1000);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 3 * half, half, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3 * half, half, 0));
		assertEquals(Arrays.asList(b, a), preview().getSerializableExtra("list"));
	}

	@Test
	public void saveStoresTheShow() {
		pick();
		create.findViewById(R.id.buttonSave).performClick();
		DBAdapter db = new DBAdapter(create);
		Cursor show = db.getAllSlideShowCursor();
		// The cursors are read without moveToFirst, so the test expects DBAdapter to return them
		// already on their first row.
		assertEquals(MUSIC.toString(), show.getString(show.getColumnIndex("music")));
		// Column 0 of a show row is passed as the key of its photos, and column 1 of a photo row
		// holds the path.
		Cursor photos = db.getShowCursor(show.getString(0));
		assertEquals(a, photos.getString(1));
		photos.moveToNext();
		assertEquals(b, photos.getString(1));
	}

	@Test
	public void previewAndSaveWithoutPhotosShowAToast() {
		preview();
		// Both buttons must give the same toast, and Save must leave the screen open.
		assertEquals("قم باختيار الصور اولا", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		create.findViewById(R.id.buttonSave).performClick();
		assertEquals("قم باختيار الصور اولا", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
	}

	@Test
	public void deletedAndRecreatedTablesTakeNewShows() {
		DBAdapter db = new DBAdapter(create);
		db.addSlideShow("", new ArrayList<String>(Arrays.asList(a, b)));
		// Emptying photos leaves the slideshow row, so show 1 has no photos but is still listed.
		db.deleteTable("photos");
		assertEquals(0, db.getShowCursor("1").getCount());
		assertEquals(1, db.getAllSlideShowCursor().getCount());
		db.dropTable("photos");
		db.dropTable("slideshow");
		// After dropping and recreating both tables, the test expects the next show to be numbered
		// 1 again.
		db.createTables();
		assertEquals(0, db.getAllSlideShowCursor().getCount());
		db.addSlideShow("", new ArrayList<String>(Arrays.asList(b)));
		assertEquals(b, db.getShowCursor("1").getString(1));
		db.close();
		assertFalse(db.isOpen());
	}
}
