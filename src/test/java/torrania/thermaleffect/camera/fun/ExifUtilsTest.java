/*
 * Checks ExifUtils.resizeBitMapImage1 on a 400 by 200 PNG written to a TemporaryFolder, which the
 * rule deletes after the test.
 */
package torrania.thermaleffect.camera.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExifUtilsTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void resizesToTarget() throws Exception {
		File file = folder.newFile("picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// The sample size doubles while both halved sides stay at or above the target: 400x200
		// gives 200x100, then 100x50. 50x25 would fall below 90x45, so sampling by 4 gives 100 by
		// 50.
		Bitmap smaller = ExifUtils.resizeBitMapImage1(file.getPath(), 90, 45);
		assertEquals(100, smaller.getWidth());
		assertEquals(50, smaller.getHeight());

		// a view not laid out yet has size 0: the picture is decoded whole
		Bitmap whole = ExifUtils.resizeBitMapImage1(file.getPath(), 0, 0);
		assertEquals(400, whole.getWidth());
		assertEquals(200, whole.getHeight());
	}
}
