/*
 * Test driver shared by the app's Robolectric tests: it resets static state, launches MainActivity
 * and draws its loading view until the sound choice appears, then follows each started intent to
 * the activity it resolves to, building that activity as the host would. Input goes in as clicks,
 * list-row presses, key down/up pairs and touch down/up pairs, each followed by idle() so posted
 * work and dialogs are done before the test looks. Screen records every string drawn, which
 * GameTest reads in place of pixels.
 */
package com.brivevik.kingscupderby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brivevik.kingscupderby.Data.GameData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives the app as a player does: from the launcher, with taps, keys and drawn frames. */
final class Play {
	private Play() {
	}

	/** Sets static fields as a new process has them, and tells the host the music exists. */
	static void reset() {
		// The values a new process starts with; tests and the app change these statics, and they
		// outlive a test.
		Const.pastlevel = 0;
		Const.fontsize_large = 26;
		Const.fontsize_small = 24;
		Arrays.fill(GameData.Topscore, 0);
		GameData.gamestr = "";
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// ShadowMediaPlayer needs media info for each data source it prepares; this registers the
		// intro music the app loads.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.intro),
				new ShadowMediaPlayer.MediaInfo());
	}

	static SharedPreferences prefs() {
		// The preferences file named after app_name, which the app saves the balance and scores to
		// and reads at start.
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getString(R.string.app_name), Activity.MODE_PRIVATE);
	}

	static void idle() {
		// Runs every task queued on the main looper, so posted handlers and dialogs finish before
		// the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the launcher activity and draws the loading view until the sound screen is up. */
	static MainActivity launch() {
		// setup() runs create, start and resume and makes the activity visible, so the loading
		// view has a size to draw at.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View loading = main.findViewById(R.id.loadingview);
		Canvas canvas = new Canvas(Bitmap.createBitmap(loading.getWidth(), loading.getHeight(), Bitmap.Config.ARGB_8888));
		// Draws the loading view at most 1000 times until the sound choice buttons exist; the
		// bound stops a stuck load from hanging.
		for (int i = 0; i < 1000 && main.findViewById(R.id.sound_yes) == null; i++)
			loading.draw(canvas);
		idle();
		return main;
	}

	/** The activity that the last started intent resolves to, built as the host builds it. */
	static <T extends Activity> T follow(Activity from, Class<T> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// The intent must resolve to the expected class through the manifest, not just name it.
		assertEquals(to.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		// The new activity is built from the intent itself, so its extras reach it.
		T next = Robolectric.buildActivity(to, intent).setup().get();
		idle();
		return next;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static MenuActivity toMenu(boolean sound) {
		MainActivity main = launch();
		// Choosing sound or not, then tapping the intro, opens the menu.
		click(main, sound ? R.id.sound_yes : R.id.sound_no);
		click(main, R.id.introview);
		return follow(main, MenuActivity.class);
	}

	/** Taps row {@code row} of the menu's button list. */
	static void press(MenuActivity menu, int row) {
		ListView list = menu.menubtnlist;
		// A fresh row view from the adapter is clicked, running whatever listener the adapter sets
		// on it.
		list.getAdapter().getView(row, null, list).performClick();
		idle();
	}

	static List<String> rows(MenuActivity menu) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < menu.menubtnlist.getAdapter().getCount(); i++)
			rows.add((String) menu.menubtnlist.getAdapter().getItem(i));
		return rows;
	}

	/** Main menu, Start Game, Enter Game. */
	static GameActivity toGame(MenuActivity menu) {
		// Row 0 is Start Game, and row 0 of the list it shows is Enter Game.
		press(menu, 0);
		press(menu, 0);
		return follow(menu, GameActivity.class);
	}

	static void key(Activity activity, int code) {
		// Both halves of the key are sent, so a handler on either one sees it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	static void tap(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make one tap.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", dialog);
		return dialog;
	}

	static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** A screen that keeps the texts drawn on it. */
	static final class Screen extends Canvas {
		/**
		 * Every string drawn, in order; drawing still goes through to the bitmap.
		 */
		final List<String> texts = new ArrayList<>();

		Screen(int w, int h) {
			super(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	}
}
