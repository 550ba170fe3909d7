/*
 * Builds a new slideshow. The user picks images through MultiPhotoSelectActivity (request code 0)
 * and a music track through the system content chooser (request code 1); onActivityResult adds the
 * picked paths to paths and one thumbnail tile per path to the draggable grid. Dragging a tile
 * reorders paths to match, so the list order is what Preview hands to SlideShow and what Save
 * writes through DBAdapter. Both buttons need at least one image pick first, because paths stays
 * null until then.
 */
package com.video.music.damj.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.video.music.damj.FullImageLoader;
import com.video.music.damj.OnRearrangeListener;
import com.video.music.damj.R;
import com.video.music.damj.db.DBAdapter;
import com.video.music.damj.views.DraggableGridView;

import java.util.ArrayList;

public class CreateSlideActivity extends Activity implements View.OnClickListener {
	
	DraggableGridView dgv;
	private TextView textViewMessagetitle;
	private Uri musicUrl;
	private FullImageLoader mLoader=null;
	private ArrayList<String> paths;
	private static final String TAG = "KM";
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_slide);
		
		dgv = (DraggableGridView) findViewById(R.id.vgv);
		textViewMessagetitle = (TextView) findViewById(R.id.textViewMessagetitle);
		mLoader=new FullImageLoader(this.getBaseContext(),(short) 200);
		setListeners();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.smooth, R.anim.smooth);
	}
	
	private void setListeners() {
		dgv.setOnRearrangeListener( new OnRearrangeListener() {

			@Override
			public void onRearrange(int oldIndex, int newIndex) {
				// Removing and then inserting at newIndex moves one entry; for example [a, b, c]
				// moved from 0 to 2: remove leaves [b, c], and adding at 2 gives [b, c, a].
				String path = paths.remove(oldIndex);
				if (oldIndex < newIndex)
					paths.add(newIndex, path);
				else
					paths.add(newIndex, path);

			}

        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonPreview:
		{
			if(paths==null){
				Toast.makeText(getBaseContext(), "قم باختيار الصور اولا", Toast.LENGTH_SHORT).show();
			}else
			{
			Intent i = new Intent();
			// The list goes as a Serializable extra, and the music URI, possibly null, rides as
			// the intent data.
			i.putExtra("list", paths);
			i.setData(musicUrl);
			i.putExtra("preview", true);
			i.putExtra("oldslide",false);
			i.setClass(this, SlideShow.class);
			startActivity(i);
			}
		}
			break;
		case R.id.buttonSave:
		{
			if(paths==null){
				Toast.makeText(getBaseContext(), "قم باختيار الصور اولا", Toast.LENGTH_SHORT).show();
			}else{
				Log.v(TAG, "List Size :"+paths.size());
			// A fresh adapter is opened for this one insert and closed straight after, so no
			// database handle outlives the finishing activity.
			DBAdapter mdbAdapter=new DBAdapter(this);
			// Without a chosen track an empty string is stored as the music value.
			mdbAdapter.addSlideShow(musicUrl!=null?musicUrl.toString():"", paths);
			mdbAdapter.close();
			Toast.makeText(getBaseContext(), "Saved!", Toast.LENGTH_SHORT).show();
			finish();
			}
		}
			break;

		case R.id.buttonChoosePictures:
			startActivityForResult(new Intent().setClass(this, MultiPhotoSelectActivity.class),0);
			break;
		case R.id.buttonMusic:
			Intent intent = new Intent();
			intent.setType("audio/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);
			break;

		}
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if((resultCode==RESULT_OK) && (data!=null)){
			if(requestCode==0){
			// The first round of picks becomes paths itself; later rounds are appended, so several
			// rounds add up.
			ArrayList<String> picked=(ArrayList<String>) data.getSerializableExtra("list");
			if(paths==null)
				paths=picked;
			else
				paths.addAll(picked);
			if(picked!=null){
				textViewMessagetitle.setVisibility(View.VISIBLE);
				dgv.setVisibility(View.VISIBLE);
				// Tiles are appended after the existing ones, matching the new paths' positions at
				// the end of the list.
				for (int i = 0; i < picked.size(); i++) {
					ImageView   iv=new ImageView(this);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					Bitmap bm=mLoader.getBitmap(picked.get(i),false);
					iv.setImageBitmap(bm);
					dgv.addView(iv);
				}
			}
			
			}else if(requestCode ==1)
				musicUrl= data.getData();
		}
	}
	
	
}
