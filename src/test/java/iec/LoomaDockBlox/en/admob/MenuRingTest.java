/*
 * Steps the main-menu ring right through its seven entries and back left, checking menuId after
 * each tap. It then checks that Continue sits between Start and Tools only while isSaved is set,
 * and that the middle entry opens the selected screen.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: the main-menu ring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuRingTest {
	@Test
	public void arrowsStepTheRingAndTheMiddleFires() {
		Player p = Player.start();
		int[] forward = { MenuCanvas.Tools, MenuCanvas.ScoreB, MenuCanvas.Opt, MenuCanvas.About, MenuCanvas.Help,
				MenuCanvas.Exit, MenuCanvas.Start };
		for (int id : forward) {
			p.right();
			assertEquals(id, LoomaDockblox.MC.menuId);
		}
		// From Start, each step left goes back one entry until Tools. The next step left then
		// wraps from Tools to Start.
		for (int i = forward.length - 2; i >= 0; i--) {
			p.left();
			assertEquals(forward[i], LoomaDockblox.MC.menuId);
		}
		p.left();
		assertEquals(MenuCanvas.Start, LoomaDockblox.MC.menuId);

		// Continue joins the ring right after Start only while a game is saved
		LoomaDockblox.gameDatas.isSaved = true;
		p.right();
		assertEquals(MenuCanvas.Continue, LoomaDockblox.MC.menuId);
		p.right();
		assertEquals(MenuCanvas.Tools, LoomaDockblox.MC.menuId);
		p.left();
		p.left();
		assertEquals(MenuCanvas.Start, LoomaDockblox.MC.menuId);

		for (int i = 0; i < 5; i++)
			p.right();
		p.middle();
		assertEquals(MenuCanvas.About, MenuCanvas.status);
	}
}
