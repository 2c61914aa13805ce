package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 10: save and exit, then Continue, also after the records are read back at start-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContinueTest {
	@Test
	public void saveAndContinue() {
		Player p = Player.start();
		p.play();
		int[][] b = Player.base();
		p.board(b);
		LoomaDockblox.GC.tPnt = 1234;
		p.softL();
		GameMenuTest.entry(p, 1);
		GameMenuTest.entry(p, 1);
		p.waitFor(() -> MenuCanvas.status == MenuCanvas.MainMenu, 10000);
		assertTrue(LoomaDockblox.gameDatas.isSaved);

		// as a new start finds it: nothing in memory, the records on file
		LoomaDockblox.gameDatas.isSaved = false;
		Gamefile.GameData = new int[7][7];
		Gamefile.P = 0;
		LoomaDockblox.MC.readGame();
		p.right();
		assertEquals(MenuCanvas.Continue, LoomaDockblox.MC.menuId);
		p.play();
		assertArrayEquals(b, LoomaDockblox.GC.GameData);
		assertEquals(1234, LoomaDockblox.GC.tPnt);
		assertEquals(1, LoomaDockblox.gameDatas.stage);
	}
}
