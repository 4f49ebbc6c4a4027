/*
 * Lets the user pick an image from the gallery, loads and scales it off the UI thread, shows it
 * through a thermal colour matrix, and saves or shares that thermal version as a JPEG using
 * CameraImageActivity's save helper. onCreate opens the picker at once with request code 2.
 * onActivityResult then starts LoadImageAsync, which fills sourceBitmap in the background and
 * displays it in onPostExecute. Save and share act only while sourceBitmap is non-null, and each
 * applies the thermal matrix to the stored source again before writing. Ads work as on the camera
 * screen: Facebook first, Google on error.
 */
package torrania.thermaleffect.camera.fun;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GalleryImageActivity extends AppCompatActivity implements
		View.OnClickListener, InterstitialAdListener {

	View v;
	ImageView selectImage,saveToGalleryIV,shareToIV;
	Bitmap sourceBitmap = null;
	/**
	 * Static, so a bitmap set here outlives this activity instance; when it is non-null, onCreate
	 * shows it and uses it as the source.
	 */
	static Bitmap getGalleryBitmap;
	Uri selectedImageUri_gallery;
	TextView tvChooseImage;
	ProgressBar progressBar;
	TextView progressBarTV;
    static String colorEffectStatus = "original";
    private InterstitialAd interstitialAd_fb;
    AdView adViewFB;

	public static final String innerstialIDFB = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
	public static final String bannerIDFB = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdRequest adRequest;


    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_image_activity);

        loadInterstitialAdFB();
        adViewFB = new AdView(GalleryImageActivity.this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.fb_add3);
        layout.addView(adViewFB);
        adViewFB.loadAd();

		// The screen is fixed to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		selectImage = (ImageView) findViewById(R.id.iv_select_image);
		tvChooseImage = (TextView) findViewById(R.id.tv_choose_image_activity_main);
		progressBar= (ProgressBar) findViewById(R.id.progressBar);
		progressBarTV= (TextView) findViewById(R.id.progressBar_tv);
		progressBar.setVisibility(View.GONE);
		progressBarTV.setVisibility(View.GONE);

		selectImage.setOnClickListener(this);

		saveToGalleryIV = (ImageView) findViewById(R.id.iv_save_to_gallery);
		saveToGalleryIV.setOnClickListener(this);

		shareToIV = (ImageView) findViewById(R.id.iv_share_to);
		shareToIV.setOnClickListener(this);

		sourceBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.show_icon_reduced);

		sourceBitmap = null;
		if(getGalleryBitmap != null){
			displayImageInImageViewInMainActivity(getGalleryBitmap);
			sourceBitmap = getGalleryBitmap;
		}
		// The chooser result comes back to onActivityResult under request code 2.
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(
				Intent.createChooser(intent, "Select image"), 2);
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
									final Intent data) {

		// A cancelled pick or any other request code is ignored, and the image already shown
		// stays.
		if (resultCode == RESULT_OK && requestCode == 2) {
			selectedImageUri_gallery = data.getData();
			new LoadImageAsync().execute();
		}
	}

	/**
	 * Asks the content provider for the DATA column of the Uri. If the query returns no row or a
	 * null value, it uses the Uri's own path instead. Returns null only for a null Uri.
	 */
	public String getPath(final Uri uri) {
		String s = null;

		if (uri != null) {
			final String[] projection = {MediaStore.Images.Media.DATA};
			final Cursor cursor = managedQuery(uri, projection, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				s = cursor.getString(column_index);
			}
			if (s == null) {
				s = uri.getPath();
			}
		}

		return (s);
	}

	/**
	 * The rows set red and green to 0, make blue equal to 0.1 × green + blue, and keep alpha. So
	 * pixel (100, 200, 50) becomes (0, 0, 70).
	 */
	public static Bitmap changeBitmapColortToRed(Bitmap sourceBitmap) {

		final float[] colorRedMatrix = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
				0f, 0.1f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f};
		return applyColorTransform(colorRedMatrix, sourceBitmap);

	}

	/**
	 * The array is a 4×5 ColorMatrix, row-major: each output channel R, G, B, A is that row's
	 * weights times (R, G, B, A) plus the row's fifth entry. The source is copied into a mutable
	 * ARGB_8888 bitmap, which is drawn onto its own canvas through the filtered paint and
	 * returned.
	 */
	public static Bitmap applyColorTransform(final float[] colorMatrix, final Bitmap sourceBitmap) {
		final ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		cm.set(colorMatrix);
		final ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
		final Paint activePaint = new Paint();
		activePaint.setColorFilter(colorMatrixFilter);
		Log.d("Thermal", sourceBitmap + "");
		final int x = sourceBitmap.getWidth();
		final int y = sourceBitmap.getHeight();
		Log.d("Thermal", x + "\t" + y);
		final Bitmap resultBitmap = Bitmap.createScaledBitmap(sourceBitmap, x, y, false);
		final Bitmap workingBitmap = Bitmap.createBitmap(resultBitmap);
		final Bitmap mutableBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
		final Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawBitmap(mutableBitmap, 0, 0, activePaint);
		return (mutableBitmap);
	}

	/**
	 * Each colour row has -1 on its own channel plus 255, so every channel becomes 255 minus
	 * itself, and alpha is kept. Pixel (200, 50, 10) becomes (55, 205, 245).
	 */
	public static Bitmap changeBitmapColortToThermal(final Bitmap sourceBitmap) {
		final float[] colorThermalMatrix = {-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f,
				0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f};
		return applyColorTransform(colorThermalMatrix, sourceBitmap);
	}

	/**
	 * Each colour output is (R + G + B) times its row's weight: 0.33 for red, 0.59 for green, 0.11
	 * for blue. Pixel (100, 100, 100) becomes (99, 177, 33).
	 */
	public static Bitmap changeBitmapColortToMono(final Bitmap sourceBitmap) {

		final float[] colorMonoMatrix = {0.33f, 0.33f, 0.33f, 0f, 0f, 0.59f,
				0.59f, 0.59f, 0f, 0f, 0.11f, 0.11f, 0.11f, 0f, 0f, 0f, 0f, 0f, 1f, 0f};
		return applyColorTransform(colorMonoMatrix, sourceBitmap);
	}

	public void displayImageInImageViewInMainActivity(final Bitmap bitmap) {
		selectImage.setImageBitmap(bitmap);

	}


	@Override
	public void onClick(final View v) {

		// A click on the image view does nothing here; only the save and share views act.
		switch (v.getId()) {
			case R.id.iv_select_image:
				   break;
			default:
				if (sourceBitmap != null) {

					if (v.getId() == R.id.iv_save_to_gallery) {


						// What gets written is the thermal version, not the plain source.
						final Bitmap toSavebitmap = changeBitmapColortToThermal(sourceBitmap);
						final String fileName = "thermalimage"
								+ System.currentTimeMillis() + ".jpg";
						final boolean saved = CameraImageActivity.createDirectoryAndSaveFile(
								toSavebitmap, fileName);
						Toast.makeText(this, saved ? "Image saved " : "Error Occured :\nPlease try again",
								Toast.LENGTH_LONG).show();
					} else if (v.getId() == R.id.iv_share_to) {


						final Bitmap toshareBitmap = changeBitmapColortToThermal(sourceBitmap);
						final String fileName = "thermalimage"
								+ System.currentTimeMillis() + ".jpg";
						// Sharing needs the file on disk, so if the write fails a toast is shown
						// and break leaves the switch without sharing.
						if (!CameraImageActivity.createDirectoryAndSaveFile(
								toshareBitmap, fileName)) {
							Toast.makeText(this, "Error Occured :\nPlease try again", Toast.LENGTH_LONG).show();
							break;
						}

						final Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");

						// This rebuilds CameraImageActivity.dirName so that it names the file just
						// written.
						final File imageFileToShareFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ThermalImageApp", fileName);
						final Uri uri = Uri.fromFile(imageFileToShareFile);
						share.putExtra(Intent.EXTRA_STREAM, uri);

						startActivity(Intent.createChooser(share, "Share Image using"));
						Toast.makeText(this, "Sharing image", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(this, "Please select Image ", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Runs in LoadImageAsync.doInBackground and writes sourceBitmap directly. It first loads the
	 * image through the content resolver from the file path, or, if that throws IOException, by
	 * parsing the path as a Uri. It then reads the ORIENTATION column and replaces sourceBitmap
	 * with ExifUtils' result for the path at the image view's current size. Last, it turns that
	 * result by the orientation when one was found.
	 */
	public Bitmap getBitmapRespectToTheCurrentIV(final Uri selectedImageUri) {

		final String selectedImagePath = getPath(selectedImageUri);

		try {
			sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(selectedImagePath)));

		} catch (final IOException e) {

			try {
				sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(selectedImagePath));
			} catch (final FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (final IOException exe) {
				exe.printStackTrace();
			}
			e.printStackTrace();
		}


		final int ivWidth = selectImage.getWidth();
		final int ivHeight = selectImage.getHeight();
		Log.d("fakee", ivWidth + "\t" + ivHeight);
		final String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
		// -1 marks "no orientation row", which skips the rotation below.
		int orientation = -1;
		final Cursor cur = managedQuery(selectedImageUri, orientationColumn, null, null, null);
		if (cur != null && cur.moveToFirst()) {
			orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
			Log.d("fakee", orientation + "\t" + selectedImageUri);
		}


		sourceBitmap = ExifUtils.resizeBitMapImage1(selectedImagePath, ivWidth, ivHeight);
		if (orientation != -1 && sourceBitmap != null) {

			sourceBitmap = rotateBitmap(sourceBitmap, orientation);

		}

		return sourceBitmap;
	}

	/**
	 * Rotates by angle degrees around the origin, and createBitmap fits the output to the turned
	 * bounds with filtering. A 400×300 source at 90 degrees comes out 300×400.
	 */
	public static Bitmap rotateBitmap(final Bitmap source, final float angle) {
		final Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Raw AsyncTask: onPreExecute and onPostExecute run on the UI thread, and doInBackground runs
	 * on a worker thread.
	 */
	class LoadImageAsync extends AsyncTask {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			progressBarTV.setVisibility(View.VISIBLE);
			Log.d("fakee", "\t on preExe");
		}

		@Override
		protected Object doInBackground(final Object... params) {

			Log.d("fakee", "\t on doIn");
			sourceBitmap = getBitmapRespectToTheCurrentIV(selectedImageUri_gallery);
			Log.d("fakee", "\t on loadImage");


			return null;
		}

		@Override
		protected void onProgressUpdate(final Object... values) {
			Log.d("fakee", "\t on progressUpdate");
		}

		@Override
		protected void onPostExecute(final Object o) {
			Log.d("fakee", "\t on postExe");

			// Shows the plain image first, then replaces it with the thermal one when the load
			// succeeded; a null result clears the view.
			selectImage.setImageBitmap(sourceBitmap);
			if (sourceBitmap != null) {
				displayImageInImageViewInMainActivity(changeBitmapColortToThermal(sourceBitmap));
			}




			// The progress views are hidden whether or not an image loaded.
			progressBar.setVisibility(View.GONE);
			progressBarTV.setVisibility(View.GONE);
		}

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	/**
	 * Runs when the Facebook interstitial fails; the Google interstitial is shown as soon as it
	 * loads.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id_thermal));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Shows the Facebook interstitial as soon as it loads.
		interstitialAd_fb.show();
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

    @Override
    protected void onDestroy() {
        // Both ads are destroyed before super.onDestroy; the null checks cover a destroy that
        // comes before they were created.
        if(interstitialAd_fb != null)
            interstitialAd_fb.destroy();
        if(adViewFB != null)
            adViewFB.destroy();
        super.onDestroy();
    }
}
