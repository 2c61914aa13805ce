/*
 * Opens Options three steps right of Start, then two screens. On Music, taps along y 250 set the
 * volume level. On Tools, taps pick a tool and a drag scrolls its guide. Each softR goes back one
 * screen.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: options, the music volume screen and the tools guide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {
	@Test
	public void musicAndToolsScreens() {
		Player p = Player.start();
		for (int i = 0; i < 3; i++)
			p.right();
		p.middle();
		assertEquals(MenuCanvas.Opt, MenuCanvas.status);

		p.tap(160, 185);
		assertEquals(MenuCanvas.Music, MenuCanvas.status);
		p.tap(140, 250);
		assertEquals(2, ScrPos.VOLUME);
		assertEquals(2 * 100 / MenuCanvas.MAX_VOLUME, LoomaDockblox.curVol);
		// At the right end the level tops out at MAX_VOLUME and curVol at 100. At the left end the
		// level is 0.
		p.tap(290, 250);
		assertEquals(MenuCanvas.MAX_VOLUME, ScrPos.VOLUME);
		assertEquals(100, LoomaDockblox.curVol);
		p.tap(90, 250);
		assertEquals(0, ScrPos.VOLUME);
		p.screen();
		p.softR();
		assertEquals(MenuCanvas.Opt, MenuCanvas.status);

		p.tap(160, 255);
		assertEquals(MenuCanvas.Tools, MenuCanvas.status);
		p.tap(60, 150);
		assertEquals(3, MenuCanvas.toolId);
		p.tap(250, 150);
		p.tap(250, 150);
		assertEquals(1, MenuCanvas.toolId);
		p.screen();
		// An upward drag of 30 pixels scrolls the guide.
		p.drag(160, 350, 160, 320);
		p.screen();
		assertTrue(MenuCanvas.textOff > 0);
		p.softR();
		assertEquals(MenuCanvas.Opt, MenuCanvas.status);
		assertEquals(0, MenuCanvas.textOff);
		p.softR();
		assertEquals(MenuCanvas.MainMenu, MenuCanvas.status);
	}
}
