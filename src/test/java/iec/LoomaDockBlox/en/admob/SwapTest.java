package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: per-blox mode: a swap that lines up three clears, scores, refills and cascades; one with no match goes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwapTest {
	@Test
	public void swapClearsOrGoesBack() {
		Player p = Player.start();
		p.play();
		GameCanvas gc = LoomaDockblox.GC;
		int[][] b = Player.lineUp();
		// the 7s fall into line with the one at (3, 3) once the 6s clear
		b[2][1] = b[2][2] = b[3][3] = 7;
		p.board(b);

		p.swap(6, 0, 6, 1);
		assertArrayEquals(b, gc.GameData);
		assertEquals(0, gc.tPnt);

		p.swap(4, 2, 3, 2);
		assertTrue("two clears of three", gc.tPnt >= 60);
		for (int[] row : gc.GameData)
			for (int v : row) {
				assertTrue(v >= 0 && v <= 5);
			}
	}
}
