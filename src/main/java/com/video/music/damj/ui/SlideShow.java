/*
 * Runs the slide show on a main-thread Handler that posts this activity as its Runnable. onCreate
 * shows photo 0, and each onResume starts the music and schedules run for INTERVAL milliseconds
 * later. Each run advances index and re-posts itself until the list is used up. onPause removes
 * the pending run and pauses the music, and onDestroy frees the player.
 */
package com.video.music.damj.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.video.music.damj.FullImageLoader;
import com.video.music.damj.R;

import java.util.ArrayList;

/**
 * Plays the photo paths of the extra "list" full screen, one every few seconds, with the music
 * of the intent's data (none when it is null or empty).
 */
public class SlideShow extends Activity implements Runnable {

	/**
	 * Delay in milliseconds between photos.
	 */
	private static final int INTERVAL = 3000;
	private final Handler handler = new Handler();
	private ArrayList<String> list;
	private int index;
	private ImageView imageView;
	private FullImageLoader loader;
	private MediaPlayer player;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide_show);
		imageView = (ImageView) findViewById(R.id.imageView1);
		// A size of 0 is safe only because show always asks for full decoding, which skips the
		// division by size.
		loader = new FullImageLoader(this, (short) 0);
		// The caller must supply a non-empty list, because show reads list.get(0) at once.
		list = (ArrayList<String>) getIntent().getSerializableExtra("list");
		Uri music = getIntent().getData();
		// MediaPlayer.create gives null when it cannot prepare the source, so player may stay null
		// even with music. Every later use checks for that.
		if (music != null && !music.toString().isEmpty())
			player = MediaPlayer.create(this, music);
		show();
	}

	private void show() {
		imageView.setImageBitmap(loader.getBitmap(list.get(index), true));
		imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
	}

	/** The timer: the next photo, or the end of the show after the last. */
	@Override
	public void run() {
		// With two photos, onCreate shows index 0, the run after 3 seconds shows index 1, and the
		// run after 6 seconds makes index 2 and finishes.
		if (++index < list.size()) {
			show();
			handler.postDelayed(this, INTERVAL);
		} else
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null)
			player.start();
		// onPause removes this callback, so only one run is ever pending. A resume starts a full
		// interval again rather than the time that was left.
		handler.postDelayed(this, INTERVAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(this);
		if (player != null)
			player.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null)
			player.release();
	}
}
