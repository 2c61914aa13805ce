package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 7: the bomb blows up its 3x3; the virus blocks its line, counts down, dies beside a clear, ends the game at 0. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialBloxTest {
	@Test
	public void bombAndVirus() {
		Player p = Player.start();
		p.play();
		GameCanvas gc = LoomaDockblox.GC;
		GameCanvas.rdm = new java.util.Random(7);
		int[][] b = Player.lineUp();
		b[2][0] = 0;
		p.board(b);
		p.swap(4, 2, 3, 2);
		// 30 for the line, 40 for the four blox left in the bomb's 3x3
		assertEquals(70, gc.tPnt);

		b = Player.lineUp();
		b[5][3] = 9;
		p.board(b);
		p.swap(5, 0, 5, 1);
		assertArrayEquals(b, gc.GameData);
		p.swap(4, 2, 3, 2);
		assertEquals(gc.virStep, gc.virS);
		assertEquals(9, gc.GameData[5][3]);

		b = Player.lineUp();
		b[2][0] = 9;
		p.board(b);
		p.swap(4, 2, 3, 2);
		assertEquals(-1, gc.virS);
		for (int[] row : gc.GameData)
			for (int v : row)
				assertTrue(v != 9);

		b[2][0] = 1;
		b[5][3] = 9;
		p.board(b);
		gc.virS = 1;
		p.drag(100, 285, 100, 245);
		p.waitFor(() -> GameCanvas.status >= GameCanvas.GOver, 10000);
		assertEquals(0, gc.virS);
	}
}
