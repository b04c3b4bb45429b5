/*
 * Application base that holds app-wide static state: the singleton instance, lazily built storage
 * paths, and the agreement and channel flags. onCreate sets instance, builds the directory tree,
 * registers a LifecycleMonitor, empties the temp directory and checks the agreement marker before
 * calling super. Subclasses supply onActivityReady plus agreement, update, ad and statistics
 * setup.
 */
package app.melnono.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import adhost.ProceedCallback;

import util.FileIo;
import util.LifecycleMonitor;

import java.io.File;

public abstract class MelnonoApp
extends Application{
	public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	public static boolean ready = false;
	public boolean agreementAccepted = false;
	public long startTimeMillis = System.currentTimeMillis();
	public static boolean channelEnabled = false;
	public boolean splashShown = false;
	public static MelnonoApp instance;
	public static String melnonoDir = null;
	public static String getMelnonoDir(){
		// baseDir doubles as the run-once guard, so every call after the first goes straight to
		// the return.
		if(baseDir == null){
			String tmp = null;
			if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
				tmp = instance.getExternalFilesDir(null).getAbsolutePath();
			}
			else{
				tmp = instance.getFilesDir().getAbsolutePath();
			}
			// baseDir must be set before the nested getMelnonoDir and getTempDir calls below.
			// Otherwise they would re-enter this branch and recurse without end.
			baseDir = tmp + "/";
			melnonoDir = baseDir + "melnono/";
			new SAFFile(melnonoDir).mkdirs();
			new SAFFile(getMelnonoDir() + "video/").mkdir();
			new SAFFile(getMelnonoDir() + "source/").mkdir();
			new SAFFile(getMelnonoDir() + "minimage/").mkdir();
			new SAFFile(getTempDir()).mkdir();
		}
		return baseDir + "melnono/";
	}
	public static String getCameraDir(){
		String tmp = null;
		// Unlike getMelnonoDir, this path is recomputed on each call, and with storage unmounted
		// it falls back to the system root directory.
		if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			tmp = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		else{
			tmp = android.os.Environment.getRootDirectory().getAbsolutePath();
		}
		return tmp + "/DCIM/Camera/";
	}
	public static String baseDir = null;
	public static String getTempDir(){
		return getMelnonoDir() + "temp/";
	}
	public static SAFFile getImageTimeFile(){
		// The time files always live in the internal files directory, whatever the storage state.
		return new SAFFile(instance.getFilesDir().getAbsolutePath() + "/itime.opt");
	}
	public static SAFFile getVideoTimeFile(){
		return new SAFFile(instance.getFilesDir().getAbsolutePath() + "/vtime.opt");
	}
	public boolean checkAgreement(boolean alwaysPass){
		// The xieyi.opt file marks acceptance, and agreementAccepted keeps onAgreementAccepted to
		// one run per instance across repeated calls.
		if(new File(getFilesDir() + "/xieyi.opt").exists()){
			if(!agreementAccepted){
				onAgreementAccepted();
				agreementAccepted = true;
			}
			return true;
		}
		else if(alwaysPass){
			try{
				// If creating the marker fails, the call still returns true, but a later launch
				// finds no marker.
				new File(getFilesDir() + "/xieyi.opt").createNewFile();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if(!agreementAccepted){
				onAgreementAccepted();
				agreementAccepted = true;
			}
			return true;
		}
		else{
			return false;
		}
	}
	public abstract void onActivityReady(ActivityMain activity, ProceedCallback callback);
	@Override
	public final void onCreate(){
		// Must come first, because getMelnonoDir dereferences instance.
		instance = this;
		getMelnonoDir();
		LifecycleMonitor monitor = new LifecycleMonitor();
		monitor.listener = new AppLifecycleListener(this);
		registerActivityLifecycleCallbacks(monitor.callbacks);
		// Clears temp content left from an earlier run; getMelnonoDir has already made the temp
		// directory call.
		FileIo.clearDirectory(getTempDir(), null, false);
		// With false, onCreate never creates the marker and fires onAgreementAccepted only if the
		// file already exists.
		checkAgreement(false);
		super.onCreate();
	}
	public abstract void onAgreementAccepted();
	public abstract void initUpdates();
	public abstract void initAds();
	public abstract void initStatistics();
	static{
		channelEnabled = false;
	}
}
