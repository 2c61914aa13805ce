/*
 * Opens the in-game menu with the left soft key and drives its entries by tapping: music volume,
 * help text, and a new game reached after MENU. A first tap on an entry only selects it, and a
 * second tap on the same entry opens it.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 9: the in-game menu: music volume, help text, resume, new game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMenuTest {
	// entry i of the in-game menu, 60 pixels apart from y 124
	static void entry(Player p, int i) {
		// For i = 2 this taps y 262, which lies inside the entry that starts at 244.
		p.tap(160, 142 + 60 * i);
	}

	@Test
	public void menuEntries() {
		Player p = Player.start();
		p.play();
		GameCanvas gc = LoomaDockblox.GC;
		p.softL();
		assertEquals(GameCanvas.GMenu, GameCanvas.status);

		entry(p, 2);
		assertEquals(2, gc.menuID);
		assertEquals(GameCanvas.GMenu, GameCanvas.menuStatus);
		entry(p, 2);
		assertEquals(GameCanvas.Music, GameCanvas.menuStatus);
		p.tap(140, 250);
		assertEquals(2, ScrPos.VOLUME);
		assertEquals(2 * 100 / MenuCanvas.MAX_VOLUME, LoomaDockblox.curVol);
		p.screen();
		p.softR();
		assertEquals(GameCanvas.GMenu, GameCanvas.menuStatus);

		entry(p, 3);
		entry(p, 3);
		assertEquals(GameCanvas.Help, GameCanvas.menuStatus);
		p.screen();
		p.drag(160, 300, 160, 270);
		assertEquals(MenuCanvas.fontHeight + 2, MenuCanvas.textOff);
		p.softR();
		p.softR();
		assertEquals(GameCanvas.STILL, GameCanvas.status);

		gc.tPnt = 500;
		p.key(KeyEvent.KEYCODE_MENU);
		assertEquals(GameCanvas.GMenu, GameCanvas.status);
		entry(p, 0);
		// Opening entry 0 starts a new game, which puts the score back to 0 at stage 1.
		entry(p, 0);
		p.settle();
		assertEquals(0, gc.tPnt);
		assertEquals(1, LoomaDockblox.gameDatas.stage);
	}
}
