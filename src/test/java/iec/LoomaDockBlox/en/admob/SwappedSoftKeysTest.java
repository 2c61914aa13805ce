package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 13 and 9 with ScrPos.RComfirm: each bottom corner sends the soft key drawn there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwappedSoftKeysTest {
	@Test
	public void backAtTheLeftMenuAtTheRight() {
		ScrPos.RComfirm = true;
		Player p = Player.start();
		for (int i = 0; i < 3; i++)
			p.right();
		p.middle();
		assertEquals(MenuCanvas.Opt, MenuCanvas.status);
		p.softL(); // the left corner, where back is drawn
		assertEquals(MenuCanvas.MainMenu, MenuCanvas.status);

		for (int i = 0; i < 3; i++)
			p.left();
		p.play();
		p.softR(); // the right corner, where the game menu key is drawn
		assertEquals(GameCanvas.GMenu, GameCanvas.status);
		p.softL();
		assertEquals(GameCanvas.STILL, GameCanvas.status);
	}
}
