/*
 * Stores a five-entry ranking through saveScore, blanks the arrays in memory, then opens the score
 * board two steps right of Start. The test checks that Names and Scores are filled again from
 * storage, so it fails if the board only shows what is in memory.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 12: the score board reads the stored ranking back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreBoardTest {
	@Test
	public void showsTheStoredRanking() {
		Player p = Player.start();
		GameDatas.Names = new String[] { "ANN", "BOB", "CY", "DI", "ED" };
		GameDatas.Scores = new int[] { 900, 700, 500, 300, 100 };
		MenuCanvas.saveScore();
		GameDatas.Names = new String[] { "", "", "", "", "" };
		GameDatas.Scores = new int[5];

		p.right();
		p.right();
		p.middle();
		assertEquals(MenuCanvas.ScoreB, MenuCanvas.status);
		assertEquals("[ANN, BOB, CY, DI, ED]", java.util.Arrays.toString(GameDatas.Names));
		assertEquals("[900, 700, 500, 300, 100]", java.util.Arrays.toString(GameDatas.Scores));
		p.screen();
		p.softR();
		assertEquals(MenuCanvas.MainMenu, MenuCanvas.status);
	}
}
