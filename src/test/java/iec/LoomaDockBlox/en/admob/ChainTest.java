/*
 * Starts chain mode, one step right from Start, and makes a swap that clears three 6s so that sPnt
 * passes 1000.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 11: chain mode turns each full 1000 points into 40 s and more kinds, with no level up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChainTest {
	@Test
	public void pointsBecomeTime() {
		Player p = Player.start();
		p.right();
		p.play();
		GameCanvas gc = LoomaDockblox.GC;
		assertTrue(gc.chl);
		int[][] b = Player.lineUp();
		p.board(b);
		gc.tPnt = 4990;
		// The line of three adds 30 and brings sPnt to 1020, so the test expects 20 left over and
		// curTime, which starts at 100, to rise past 130.
		gc.sPnt = 990;
		TimeThread.curTime = 100;
		p.swap(4, 2, 3, 2);
		assertEquals(20, gc.sPnt);
		assertTrue(TimeThread.curTime > 130);
		assertEquals(7, gc.kind);
		assertEquals(1, LoomaDockblox.gameDatas.stage);
	}
}
