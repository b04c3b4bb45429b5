/*
 * Base activity that tells every registered AdComponent to shut down when the activity is
 * destroyed, and that runs the storage permission flow. requestStoragePermission saves the
 * rationale text and asks for WRITE_EXTERNAL_STORAGE under request code 1024, but only if it is
 * not already held. onRequestPermissionsResult then calls onPermissionsGranted when every result
 * is granted. Otherwise it shows a PermissionDialog through showPermissionRationale, using the
 * saved text. Subclasses react to a grant by overriding onPermissionsGranted, which does nothing
 * here.
 */
package com.ixnelor.android.melnono.ad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ixnelor.android.melnono.R;

import adhost.AdComponent;
import adhost.AdHost;
import adhost.PermissionDialog;

import java.util.ArrayList;

public class MyAdActivity extends Activity implements AdHost{

	/**
	 * Components are notified in list order during onDestroy, before the superclass teardown runs.
	 */
	public ArrayList<AdComponent> listeners=new ArrayList<AdComponent>();
	@Override
	public void onDestroy() {
		for (AdComponent l : listeners) {
			l.onDestroy();
		}
		super.onDestroy();
	}
	/**
	 * Only the first permission picks the message. RECORD_AUDIO and CAMERA replace the passed
	 * message with a string resource, any other permission keeps it, and a null result shows
	 * nothing. For WRITE_EXTERNAL_STORAGE the dialog cannot be dismissed by cancelling.
	 */
	public static void showPermissionRationale(Activity from, String[] permissions, String message) { // 申请权限的时候有一个显示对话框表示为什么要申请权限
		final boolean isWriteFileRequest = permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
			message= from.getResources().getString(R.string.qingdakairadioquanxian);
		}
		if (permissions[0].equals(Manifest.permission.CAMERA)) {
			message= from.getResources().getString(R.string.qingdakaicameraquanxian);
		}
		if (message == null)
			return;
		PermissionDialog dialog = new PermissionDialog(from,message,from);
		if (isWriteFileRequest) {
			dialog.setCancelable(false);
		}
		dialog.show();
	}
	/**
	 * Holds the text from requestStoragePermission until the result callback; it stays null until
	 * a request is made.
	 */
	public String rationaleText=null;
	public final void requestStoragePermission(String showWhenDenied) {
		rationaleText=showWhenDenied;
		ArrayList<String> missing = new ArrayList<String>();
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		// When the permission is already held, no request is made, so neither onPermissionsGranted
		// nor the rationale runs.
		if (missing.size() != 0) {
			String[] permissionArr = new String[missing.size()];
			missing.toArray(permissionArr);
			this.requestPermissions(permissionArr, 1024); // 这里交给onRequestPermissionsResult
		}
	}
	public void onPermissionsGranted(){

	}
	@SuppressLint("NewApi")
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for any other request code skip these checks and go straight to the rationale
		// dialog.
		if (requestCode == 1024) {
			// An interrupted request comes back with empty arrays: it was cancelled.
			if (grantResults.length == 0) {
				return;
			}
			boolean denied=false;
			// A single denial counts as refusal.
			for (int r : grantResults) {
				if (r == PackageManager.PERMISSION_DENIED) {
					denied=true;
					break;
				}
			}
			if(!denied){
				onPermissionsGranted();
				return;
			}
		}
		

		// Reached on a denial for code 1024 or on any other code; with a null rationaleText, a
		// dialog appears only for the audio or camera permissions.
		showPermissionRationale(this, permissions, rationaleText);
	}

}
