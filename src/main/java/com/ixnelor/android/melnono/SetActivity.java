/*
 * Settings screen, switched to landscape when DeviceUtil asks for it. Back closes the screen.
 * Clear-cache empties the temp directory and the app cache directory, then shows a confirmation.
 * The qq entry copies a string resource to the clipboard and shows it in a dialog. The privacy
 * button opens PrivateActivity, and the version view shows the package versionName.
 */
package com.ixnelor.android.melnono;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnelor.android.melnono.tools.PrivateActivity;

import app.melnono.core.MelnonoApp;
import app.melnono.util.DeviceUtil;
import util.FileIo;
import app.melnono.common.ViewTouchListener;

public class SetActivity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		if (DeviceUtil.shouldUseLandscape(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		findViewById(R.id.backview).setOnClickListener(new View.OnClickListener(){
			@Override
			public final void onClick(View view) {
				finish();
			}
		});
		findViewById(R.id.clearcachetext).setOnClickListener(new View.OnClickListener(){
			@Override
			public final void onClick(View view) {
				FileIo.clearDirectory(MelnonoApp.getTempDir(), null, false);
				FileIo.clearDirectory(MelnonoApp.instance.getCacheDir().getAbsolutePath(), null, false);
				// The dialog is shown only after both directories have been handled, in the click
				// handler on the main thread.
				new ClearCacheDialog(SetActivity.this, SetActivity.this.getResources().getString(R.string.qingliwanbi)).show();
			}
		});
		findViewById(R.id.qqtext).setOnClickListener(new View.OnClickListener(){
			@Override
			public final void onClick(View view) {
				ClipboardManager clipboard = (ClipboardManager)SetActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
				String text = getResources().getString(R.string.qq);
				// "qq" is only the clip label; the clipboard content is the string resource.
				clipboard.setPrimaryClip(ClipData.newPlainText("qq", text));
				new CopyQqDialog(SetActivity.this, text + SetActivity.this.getResources().getString(R.string.yifuzhii)).show();
			}
		});
		findViewById(R.id.qqtext).setOnTouchListener(new ViewTouchListener(findViewById(R.id.qqtext)));
		View privacyButton = findViewById(R.id.yinsibutton);
		privacyButton.setOnTouchListener(new ViewTouchListener(privacyButton));
		privacyButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public final void onClick(View view) {
				SetActivity.this.startActivity(new Intent(SetActivity.this, PrivateActivity.class));
			}
		});
		// If the package lookup fails, the version view keeps its layout text.
		try {
			TextView versiontext = (TextView)findViewById(R.id.versionview);
			String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// A null or empty versionName gives just "Version:".
			versiontext.setText("Version:" + (versionName != null && versionName.length() > 0 ? versionName : ""));
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();
	}
}
