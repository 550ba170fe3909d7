/*
 * Queries the MediaStore once in onCreate for the file path of every image, and keeps one checked
 * flag per path in a parallel array. The grid adapter draws each path's thumbnail through the
 * shared image loader and sets its check box from that array. Item clicks flip the flags, and the
 * button reads them back in MediaStore order. The array is the only record of the choice, and the
 * rows only mirror it.
 */
package com.video.music.damj.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.video.music.damj.BaseActivity;
import com.video.music.damj.R;

import java.util.ArrayList;

/** Lists the device's photos to check; the button returns the checked paths as "list". */
public class MultiPhotoSelectActivity extends BaseActivity {

	/**
	 * Index i in paths and index i in checked describe the same photo. checked is sized once,
	 * right after the query, so paths must not grow after that.
	 */
	private final ArrayList<String> paths = new ArrayList<String>();
	private boolean[] checked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_photo_select);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor leaves paths empty, so the grid shows nothing and the button can only
		// cancel.
		if (c != null) {
			while (c.moveToNext())
				paths.add(c.getString(0));
			c.close();
		}
		checked = new boolean[paths.size()];

		GridView grid = (GridView) findViewById(R.id.gridView1);
		// Resource 0 is never inflated, because getView inflates row_photo itself.
		grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Rows are recycled, so both the box and the image are reset for every position.
				// Otherwise a reused row would keep another photo's tick.
				if (view == null)
					view = getLayoutInflater().inflate(R.layout.row_photo, parent, false);
				((CheckBox) view.findViewById(R.id.checkBox1)).setChecked(checked[position]);
				imageLoader.displayImage("file://" + paths.get(position), (ImageView) view.findViewById(R.id.imageView1));
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flag changes first and the visible box is only made to match it. A row
				// scrolled away and back is redrawn from the flag.
				checked[position] = !checked[position];
				((CheckBox) view.findViewById(R.id.checkBox1)).setChecked(checked[position]);
			}
		});
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < checked.length; i++)
					if (checked[i])
						list.add(paths.get(i));
				// With nothing ticked, the caller gets RESULT_CANCELED and no intent, so it never
				// sees an empty list.
				if (list.isEmpty())
					setResult(RESULT_CANCELED);
				else
					setResult(RESULT_OK, new Intent().putExtra("list", list));
				finish();
			}
		});
	}
}
