/*
 * Robolectric tests that start MainActivity and judge it by the last URL its WebView loaded and by
 * whether its task moved to the back. press reloads a blank page before each key, so any other URL
 * afterward came from that key alone.
 */
package com.solrolia.acs;

import static org.junit.Assert.*;
import static android.view.KeyEvent.KEYCODE_BACK;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private static final String BLANK = "about:blank";

	private MainActivity start(boolean background) {
		// startLoadsLaunchPageInFrontOrBehind checks that this extra decides whether the task
		// moves to the back.
		Intent intent = new Intent().putExtra("cdvStartInBackground", background);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private String press(MainActivity activity, int keyCode, long time, int repeat) {
		WebView view = activity.findViewById(100);
		view.loadUrl(BLANK);
		KeyEvent event = new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, repeat);
		// Back must be reported as handled even when no script runs, and other keys as not
		// handled.
		assertEquals(keyCode == KEYCODE_BACK, activity.onKeyDown(keyCode, event));
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void startLoadsLaunchPageInFrontOrBehind() {
		for (boolean background : new boolean[] {false, true}) {
			MainActivity activity = start(background);
			WebView view = activity.findViewById(100);
			assertEquals("file:///android_asset/www/index.html", shadowOf(view).getLastLoadedUrl());
			assertEquals(background, shadowOf(activity).isTaskMovedToBack());
		}
	}

	@Test
	public void backKeyRunsScriptOncePer400Ms() {
		MainActivity activity = start(false);
		assertTrue(press(activity, KEYCODE_BACK, 1000, 0).contains("goBack()"));
		// Only 300 ms after the script ran at 1000, so nothing loads.
		assertEquals(BLANK, press(activity, KEYCODE_BACK, 1300, 0));
		// 401 ms after 1000; passing shows the window counts from the last run, not from the
		// ignored press at 1300.
		assertTrue(press(activity, KEYCODE_BACK, 1401, 0).startsWith("javascript:"));
		// A repeat count above zero loads nothing, even long after the last run.
		assertEquals(BLANK, press(activity, KEYCODE_BACK, 5000, 1));
		assertEquals(BLANK, press(activity, KeyEvent.KEYCODE_VOLUME_UP, 5000, 0));
	}

	@Test
	public void permissionNamesAreDeclared() throws Exception {
		for (String name : new String[] {Manifest.permission.C2D_MESSAGE, Manifest.permission.RECEIVE_ADM_MESSAGE}) {
			// getPermissionInfo throws NameNotFoundException for an undeclared name, which fails
			// the test.
			RuntimeEnvironment.getApplication().getPackageManager().getPermissionInfo(name, 0);
		}
	}
}
