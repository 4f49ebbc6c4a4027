/*
 * Shows a live camera preview, takes a JPEG on a button press, turns it to match the screen's
 * orientation and writes it into a shared pictures folder, then restarts the activity for the next
 * shot. The camera is opened in onResume and released in onPause, so the Camera field and the
 * Preview view it feeds are only live between those two calls. A capture passes through
 * takePicture's shutter, raw and JPEG callbacks, and only the JPEG callback saves. A Facebook
 * interstitial is requested on create and shown once loaded; if it fails, a Google interstitial is
 * requested and shown instead.
 */
package torrania.thermaleffect.camera.fun;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import java.io.FileOutputStream;

public class CameraImageActivity extends Activity implements View.OnClickListener, InterstitialAdListener {
	
	private static final String TAG = "thermal";
	Camera camera;
	FrameLayout previewFrame;
	Preview preview;
	Button buttonClick,thermalBtn,aquaBtn;
	Bitmap sourceBitmap;
	static String cameraColorEffect = Camera.Parameters.EFFECT_NEGATIVE;
	/**
	 * Set afresh by each JPEG capture just before saving.
	 */
	static String fileName;

	/**
	 * Computed once when the class loads; the gallery screen rebuilds this same path when it
	 * shares a saved file.
	 */
	static final String dirName = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES) + "/ThermalImageApp";
	private MediaScannerConnection conn;

    private InterstitialAd interstitialAd_fb;
    AdView adViewFB;
	public static final String innerstialIDFB = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
	public static final String bannerIDFB = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    /**
     * Registers this activity as the listener, so onAdLoaded and onError below receive this ad's
     * result.
     */
    private void loadInterstitialAdFB() {
		interstitialAd_fb = new InterstitialAd(getApplicationContext(), innerstialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_image_activity);
		
		previewFrame = (FrameLayout) findViewById(R.id.preview );
		buttonClick = (Button) findViewById(R.id.buttonClick);
		buttonClick.setOnClickListener(this);

		// facebook integration...
        loadInterstitialAdFB();
        // The banner goes into the fb_add2 container from the layout.
        adViewFB = new AdView(CameraImageActivity.this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.fb_add2);
        layout.addView(adViewFB);
        adViewFB.loadAd();


		Log.d(TAG, "onCreate'd");
		sourceBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.show_icon_reduced);
		sourceBitmap=null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Open the default i.e. the first rear facing camera.
		if(camera == null){
			camera = getCameraInstance();
		}

		// onPause removes and nulls the preview, so each resume adds exactly one new Preview to
		// the frame.
		if(preview == null){
			preview = new Preview(this, camera);
			previewFrame.addView(preview);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Releasing lets other apps open the camera; the field is nulled so the next onResume
		// reopens it.
		if (camera != null) {
			camera.stopPreview();
			camera.release(); // release the camera for other applications
			camera = null;
		}

		if(preview != null){
			previewFrame.removeView(preview);
			preview = null;
		}
	}


	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			Log.d(TAG, "onShutter'd");
		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Log.d(TAG, "onPictureTaken - raw");
		}
	};

	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// The millisecond timestamp gives each capture its own name, in the form
			// thermalimage<millis>.jpg.
			fileName = "thermalimage" + System.currentTimeMillis() + ".jpg";
			boolean saved;
			// Portrait saves the image turned 90 degrees, landscape with the display at
			// ROTATION_270 turns it 180 degrees, and any other landscape saves it unturned.
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				saved = createDirectoryAndSaveFile(GalleryImageActivity.rotateBitmap(BitmapFactory.decodeByteArray(data,0,data.length,null), 90), fileName);
			}else{
				if(getWindowManager().getDefaultDisplay().getRotation()==Surface.ROTATION_270){
					saved = createDirectoryAndSaveFile(GalleryImageActivity.rotateBitmap(BitmapFactory.decodeByteArray(data,0,data.length,null), 180), fileName);
				}else{
				saved = createDirectoryAndSaveFile(BitmapFactory.decodeByteArray(data,0,data.length,null), fileName);
				}
			}
			try {
				Toast.makeText(CameraImageActivity.this, saved ? "Image Saved" : "Error Occured :\nPlease try again", Toast.LENGTH_SHORT).show();
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The preview stops after takePicture, so the activity replaces itself with a new
			// instance, which reopens the camera and preview.
			finish();
			Intent i = new Intent(CameraImageActivity.this, CameraImageActivity.class);
			startActivity(i);
			Log.d(TAG, "onPictureTaken - jpeg");

		}
	};

	/**
	 * Creates the folder if it is missing and deletes any file with the same name, then writes the
	 * bitmap as a JPEG at quality 100. Returns the result of compress, or false if any step
	 * throws.
	 */
	public static boolean createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

		File direct = new File(dirName);
		if (!direct.exists()) {
			direct.mkdirs();
		}

		File file = new File(new File(dirName), fileName);
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean saved = imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return saved;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.buttonClick){
			try{
				// If the preview or its camera is null, the exception is caught, a toast is shown
				// and the activity closes.
				preview.camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			}catch(Exception e){
				Toast.makeText(this, "Error Occured :\nPlease try again", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		else{
			// Any other clicked view restarts the activity.
			Intent i = new Intent(CameraImageActivity.this, CameraImageActivity.class);
			finish();
			startActivity(i);
		}
	}

	/** A safe way to get an instance of the Camera object. */
	public Camera getCameraInstance(){
		Camera camera = null;
		try {

			// Opens the first rear-facing camera, as the comment in onResume says.
			camera = Camera.open(); // attempt to get a Camera instance
			int rotation=getWindowManager().getDefaultDisplay().getRotation();
			Log.d(TAG, "cameraRotation\t" + rotation);

			// When the device is in portrait and also at ROTATION_270, both calls run and the
			// later 180 wins.
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				camera.setDisplayOrientation(90);
			}

			if(rotation==Surface.ROTATION_270){
				camera.setDisplayOrientation(180);
			}
		}
		catch (Exception e){
			// Camera is not available (in use or does not exist)
		}
		return camera; // returns null if camera is unavailable
	}
	/**
	 * Scans the file once the scanner connects, opens a viewer for the resulting content Uri if
	 * there is one, and disconnects in finally whether or not the viewer starts.
	 */
	private void notifySystemWithImage(final File imageFile) {
		conn = new MediaScannerConnection(this,
				new MediaScannerConnection.MediaScannerConnectionClient() {
					@Override
					public void onMediaScannerConnected() {
						conn.scanFile(imageFile.getAbsolutePath(), "*/*");
					}

					@Override
					public void onScanCompleted(String path, Uri uri) {
						try {
							if (uri != null) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(uri, "image/*");
								startActivity(intent);
							}
						} finally {
							conn.disconnect();
							conn = null;
						}
					}
				});

		conn.connect();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int rotation=getWindowManager().getDefaultDisplay().getRotation();
		Log.d(TAG, "cameraRotation222\t" + rotation);

		// A turn to ROTATION_270 restarts the activity, so getCameraInstance runs again and sets
		// the 180-degree display orientation.
		if(rotation==Surface.ROTATION_270){
			Intent in=new Intent(CameraImageActivity.this,CameraImageActivity.class);
			startActivity(in);
			finish();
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

	/**
	 * Shows the Facebook interstitial as soon as it loads.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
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
