/*
 * Checks that MainChooseActivity's two buttons open the camera screen and the gallery screen, and
 * that a banner view fills its ad container.
 */
package torrania.thermaleffect.camera.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainChooseActivityTest {

	@Test
	public void chooser() {
		MainChooseActivity chooser = Robolectric.buildActivity(MainChooseActivity.class).setup().get();

		chooser.findViewById(R.id.cam_button).performClick();
		assertEquals(CameraImageActivity.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
		// The camera intent was already removed by the check above, so this check sees only the
		// gallery click.
		chooser.findViewById(R.id.gal_button2).performClick();
		assertEquals(GalleryImageActivity.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

		// The first child of the container is expected to be the banner view the activity adds.
		assertTrue(((ViewGroup) chooser.findViewById(R.id.fb_add4)).getChildAt(0) instanceof AdView);
		// the Facebook interstitial had no ad, so the AdMob fallback was made
		assertNotNull(chooser.mInterstitialAd);
	}
}
