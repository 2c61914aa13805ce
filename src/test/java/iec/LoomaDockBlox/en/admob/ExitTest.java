/*
 * Checks both ways out of the main menu. BACK raises a dialog whose negative button keeps the
 * process running and whose positive button kills it. The Exit entry, one step left of Start,
 * finishes the activity. ShadowProcess only records the kill, so the test can go on after Yes.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 15: the Exit entry finishes; BACK opens the exit dialog, whose Yes ends the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {
	@Test
	public void exitDialogAndExitEntry() {
		Player p = Player.start();
		p.key(KeyEvent.KEYCODE_BACK);
		// No leaves the app running on the main menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		p.idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(MenuCanvas.MainMenu, MenuCanvas.status);

		p.key(KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		p.idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		p.left();
		assertEquals(MenuCanvas.Exit, LoomaDockblox.MC.menuId);
		p.middle();
		assertTrue(p.activity.isFinishing());
	}
}
