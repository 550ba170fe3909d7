/*
 * Lets the Robolectric test be run as a program. main runs the class through JUnitCore and exits
 * with 0 only when it passes. The test starts MainActivity and walks its decor view depth first,
 * printing the text of every TextView, buttons included.
 */
package com.video.music.damj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.music.damj.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the main screen under Robolectric and prints the texts that it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Must be set before runClasses, because the Robolectric runner reads it once the test run
		// starts.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		print(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView)
			System.out.println(((TextView) view).getText());
		// The instanceof test in the condition makes the loop run zero times for views that are
		// not groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
