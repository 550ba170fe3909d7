/*
 * Lists saved slideshows. onCreate loads every slideshow row through DBAdapter into a
 * CursorAdapter whose rows show the save time and the cover image. Tapping a row reads that row's
 * _id and music, fetches its photo paths with getShowCursor, and starts SlideShow with the list
 * and music URI marked as an old slideshow. The DBAdapter stays open for the whole activity
 * lifetime; onDestroy releases the cursor before closing the database.
 */
package com.video.music.damj.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.video.music.damj.BaseActivity;
import com.video.music.damj.R;
import com.video.music.damj.db.DBAdapter;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MySlideShows extends BaseActivity {

	private ListView mList;
	private DBAdapter mdbAdapter;
	private MyAdapter mAdapter;
	private DisplayImageOptions options;
	private static final String TAG = "KM";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies when the views are inflated.
		setTheme(R.style.Theme_Sherlock); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myslide_show);
        mList = (ListView) findViewById(R.id.listView1);
		mdbAdapter=new DBAdapter(getBaseContext());
		 options = new DisplayImageOptions.Builder()
		  .showStubImage(R.drawable.ic_gallery)
		  .showImageForEmptyUri(R.drawable.ic_gallery)
		  .cacheInMemory()
		  .cacheOnDisc()
		  .build();
		Cursor c=mdbAdapter.getAllSlideShowCursor();
		mAdapter=new MyAdapter(getBaseContext(),c);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try{
					Cursor cursor=mAdapter.getCursor();
					// The adapter's shared cursor is moved to the tapped row; columns are then
					// looked up by name rather than by position.
					cursor.moveToPosition(position);
					String number=cursor.getString(cursor.getColumnIndex(DBAdapter.SlideShow._id));
					String music=cursor.getString(cursor.getColumnIndex(DBAdapter.SlideShow.music));
					Log.v(TAG, "number :"+number);
					Cursor c=mdbAdapter.getShowCursor(number);
					ArrayList<String> array=new ArrayList<String>();
					
					// The first row is read before the loop and moveToNext reads the rest; a
					// slideshow with no photo rows makes getString throw, which the catch below
					// turns into a toast.
					c.moveToFirst();
					array.add(c.getString(c.getColumnIndex(DBAdapter.Photos.url)));
					
					while (c.moveToNext()) {
						array.add(c.getString(c.getColumnIndex(DBAdapter.Photos.url)));
					}
					c.close();
					Intent i = new Intent();
					i.putExtra("list", array);
					// The stored music string is parsed back to a URI; an empty string when no
					// track was picked.
					i.setData(Uri.parse(music));
					i.putExtra("oldslide",true);
					i.setClass(MySlideShows.this, SlideShow.class);
					startActivity(i);

				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getBaseContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// changeCursor(null) closes the old cursor, which must happen before the database handle
		// it reads from is closed.
		mAdapter.changeCursor(null);
		mdbAdapter.close();
	}
	public class MyAdapter extends CursorAdapter {

		private LayoutInflater mInflater;
		public MyAdapter(Context context, Cursor c) {
			super(context, c);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final ViewHolder holder = (ViewHolder) view.getTag();
			// Recycled row views are cleared so the previous row's text and image do not show
			// while the new cover loads.
			holder.resetViews();
			
			// Epoch milliseconds written by addSlideShow; java.sql.Date extends java.util.Date, so
			// SimpleDateFormat can format it.
			long date=cursor.getLong(cursor.getColumnIndex(DBAdapter.SlideShow.date));
			Date d = new Date(date);
			String format = "dd MMM yy @ HH:mm";
			// The pattern gives the day, the short month name and a two-digit year, then the
			// 24-hour time after an @.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			
			holder.text1.setText(sdf.format(d));
			
			String imageUrl=cursor.getString(cursor.getColumnIndex(DBAdapter.SlideShow.front_url));
			imageLoader.displayImage("file://"+imageUrl, holder.icon, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The fade-in starts only once the bitmap has loaded, not when the stub image
					// is shown.
					Animation anim = AnimationUtils.loadAnimation(MySlideShows.this, R.anim.fade_in);
					holder.icon.setAnimation(anim);
					anim.start();
				}
			});

		}




		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View itemLayout = mInflater.inflate(R.layout.row_list, parent,false);
			final ViewHolder holder = new ViewHolder();

			holder.text1 = (TextView)  itemLayout.findViewById(R.id.textView1);
			holder.icon = (ImageView)  itemLayout.findViewById(R.id.imageView1);

			itemLayout.setTag(holder);
			return itemLayout;
		}
		private class ViewHolder {
			TextView text1;
			ImageView icon;
			public void resetViews() {
				text1.setText("");
				icon.setImageDrawable(null);
			}
		}	

	}
}
