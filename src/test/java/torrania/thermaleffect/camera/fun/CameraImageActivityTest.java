/*
 * Runs CameraImageActivity under Robolectric and swaps the Camera class per test through @Config
 * shadows: the default shadow for the preview, JpegCamera for a shot that returns a known JPEG,
 * and NoCamera for a device whose Camera.open throws. twoColourPicture gives a picture whose
 * halves can still be told apart after saving. blockPicturesFolder makes saving fail by putting a
 * plain file at CameraImageActivity.dirName. Tests that block the folder delete that file before
 * they assert. GalleryImageActivityTest reuses both helpers.
 */
package torrania.thermaleffect.camera.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraImageActivityTest {

	/** A picture 32 wide and 16 high, red on the left and blue on the right. */
	static Bitmap twoColourPicture() {
		Bitmap picture = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		int[] blue = new int[16 * 16];
		Arrays.fill(blue, Color.BLUE);
		// setPixels copies the 16 by 16 blue array, with a stride of 16, into columns 16 to 31 of
		// rows 0 to 15, the right half; pixel (4, 8) stays red and (28, 8) is blue.
		picture.setPixels(blue, 0, 16, 16, 0, 16, 16);
		return picture;
	}

	/** Puts a plain file where the pictures folder goes, so nothing can be saved there; delete it after. */
	static File blockPicturesFolder() throws IOException {
		File dir = new File(CameraImageActivity.dirName);
		// listFiles gives null when the folder is missing or is already a plain file, and the loop
		// treats that as no pictures.
		File[] pictures = dir.listFiles();
		for (File picture : pictures == null ? new File[0] : pictures) {
			picture.delete();
		}
		dir.delete();
		dir.getParentFile().mkdirs();
		// Fails the test if the folder still exists, for instance because it held a subfolder that
		// could not be deleted, since saving would then not be blocked.
		assertTrue(dir.createNewFile());
		return dir;
	}

	/** The device: a camera whose shot is the two-colour picture as a JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			twoColourPicture().compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			// The three callbacks are called in shutter, raw, jpeg order, each without a null
			// check, so the capture code must pass all three; raw gets null data and only jpeg
			// gets the encoded bytes.
			shutter.onShutter();
			raw.onPictureTaken(null, camera);
			jpeg.onPictureTaken(bytes.toByteArray(), camera);
		}
	}

	/** A device without a camera. */
	@Implements(Camera.class)
	public static class NoCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("no camera");
		}
	}

	@Test
	public void previewInNegativeEffect() {
		ActivityController<CameraImageActivity> controller = Robolectric.buildActivity(CameraImageActivity.class).setup();
		CameraImageActivity activity = controller.get();
		Preview preview = activity.preview;
		Camera camera = preview.camera;
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The fake holder does not fire its callbacks by itself, so the test calls surfaceCreated
		// on each registered one, which is where Preview sets the colour effect and starts the
		// preview.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}

		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(holder, shadowOf(camera).getPreviewDisplay());
		assertEquals(Camera.Parameters.EFFECT_NEGATIVE, camera.getParameters().getColorEffect());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		// the Facebook interstitial had no ad, so the AdMob fallback was made
		assertNotNull(activity.mInterstitialAd);

		// Pausing is expected to release the camera and take the preview out of previewFrame,
		// leaving it with no children.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(0, activity.previewFrame.getChildCount());
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void captureSavesTurnedPicture() {
		CameraImageActivity activity = Robolectric.buildActivity(CameraImageActivity.class).setup().get();

		activity.findViewById(R.id.buttonClick).performClick();

		File saved = new File(CameraImageActivity.dirName, CameraImageActivity.fileName);
		assertTrue(saved.getName().matches("thermalimage\\d+\\.jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		// The 32 by 16 shot comes back 16 wide and 32 high, a quarter turn; the test does not
		// check which way it turned.
		assertEquals(16, picture.getWidth());
		assertEquals(32, picture.getHeight());
		assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(CameraImageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void captureNotSavedIsReported() throws Exception {
		// The folder is blocked before the activity is built, so the save on click cannot create
		// it.
		File blocked = blockPicturesFolder();
		CameraImageActivity activity = Robolectric.buildActivity(CameraImageActivity.class).setup().get();

		activity.findViewById(R.id.buttonClick).performClick();

		// Deleted before the assertion so that the blocking file is gone even when the assertion
		// fails.
		blocked.delete();
		assertEquals("Error Occured :\nPlease try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = NoCamera.class)
	public void noCamera() {
		CameraImageActivity activity = Robolectric.buildActivity(CameraImageActivity.class).setup().get();
		assertNull(activity.camera);

		activity.findViewById(R.id.buttonClick).performClick();

		assertEquals("Error Occured :\nPlease try again", ShadowToast.getTextOfLatestToast());
		// With no camera, a click shows the same error as a failed save and closes the activity.
		assertTrue(activity.isFinishing());
	}
}
