package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1, and the start command: launches the game, reaches the main menu, saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startsIntoTheMainMenu() throws Exception {
		Player p = Player.start();
		assertEquals(MenuCanvas.MainMenu, MenuCanvas.status);
		assertEquals(480, ScrPos.height);
		assertNotNull(LoomaDockblox.mediaPlayer);
		p.save("target/screen.png");
	}
}
