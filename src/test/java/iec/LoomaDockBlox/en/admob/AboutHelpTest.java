/*
 * Walks the main menu to About and then Help, checks that every wrapped About line fits textW, and
 * drags the text to check that scrolling moves by whole font heights.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 14: About and Help show wrapped text that scrolls by dragging. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutHelpTest {
	@Test
	public void textWrapsAndScrolls() {
		Player p = Player.start();
		// Four steps right from Start land on About.
		for (int i = 0; i < 4; i++)
			p.right();
		p.middle();
		assertEquals(MenuCanvas.About, MenuCanvas.status);
		p.screen();
		for (String line : MenuCanvas.AboutVt)
			assertTrue(line, MenuCanvas.mTextPaint.measureText(line) <= MenuCanvas.textW);
		// scrolled to its end, About shows its last line
		for (int i = 0; i < MenuCanvas.AboutVt.size(); i++)
			p.drag(160, 300, 160, 270);
		assertTrue(p.texts().contains("its new home."));
		p.softR();

		// One more step right from About reaches Help.
		p.right();
		p.middle();
		assertEquals(MenuCanvas.Help, MenuCanvas.status);
		p.screen();
		assertTrue(MenuCanvas.HelpVt.size() > 10);
		p.drag(160, 300, 160, 270);
		p.drag(160, 300, 160, 270);
		p.screen();
		// Two upward drags leave textOff at two font heights, so each drag scrolls by one line.
		assertEquals(2 * MenuCanvas.fontHeight, MenuCanvas.textOff);
		// A downward drag of 30 pixels scrolls back one line.
		p.drag(160, 250, 160, 280);
		assertEquals(MenuCanvas.fontHeight, MenuCanvas.textOff);
		p.softR();
		assertEquals(MenuCanvas.MainMenu, MenuCanvas.status);
		// Leaving with softR sets the offset back to 0.
		assertEquals(0, MenuCanvas.textOff);
	}
}
