/*
 * Uses the two tool-box buttons at the bottom right. Shuffle at x 258 rearranges the board, and a
 * second shuffle leaves it as it is. Exchange at x 294 swaps a selected blox with the next one
 * tapped and scores any line this makes.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 8: shuffle and exchange from the tool box, once per level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolBoxTest {
	@Test
	public void shuffleAndExchange() {
		Player p = Player.start();
		p.play();
		GameCanvas gc = LoomaDockblox.GC;
		int[][] b = Player.base();
		p.board(b);
		p.tap(258, 428);
		p.settle();
		assertTrue(gc.rUsed);
		assertFalse(java.util.Arrays.deepEquals(b, gc.GameData));
		p.board(b);
		p.tap(258, 428);
		p.settle();
		assertArrayEquals(b, gc.GameData);

		b[3][0] = b[3][1] = b[6][6] = 6;
		p.board(b);
		p.tapCell(3, 2);
		p.tap(294, 428);
		assertTrue(gc.Exchanging);
		// Exchanging (3, 2) with the 6 at (6, 6) lines up three 6s in row 3 for 30 points.
		p.tapCell(6, 6);
		p.settle();
		assertTrue(gc.eUsed);
		assertEquals(30, gc.tPnt);

		p.tapCell(3, 2);
		// Once used, exchange no longer turns on.
		p.tap(294, 428);
		assertFalse(gc.Exchanging);
	}
}
