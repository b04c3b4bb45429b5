/*
 * Receives the results of the image-pick and colour-pick screens and hands them to the callbacks
 * that subclasses set. Request code 998877321 goes to deliverRotatedBitmap, which reads the picked
 * image's EXIF orientation, rotates the bitmap to match, and passes the bitmap and its URI to
 * imageCallback. Request code 998877323 passes the chosen colour int to colorCallback. Each
 * callback field must be set before its screen returns, because it is called directly.
 */
package com.ixnelor.android.melnono;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixnelor.android.melnono.ad.MyAdActivity;

import app.melnono.core.ImagePickListener;

import java.io.InputStream;

public abstract class ActivitySelectColorImage extends MyAdActivity {
	public ImagePickListener imageCallback;
	/** Takes the colour that the colour-pick screen returns. */
	public ActivityMain.ColorCallback colorCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Finds the file-system path behind a content URI by querying its DATA column and reading the
	 * first row. deliverRotatedBitmap uses it for the EXIF read below API 29.
	 */
	public final String getImagePath(Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		cursor.moveToFirst();
		String imagePath =
				cursor.getString(cursor.getColumnIndex(projection[0]));
		cursor.close();
		return imagePath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		switch (requestCode) {
			// A result with this request code ends in exactly one deliverRotatedBitmap call, so
			// imageCallback always hears back.
			case 998877321: {
				if (resultCode == RESULT_OK) {
					// check if data and extras are available, otherwise picking
					// the image has failed
					final Uri realuri = data.getData();
					if (null != realuri) {
						// A decode failure still reaches deliverRotatedBitmap, with a null bitmap
						// but the URI, so the callback still runs.
						try {
							deliverRotatedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), realuri), data.getStringExtra("name"), data.getIntExtra("time", 0), realuri);
						} catch (Exception e) {
							deliverRotatedBitmap(null, data.getStringExtra("name"), data.getIntExtra("time", 0), realuri);
						}
					} else {
						// get selected image as Bitmap
						final Bundle extras = data.getExtras();
						if (extras != null) {
							// With no URI, the bitmap comes from the "data" extra, and
							// deliverRotatedBitmap skips the EXIF step because realuri is null.
							deliverRotatedBitmap((Bitmap) extras.getParcelable("data"), data.getStringExtra("name"), data.getIntExtra("time", 0), realuri);
						} else {
							deliverRotatedBitmap(null, data.getStringExtra("name"), data.getIntExtra("time", 0), realuri);
						}
					}
				} else {
					// A cancelled or failed pick reports a null bitmap, null name and null URI.
					deliverRotatedBitmap(null, null, 0, null);
				}
				break;
			}
			case 998877323: {
				if (resultCode == RESULT_OK) {
					// If the extra is missing, -1 is used, which is the int for opaque white
					// (0xFFFFFFFF).
					colorCallback.onColorSelected(data.getIntExtra("SelectedColor", -1));
				}
				break;
			}
		}
	}

	/**
	 * Any failure while reading EXIF leaves rotation at 0, so the bitmap is passed on unrotated.
	 */
	public final void deliverRotatedBitmap(Bitmap bitmap, String name, int time, Uri realuri) {
		if (realuri != null) {
			InputStream stream = null;
			int rotation = 0;
			try {
				ExifInterface exif;
				// Below API 29, EXIF is read from the resolved file path; from 29 on, it is read
				// from a stream opened on the URI.
				if (Build.VERSION.SDK_INT < 29) {
					exif = new ExifInterface(getImagePath(realuri));
				} else {
					stream = getContentResolver().openInputStream(realuri);
					exif = new ExifInterface(stream);
				}
				// Orientation values other than the three plain rotations, flips among them, leave
				// rotation at 0.
				switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
					case ExifInterface.ORIENTATION_ROTATE_90: {
						rotation = 90;
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_180: {
						rotation = 180;
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_270: {
						rotation = 270;
						break;
					}
				}
			} catch (Exception e) {
			} finally {
				// A stream is opened only on API 29 and later, so on older versions there is
				// nothing to close.
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception e) {

					}
				}
			}
			// A bitmap that could not be decoded is passed on as null, whatever its EXIF says.
			if (rotation != 0 && bitmap != null) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();	
				Matrix mtx = new Matrix();
				mtx.setRotate(rotation);
				// For 90 or 270 degrees, width and height swap, so a 4000x3000 source comes out
				// 3000x4000.
				Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
				// createBitmap can return the source itself, so the source is recycled only when a
				// separate bitmap was made; recycling it otherwise would destroy the result.
				if (!newbitmap.equals(bitmap)) {
					bitmap.recycle();
					bitmap = newbitmap;
				}
			}
		}

		// Runs on every path, including when realuri is null.
		imageCallback.onImageReady(bitmap, realuri);
	}
}
