/*
 * Checks RecordStore on the application context. Ints and booleans are kept as numbered records,
 * read by position from 1, and a key that was never written reads as -1. It also checks how
 * MenuCanvas.getSubsection wraps text.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The records that saved games and scores rest on, and the text wrapping of About, Help and Tools. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void recordsReadBackByPosition() {
		RecordStore rs = new RecordStore(RuntimeEnvironment.getApplication());
		rs.writeInt("int", 18000);
		rs.addInt("int", 70000);
		rs.addInt("int", 5);
		assertEquals(18000, rs.readInt("int", 1));
		assertEquals(70000, rs.readInt("int", 2));
		assertEquals(5, rs.readInt("int", 3));
		assertEquals(-1, rs.readInt("missing", 1));
		// Writing again puts the new value at position 1.
		rs.writeInt("int", 7);
		assertEquals(7, rs.readInt("int", 1));

		rs.writeBoolean("boo", true);
		rs.addBoolean("boo", false);
		assertTrue(rs.readBoolean("boo", 1));
		assertFalse(rs.readBoolean("boo", 2));
		try {
			// Reading past the last boolean throws NullPointerException, and the test expects it.
			rs.readBoolean("boo", 3);
			fail("past the end");
		} catch (NullPointerException expected) {
		}
		rs.write("name0", "ANN".getBytes());
		assertEquals("ANN", rs.read("name0"));
		// A name that was never written reads as an empty string.
		assertEquals("", rs.read("name9"));
	}

	@Test
	public void textWrapsAtSpacesAndNewlines() {
		// without native graphics each character measures one pixel
		assertEquals("[ab , cd ef]", MenuCanvas.getSubsection("ab cd ef", null, 5, " ").toString());
		assertEquals("[ab, cd]", MenuCanvas.getSubsection("ab\ncd", null, 5, " ").toString());
		// A word wider than the limit is cut at the width, so "abcdefgh" at 6 gives "abcdef" and
		// "gh".
		assertEquals("[abcdef, gh]", MenuCanvas.getSubsection("abcdefgh", null, 6, " ").toString());
		assertTrue(MenuCanvas.getSubsection("", null, 5, " ").isEmpty());
	}
}
