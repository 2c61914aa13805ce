/*
 * Checks that the volume keys step ScrPos.VOLUME up to 6 and set curVol to that share of 100, both
 * in the menu and during a game. It also checks that the music loops, and that pausing mutes the
 * music and opens the game menu while resuming brings the volume back.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: volume keys, the looping track, and muting on pause. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Test
	public void volumeKeysLoopAndPause() {
		Player p = Player.start();
		// Seven presses from the starting level reach the top value of 6.
		for (int i = 0; i < 7; i++)
			p.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, ScrPos.VOLUME);
		assertEquals(100, LoomaDockblox.curVol);
		p.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		// One step down gives 5 * 100 / 6, which is 83 in integer division.
		assertEquals(5 * 100 / 6, LoomaDockblox.curVol);
		assertTrue(LoomaDockblox.mediaPlayer.isPlaying());

		// the track ends and starts again, looping
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(LoomaDockblox.mediaPlayer.isLooping());
		assertTrue(LoomaDockblox.mediaPlayer.isPlaying());

		p.middle();
		p.waitFor(() -> GameCanvas.status == GameCanvas.STILL, 10000);
		p.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, ScrPos.VOLUME);
		assertEquals(4 * 100 / 6, LoomaDockblox.curVol);

		p.controller.pause();
		assertEquals(0, LoomaDockblox.curVol);
		assertEquals(GameCanvas.GMenu, GameCanvas.status);
		p.controller.resume();
		assertEquals(4 * 100 / 6, LoomaDockblox.curVol);
	}
}
