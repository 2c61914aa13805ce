package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 4 and 5: the level up at the stage's score into line mode, where a row slides with wrap-around; the last stage's congratulation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {
	@Test
	public void levelUpSlideAndCongratulation() {
		Player p = Player.start();
		p.play();
		GameCanvas gc = LoomaDockblox.GC;
		int[][] b = Player.lineUp();
		p.board(b);
		gc.tPnt = GameDatas.Pstage[1] - 10;
		p.swap(4, 2, 3, 2);
		assertEquals(2, LoomaDockblox.gameDatas.stage);
		assertTrue(gc.LLocked);
		assertEquals(GameDatas.Kstage[2], gc.kind);

		// line mode: sliding row 5 left makes no line and slides back
		b = Player.base();
		b[1][1] = b[2][1] = b[3][0] = 7;
		p.board(b);
		p.swap(5, 1, 5, 0);
		assertArrayEquals(b, gc.GameData);

		// the last stage: sliding row 3 right lines up the 7s in column 1
		LoomaDockblox.gameDatas.stage = 6;
		gc.tPnt = GameDatas.Pstage[6] - 10;
		p.drag(40, 245, 80, 245);
		p.waitFor(() -> GameCanvas.status == GameCanvas.Congratulation, 10000);
		p.softR();
		p.waitFor(() -> MenuCanvas.status == MenuCanvas.MainMenu, 10000);
	}
}
