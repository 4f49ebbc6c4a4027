package torrania.thermaleffect.camera.fun;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ExifUtils {

	/**
	 * Decodes the image at path sampled down by a power of two, as far as it stays no smaller
	 * than targetWidth x targetHeight. A target of 0 (a view not laid out yet) decodes it at full size.
	 */
	public static Bitmap resizeBitMapImage1(String path, int targetWidth, int targetHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the picture's size is read into outWidth and outHeight; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int sampleSize = 1;
		if (targetWidth > 0 && targetHeight > 0) {
			// The size doubles while the next halving still covers both targets: 400x200 with
			// target 90x45 gives 4 and decodes 100x50, since 8 would give 50 wide.
			while (options.outWidth / (sampleSize * 2) >= targetWidth
					&& options.outHeight / (sampleSize * 2) >= targetHeight) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
