/*
 * Stores slideshows in a SQLite database: each slideshow row holds a music URI, a cover image path
 * and a creation time, and its image paths go into a separate photos table keyed by the
 * slideshow's id. The constructor opens the database through the nested SQLiteOpenHelper, which
 * creates both tables when the file is new and drops and recreates them when the schema version
 * rises. Callers insert with addSlideShow, read through the two cursor methods, and must call
 * close when done, because each instance keeps one open handle in db.
 */
package com.video.music.damj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBAdapter {
	/**
	 * photoid is each photo row's own key, while _id holds the owning slideshow's _id, so many
	 * photo rows share one _id value and nothing in the schema links the two tables.
	 */
	public static final String PHOTOS_TABLE_CREATE = 
			"CREATE TABLE " + DBAdapter.PHOTOS + " ("
					+ Photos.photoid	   + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ Photos._id	+ " INTEGER, "
                	+ Photos.url 	    + " TEXT "
                	+ ");";

	public static final String SLIDE_SHOW_TABLE_CREATE = "CREATE TABLE " + DBAdapter.SLIDESHOW + " ("
			+ SlideShow._id																	+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ SlideShow.music															+ " TEXT, "
			+ SlideShow.front_url														+ " TEXT, "
			+ SlideShow.date															+ " INTEGER NOT NULL "
			+ " );";
	
	private static final String TAG = "KM"; 
	private static final String DATABASE_NAME     = "lite.db";
	private static final String PHOTOS  		          = "photos";
	private static final String SLIDESHOW = "slideshow";
	/**
	 * Raising this makes onUpgrade drop both tables, discarding every stored slideshow.
	 */
	private static final byte DATABASE_VERSION    = 1;
	private SQLiteDatabase db;
	private Context context;

	private DatabaseHelper mOpenHelper;

	public interface SlideShow {
		String _id      = "_id";
		String music    = "music";
		String front_url = "front_url";
		String date     = "date";
	}

	public interface Photos {
		String photoid	  = "photoid";
		String _id   = "_id";
		String url   = "url";
	}
	
	public DBAdapter(Context context) {
		this.mOpenHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		open();
	}
	
	public Context getContext() {
		return context;
	}
	
	/**
	 * If a writable handle can't be had, db falls back to a read-only one, so the insert and
	 * delete methods then cannot write.
	 */
	public DBAdapter open() throws SQLiteException {
		try {
			db = mOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = mOpenHelper.getReadableDatabase();
		}
		return this;
	}

	public void close() {
		if(db != null && db.isOpen())
		{ db.close();}
		Log.d("dbadapter", "********* DB Adapter Close***************");
	}

	public boolean isOpen() {
		return (db != null) ? db.isOpen() : false;
	}

	public void dropTable(String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
	}

	/**
	 * The CREATE statements have no IF NOT EXISTS, so this only succeeds after both tables have
	 * been dropped with dropTable.
	 */
	public void createTables() {
		Log.e("dbadapter","**********OnCreate***********************");
		mOpenHelper.createTables(db);
	}

	/**
	 * The slideshow row goes in first, with the first path as cover or null for an empty list; its
	 * new row id then keys one photos row per path, in list order. Example: paths [a, b] inserted
	 * as slideshow 5 give cover a and photo rows (5, a) and (5, b). If the slideshow insert
	 * returns -1, no photos are stored.
	 */
	public void addSlideShow(String music,ArrayList<String> paths) {
		ContentValues cv = new ContentValues();
		cv.put(SlideShow.music, music);
		cv.put(SlideShow.front_url, paths.size()>0?paths.get(0):null);
		cv.put(SlideShow.date, System.currentTimeMillis());
		long result = db.insertWithOnConflict(SLIDESHOW, null, cv,SQLiteDatabase.CONFLICT_IGNORE);
		if(result!=-1){
			for (String string : paths) {
				cv= new ContentValues();
				cv.put(Photos._id,result);
				cv.put(Photos.url,string);
				db.insertWithOnConflict(PHOTOS, null, cv,SQLiteDatabase.CONFLICT_IGNORE);
				Log.v(TAG,"Saving URL :"+string);
			}
		}

	}


	public void deleteTable(String tableName) {
		db.execSQL("DELETE FROM " + tableName + ";"); 
	}

	
	/**
	 * Returns a cursor already moved to its first row, or null if the query throws; the caller
	 * owns it and must close it.
	 */
	public Cursor getAllSlideShowCursor() {
		Cursor cursor = null;
		try {
			String query = "SELECT "+SLIDESHOW+'.'+SlideShow._id+','+SlideShow.date+','+SlideShow.music+","+SlideShow.front_url+" from "+SLIDESHOW+";";
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;

	}

	
	/**
	 * The id is bound as a query argument rather than concatenated, and the cursor comes back at
	 * its first row, or null on error.
	 */
	public Cursor getShowCursor(String _id) {
		Cursor cursor = null;
		try {
			String query = "SELECT "+Photos._id+","+Photos.url+" from "+PHOTOS+" where "+Photos._id+"=?;";
			cursor = db.rawQuery(query, new String[] { _id });
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;

	}

	/**
	 * onCreate runs only when the database file does not exist yet; onUpgrade runs when the stored
	 * version is lower than DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper (Context cont, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(cont, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.e("dbadapter","***************OnUpgrade*********************");
			Log.w(TAG,"Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + SLIDESHOW);
			db.execSQL("DROP TABLE IF EXISTS " + PHOTOS);
			onCreate(db);
		}
		public void createTables(SQLiteDatabase db) {
			Log.e("dbadapter","***********Database Created*****************");
			db.execSQL(SLIDE_SHOW_TABLE_CREATE);
			db.execSQL(PHOTOS_TABLE_CREATE);
		}

	}
}
