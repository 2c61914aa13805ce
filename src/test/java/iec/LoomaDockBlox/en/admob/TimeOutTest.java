package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: time runs out; a ranked score is named on the keyboard and stored; a lower one only ends the game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeOutTest {
	@Test
	public void nameEntryAndRanking() {
		Player p = Player.start();
		p.play();
		LoomaDockblox.GC.tPnt = 15000;
		TimeThread.curTime = 2;
		p.waitFor(() -> GameCanvas.status == GameCanvas.INPUT && IC.isVKOn, 10000);
		// keys A and B, then SOFT_R erases the B
		p.tap(IC.keyX + 16, IC.keyY + 16);
		p.tap(IC.keyX + 48, IC.keyY + 16);
		assertEquals("AB", IC.getString());
		p.softR();
		p.tap(IC.keyX + 16, IC.keyY + 48);
		assertEquals("AJ", IC.getString());
		p.softL();
		assertEquals(GameCanvas.ScoreB, GameCanvas.status);
		assertEquals(2, LoomaDockblox.GC.rank);
		assertEquals("[18000, 16000, 15000, 14000, 0]", java.util.Arrays.toString(GameDatas.Scores));
		assertEquals("AJ", GameDatas.Names[2]);
		p.screen();
		p.softR();
		p.waitFor(() -> MenuCanvas.status == MenuCanvas.MainMenu, 10000);

		GameDatas.Names[2] = "";
		p.right();
		p.right();
		p.middle();
		assertEquals("AJ", GameDatas.Names[2]);
		p.softR();

		// no score: game over without a name
		p.left();
		p.left();
		p.play();
		TimeThread.curTime = 1;
		p.waitFor(() -> GameCanvas.status == GameCanvas.GOver, 10000);
		p.screen();
		assertTrue(!IC.isVKOn);
		p.softR();
		p.waitFor(() -> MenuCanvas.status == MenuCanvas.MainMenu, 10000);
	}
}
