package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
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
		while (!condition.getAsBoolean())
			frame(end);
		idle();
	}

	void frame(long end) {
		assertTrue("timed out", System.currentTimeMillis() < end);
		screen();
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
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

	/** Starts a game from the main menu's middle entry and waits until its board is still. */
	void play() {
		middle();
		settle();
	}

	/** Waits until the board stays still for a few frames. */
	void settle() {
		long end = System.currentTimeMillis() + 30000;
		for (int still = 0; still < 4; still = GameCanvas.status == GameCanvas.STILL ? still + 1 : 0)
			frame(end);
	}

	/** A board with no line of three: kinds 1 to 5, each row shifted by one. */
	static int[][] base() {
		int[][] b = new int[7][7];
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				b[r][c] = (r + 2 * c) % 5 + 1;
		return b;
	}

	/** The base board, where swapping (4, 2) up lines up three 6s in row 3. */
	static int[][] lineUp() {
		int[][] b = base();
		b[3][0] = b[3][1] = b[4][2] = 6;
		return b;
	}

	void board(int[][] b) {
		for (int r = 0; r < 7; r++)
			System.arraycopy(b[r], 0, LoomaDockblox.GC.GameData[r], 0, 7);
	}

	// a blox's centre on the 480-high screen: 40-pixel cells from (20, 105)
	void tapCell(int r, int c) {
		tap(40 + 40 * c, 125 + 40 * r);
	}

	void swap(int r0, int c0, int r1, int c1) {
		drag(40 + 40 * c0, 125 + 40 * r0, 40 + 40 * c1, 125 + 40 * r1);
		settle();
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

	/** The strings that the screen draws. */
	List<String> texts() {
		List<String> texts = new ArrayList<>();
		Bitmap b = Bitmap.createBitmap(ScrPos.width, ScrPos.height, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(b) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}
		});
		return texts;
	}

	void save(String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
