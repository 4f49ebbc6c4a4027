/*
 * Starts HomePage through the intent the package manager gives for launching the app, then checks
 * its animated tiles, banner, buttons and back press. getNextStartedActivity removes the intent it
 * returns, so each check reads the intent of the click just made.
 */
package torrania.thermaleffect.camera.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private static Intent launchIntent() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	private static HomePage startHomePage() {
		return Robolectric.buildActivity(HomePage.class, launchIntent()).setup().get();
	}

	/** The app's start: the launcher intent names HomePage, which shows its screen with the banner. */
	@Test
	public void start() throws Exception {
		Intent launch = launchIntent();
		// The launcher class is read from the resolved intent rather than named, so the cast below
		// fails if the manifest's launcher is not HomePage.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
		HomePage home = (HomePage) controller.get();
		// The tiles are checked right after create, before the activity starts, so each tile must
		// carry a ScaleAnimation from creation.
		for (int tile : new int[] {R.id.layot_s1, R.id.layot_s2, R.id.layot_s3}) {
			assertTrue(home.findViewById(tile).getAnimation() instanceof ScaleAnimation);
		}
		controller.start().resume().visible();

		ViewGroup banner = home.findViewById(R.id.fb_add1);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		System.out.println("HomePage started: " + home.getComponentName().flattenToShortString());
	}

	@Test
	public void homeButtons() {
		HomePage home = startHomePage();
		home.findViewById(R.id.next_pg_id).performClick();
		assertEquals(MainChooseActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// buttons and pages are parallel: a click on buttons[i] must open pages[i], so both arrays
		// must keep the same order and length.
		int[] buttons = {R.id.rate_app_id, R.id.btn_recom_id, R.id.layot_s1, R.id.layot_s2, R.id.layot_s3};
		String[] pages = {
				"https://play.google.com/store/apps/details?id=torrania.thermaleffect.camera.fun",
				"https://play.google.com/store/apps/developer?id=TorraNia",
				"market://details?id=com.innovation.hktruecaller",
				"market://details?id=com.ia2.bpscanner",
				"market://details?id=com.hanidroid.musicplayer"};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(pages[i], started.getDataString());
		}
	}

	@Test
	public void backOpensRecommendedApps() {
		HomePage home = startHomePage();
		// Back is expected to start RecommendedAppsActivity and finish HomePage rather than only
		// close it.
		home.onBackPressed();
		Intent recommended = shadowOf(home).getNextStartedActivity();
		assertEquals(RecommendedAppsActivity.class.getName(), recommended.getComponent().getClassName());
		assertTrue(home.isFinishing());

		RecommendedAppsActivity apps =
				Robolectric.buildActivity(RecommendedAppsActivity.class, recommended).setup().get();
		Intent store = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=TorraNia", store.getDataString());
		assertTrue(apps.isFinishing());
	}
}
