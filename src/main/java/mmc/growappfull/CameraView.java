/*
 * Runs a full-screen camera preview that, on a tap anywhere, takes a JPEG photo, writes it to
 * external storage and adds a journal row. The surface callbacks drive the camera: surfaceCreated
 * opens it, surfaceChanged starts or restarts the preview, and surfaceDestroyed stops and releases
 * it. A tap calls takePicture and inserts a timestamped row through the DatabaseHelper opened in
 * onCreate and closed in onDestroy. The picture callback later saves the bytes and finishes the
 * activity.
 */
package mmc.growappfull;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class CameraView extends Activity implements SurfaceHolder.Callback, OnClickListener {
	/**
	 * Null until surfaceCreated opens it, and again after surfaceDestroyed releases it; both
	 * surfaceChanged and surfaceDestroyed return early on null.
	 */
	Camera mCamera;
	/**
	 * Records that startPreview has run, so a later surface change stops the old preview before
	 * pointing the camera at the holder again.
	 */
	boolean mPreviewRunning;
	SurfaceView mSurfaceView;
	SurfaceHolder mSurfaceHolder;
	DatabaseHelper dh;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Android requires window features to be requested before setContentView and throws
		// otherwise, so this call must stay ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_surface);
		mSurfaceView = (SurfaceView) findViewById(R.id.surface_camera);

        // Setup the event listener
        mSurfaceView.setClickable(true);
        mSurfaceView.setOnClickListener(this);

        mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// Initialize and open the database
		try {
			dh = new DatabaseHelper(this);
			dh.createDataBase();
			dh.openDataBase();
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), "Unexpected error: " + ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View view) {
		// Insert date format
        GregorianCalendar cal = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
		// Snap photo; a camera that didn't open or is still busy with the last picture throws,
		// and then no entry is added.
		try {
			mCamera.takePicture(null, null, mPictureCallback);
			// The row holds fixed placeholder text plus the tap time, not the image's filename,
			// which is only chosen later in the picture callback.
			dh.insert("IMAGEPLACEHOLDER", sdf.format(cal.getTime()));
		} catch(Exception ex) { Toast.makeText(getApplicationContext(), "Unexpected error: " + ex.toString(), Toast.LENGTH_LONG).show(); }
	}

	Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] imageData, Camera c) {
			File externalStorage = Environment.getExternalStorageDirectory();
	        String filename = "";
			try {
		        // Names come from the millisecond clock, e.g. growapp-1234.jpg; the growapp-
		        // prefix is what GrowJournal's delete matches on.
		        filename = String.format(externalStorage.getAbsolutePath() + "/growapp-%d.jpg", System.currentTimeMillis());
		        FileOutputStream outStream = new FileOutputStream(filename);
		        try {
		        	outStream.write(imageData);
		        } finally {
		        	outStream.close();
		        }
		        // Reached only after the bytes are written and the stream closed; on an I/O error
		        // the stack trace is printed and the activity stays open.
		        shutdown();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
		}
		catch(Exception ex) { Toast.makeText(getApplicationContext(), "Unexpected error: " + ex.toString(), Toast.LENGTH_LONG).show(); }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// surfaceCreated has shown why the camera didn't open.
		if(mCamera == null) { return; }
		if(mPreviewRunning) { mCamera.stopPreview(); }
        
		try { mCamera.setPreviewDisplay(holder);
		} catch (IOException ex1) { ex1.printStackTrace(); }
		mCamera.startPreview();
		mPreviewRunning = true;
		
		Toast.makeText(getApplicationContext(), "Click anywhere to save image", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(mCamera == null) { return; }
		mCamera.stopPreview();
		mPreviewRunning = false;
		// Releasing frees the camera for other apps, and clearing the field lets the next
		// surfaceCreated open it again.
		mCamera.release();
		mCamera = null;
	}

	@Override
	protected void onDestroy() {
		dh.close();
		super.onDestroy();
	}

	private void shutdown() {
		finish();
	}
}
