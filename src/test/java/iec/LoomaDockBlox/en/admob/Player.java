package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does the host's part: starts LoomaDockblox as Android does, and touches, keys and looks at it as
 * a player does.
 */
class Player {
	ActivityController<LoomaDockblox> controller;
	LoomaDockblox activity;

	/** Starts the game and waits for the main menu. */
	static Player start() {
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://iec.LoomaDockBlox.en.admob/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		Player p = new Player();
		p.controller = Robolectric.buildActivity(LoomaDockblox.class).setup();
		p.activity = p.controller.get();
		p.waitFor(() -> MenuCanvas.status == MenuCanvas.MainMenu, 30000);
		return p;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the condition holds, drawing the screen meanwhile as the host would. */
	void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			screen();
			SystemClock.sleep(20);
		}
		idle();
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	// the main menu's arrows and middle entry, and the soft keys on the bottom edge
	void left() {
		tap(20, 410);
	}

	void right() {
		tap(290, 410);
	}

	void middle() {
		tap(160, 410);
	}

	void softL() {
		tap(30, 460);
	}

	void softR() {
		tap(290, 460);
	}

	void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	/** Draws what the screen shows. */
	Bitmap screen() {
		idle();
		View v = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(ScrPos.width, ScrPos.height, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	void save(String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
