/*
 * Splash screen activity that shows its layout, reads the openmain extra (true when absent) into
 * openMain, and posts a SplashStartTask on the splash image that runs one second later.
 */
package com.ixnelor.android.melnono.extend;

import android.app.Activity;
import android.os.Bundle;

import com.ixnelor.android.melnono.R;

import startup.SplashStartTask;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
	public boolean openMain = true;
	public boolean started = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash);
		this.openMain = this.getIntent().getBooleanExtra("openmain", true);
		findViewById(R.id.splash_activity_image).postDelayed(new SplashStartTask(this), 1000);
	}
}
