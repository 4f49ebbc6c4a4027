package torrania.thermaleffect.camera.fun;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Shows the camera's live picture in the thermal colour effect of CameraImageActivity. */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "thermal";
	Camera camera;

	public Preview(Context context, Camera camera) {
		super(context);
		this.camera = camera;
		// surfaceCreated starts the preview, because the camera can only be given a display once
		// its surface exists.
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// camera is null when none could be opened: the preview then shows nothing
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			// The effect is read from CameraImageActivity each time a surface is created, and it
			// is set before startPreview.
			parameters.setColorEffect(CameraImageActivity.cameraColorEffect);
			camera.setParameters(parameters);
			camera.startPreview();
		} catch (IOException e) {
			Log.d(TAG, "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
