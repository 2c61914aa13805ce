/*
 * Checks the layout that the activity builds: the first child of the content view holds the menu
 * canvas at index 0 and an AdView at index 1, which is the same view the activity keeps in adView.
 */
package iec.LoomaDockBlox.en.admob;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the ad banner sits in the menu layout that onCreate builds. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	@Test
	public void bannerSitsOverTheMenu() {
		Player p = Player.start();
		ViewGroup layout = (ViewGroup) ((ViewGroup) p.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(LoomaDockblox.MC, layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertSame(p.activity.adView, layout.getChildAt(1));
	}
}
