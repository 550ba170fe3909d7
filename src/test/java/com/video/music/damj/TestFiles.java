/*
 * Helpers for the Robolectric tests: real PNG files whose decoded size is known, and a way to run
 * delayed main-thread work.
 */
package com.video.music.damj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

public class TestFiles {

	/** Writes a real PNG of that size, so that the photos' sizes tell them apart. */
	public static String png(String name, int width, int height) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		// The image is all black, and only its width and height matter to the tests.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	public static void advance(int millis) {
		// Runs every task posted to the main looper within that much simulated time, so
		// advance(3000) fires a postDelayed of 3000 milliseconds.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
