/*
 * Drives GalleryImageActivity through a pick from the media store, then through its save and share
 * buttons. It uses the two-colour picture from CameraImageActivityTest so each half can be checked
 * after the effect. setUp runs AsyncTask work inline, and pick idles the main looper so the loaded
 * picture and the hidden progress bar are in place before any assertion. The activity is expected
 * to have started a chooser for a result during setup; pick takes that request and answers it.
 */
package torrania.thermaleffect.camera.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryImageActivityTest {

	private GalleryImageActivity activity;

	@Before
	public void setUp() {
		// Runs each AsyncTask's background work at once on the thread that executes it, so only
		// the main looper needs idling to finish a load.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(GalleryImageActivity.class).setup().get();
	}

	/** Puts the two-colour picture in the media store as a PNG. */
	private Uri storePicture(Integer orientation) throws Exception {
		ContentResolver resolver = activity.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picture.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// A null orientation stores the column with no value, which pickShowsThermalPicture
		// expects to be shown unrotated.
		values.put(MediaStore.Images.Media.ORIENTATION, orientation);
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = resolver.openOutputStream(uri)) {
			CameraImageActivityTest.twoColourPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return uri;
	}

	private Bitmap pick(Uri uri) {
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(Looper.getMainLooper()).idle();
		// A GONE progress bar shows that loading finished. The cast needs the shown drawable to be
		// a BitmapDrawable even when its bitmap is null.
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		return ((BitmapDrawable) activity.selectImage.getDrawable()).getBitmap();
	}

	@Test
	public void pickShowsThermalPicture() throws Exception {
		Bitmap shown = pick(storePicture(null));
		assertEquals(32, shown.getWidth());
		// In the thermal effect the red half shows as cyan and the blue half as yellow.
		assertEquals(0xFF00FFFF, shown.getPixel(4, 8));
		assertEquals(0xFFFFFF00, shown.getPixel(28, 8));
		// the Facebook interstitial had no ad, so the AdMob fallback was made
		assertNotNull(activity.mInterstitialAd);
	}

	/** Mono and red apply their own matrices: mono mixes each row evenly, red keeps only blue plus a tenth of green. */
	@Test
	public void monoAndRedEffects() {
		Bitmap picture = CameraImageActivityTest.twoColourPicture();
		Bitmap mono = GalleryImageActivity.changeBitmapColortToMono(picture);
		assertEquals(mono.getPixel(4, 8), mono.getPixel(28, 8));
		assertEquals(0xFF54961C, mono.getPixel(4, 8));
		Bitmap red = GalleryImageActivity.changeBitmapColortToRed(picture);
		// The red pixel has no blue or green, so nothing is kept and it turns black; the blue
		// pixel keeps its full blue.
		assertEquals(0xFF000000, red.getPixel(4, 8));
		assertEquals(0xFF0000FF, red.getPixel(28, 8));
	}

	@Test
	public void pickTurnsByMediaStoreOrientation() throws Exception {
		Bitmap shown = pick(storePicture(90));
		// An orientation of 90 swaps the sides, so the 32 by 16 picture shows 16 wide and 32 high.
		assertEquals(16, shown.getWidth());
		assertEquals(32, shown.getHeight());
	}

	@Test
	public void saveWritesThermalPicture() throws Exception {
		pick(storePicture(null));
		File dir = new File(CameraImageActivity.dirName);
		dir.mkdirs();
		// Names listed before saving are removed from the names listed after, so the test finds
		// the one new file even when the shared folder already holds pictures from other tests.
		List<String> before = Arrays.asList(dir.list());

		activity.findViewById(R.id.iv_save_to_gallery).performClick();

		List<String> after = new ArrayList<>(Arrays.asList(dir.list()));
		after.removeAll(before);
		assertEquals(1, after.size());
		assertTrue(after.get(0).matches("thermalimage\\d+\\.jpg"));
		Bitmap saved = BitmapFactory.decodeFile(new File(dir, after.get(0)).getPath());
		int left = saved.getPixel(4, 8);
		int right = saved.getPixel(28, 8);
		// The saved file is a JPEG, so the colours are checked within a margin rather than
		// exactly: cyan on the left, yellow on the right.
		assertTrue(Color.red(left) < 30 && Color.green(left) > 225 && Color.blue(left) > 225);
		assertTrue(Color.red(right) > 225 && Color.green(right) > 225 && Color.blue(right) < 30);
		// The trailing space is part of the expected text.
		assertEquals("Image saved ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsSavedPicture() throws Exception {
		pick(storePicture(null));

		activity.findViewById(R.id.iv_share_to).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The picture is shared by a file URI that names a file the share click saved in the
		// pictures folder.
		assertEquals("file", stream.getScheme());
		assertTrue(stream.getLastPathSegment().matches("thermalimage\\d+\\.jpg"));
		assertTrue(new File(CameraImageActivity.dirName, stream.getLastPathSegment()).isFile());
		assertEquals("Sharing image", ShadowToast.getTextOfLatestToast());
	}

	/** A picked item without a file path, or one the media store doesn't hold, shows nothing and leaves nothing to save. */
	@Test
	public void pickWithoutPathShowsNothing() throws Exception {
		Uri uri = storePicture(90);
		ContentValues noPath = new ContentValues();
		noPath.putNull(MediaStore.Images.Media.DATA);
		// Clearing the DATA column leaves the stored item without a file path.
		activity.getContentResolver().update(uri, noPath, null, null);
		assertNull(pick(uri));

		// An id of 999 is taken to be absent from the store, so this result names an item the
		// activity cannot read.
		activity.onActivityResult(2, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999)));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.sourceBitmap);
		activity.findViewById(R.id.iv_save_to_gallery).performClick();
		assertEquals("Please select Image ", ShadowToast.getTextOfLatestToast());
	}

	/** When the picture can't be written, save and share say so, and nothing is shared. */
	@Test
	public void notSavedIsReported() throws Exception {
		pick(storePicture(null));
		// Drops the chooser request left from setup, so the final check sees only what share
		// started.
		shadowOf(activity).clearNextStartedActivities();
		File blocked = CameraImageActivityTest.blockPicturesFolder();

		activity.findViewById(R.id.iv_save_to_gallery).performClick();
		// Read now because the share click's toast replaces it.
		String saveToast = ShadowToast.getTextOfLatestToast();
		activity.findViewById(R.id.iv_share_to).performClick();

		// Deleted before the asserts so that later tests can save again.
		blocked.delete();
		assertEquals("Error Occured :\nPlease try again", saveToast);
		assertEquals("Error Occured :\nPlease try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void nothingPicked() {
		activity.findViewById(R.id.iv_save_to_gallery).performClick();
		assertEquals("Please select Image ", ShadowToast.getTextOfLatestToast());
	}
}
