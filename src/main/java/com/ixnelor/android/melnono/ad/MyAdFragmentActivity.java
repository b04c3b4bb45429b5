/*
 * FragmentActivity version of the ad base activity: it notifies every registered AdComponent on
 * destroy and checks permission results for request code 1024. A full grant returns without any
 * further action, because this class has no grant hook.
 */
package com.ixnelor.android.melnono.ad;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import adhost.AdComponent;
import adhost.AdHost;

import java.util.ArrayList;

public class MyAdFragmentActivity extends FragmentActivity implements AdHost{
	public ArrayList<AdComponent> listeners=new ArrayList<AdComponent>();
	@Override
	public final void onDestroy() {
		for (AdComponent l : listeners) {
			l.onDestroy();
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1024) {
			// An interrupted request comes back with empty arrays: it was cancelled.
			if (grantResults.length == 0) {
				return;
			}
			boolean granted = true;
			for (int r : grantResults) {
				if (r == PackageManager.PERMISSION_DENIED) {
					granted = false;
					break;
				}
			}
			if (granted) { // 全部同意
				return;
			}
		}
		

		// A denial or any other request code ends here with a null message, so a dialog shows only
		// when the first permission is audio or camera.
		MyAdActivity.showPermissionRationale(this, permissions, null);
	}

}
