/*
 * Covers the screens around the canvas: the media picker reading a content provider registered
 * under MediaStore's authority, the settings activity, the privacy page, the share flow and the
 * handling of a storage permission result. Pictures serves two fixed rows to every query;
 * shareScreen registers a receiving activity with the package manager before tapping share and an
 * answer, and sendToTheApp taps that app's tile and polls the looper until the share screen
 * finishes.
 */
package com.ixnelor.android.melnono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.melnono.ad.MyAdFragmentActivity;
import com.ixnelor.android.melnono.tools.MyCheckBox;
import com.ixnelor.android.melnono.tools.PrivateActivity;
import com.ixnelor.android.melnono.tools.SendFilesActivity;
import com.ixnelor.android.melnono.tools.media.MyActivitySelectMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import adhost.PermissionDialog;
import app.melnono.core.MelnonoApp;
import mediaselect.MediaDirDialog;

/**
 * The media picker, settings, the privacy page, sharing, the storage permission and the
 * three-option share question.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestCase {

	/** The media store: two pictures, the newer one in Camera, the older one in Pictures. */
	public static class Pictures extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 7, "/sdcard/DCIM/Camera/b.jpg", 3000, 640, 480, 0, 200 });
			// 6280970 bytes is about 5.99 MiB; the grid shows it as "5.9M".
			cursor.addRow(new Object[] { 5, "/sdcard/Pictures/a.png", 6280970, 100, 80, 0, 100 });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static MyActivitySelectMedia picker(boolean multi) {
		// The provider is registered on each call, so each picker sees the same two rows.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		Intent intent = new Intent().putExtra("multiselect", multi);
		// visible() lays the grid out so its children can be read by position.
		return Robolectric.buildActivity(MyActivitySelectMedia.class, intent).setup().visible().get();
	}

	static MyCheckBox checkBoxAt(MyActivitySelectMedia picker, int position) {
		GridView grid = picker.findViewById(R.id.mediagrid);
		// Positions follow the grid's order, newest first: 0 is b.jpg and 1 is a.png, as the
		// returned Uris show.
		return grid.getChildAt(position).findViewById(R.id.filecb);
	}

	@Test
	public void pickerListsThePicturesAndReturnsThePickedOne() {
		MyActivitySelectMedia picker = picker(false);
		GridView grid = picker.findViewById(R.id.mediagrid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("All pictures", picker.dirText.getText().toString());
		assertEquals("5.9M", ((TextView) grid.getChildAt(1).findViewById(R.id.sizetext)).getText().toString());
		checkBoxAt(picker, 0).performClick();
		checkBoxAt(picker, 1).performClick();
		// In single-pick mode a second pick unchecks the first.
		assertFalse(checkBoxAt(picker, 0).checked);
		picker.findViewById(R.id.okbutton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent data = shadowOf(picker).getResultIntent();
		// The returned Uri is the images URI ending in the row's id, 5, and the extra carries the
		// path.
		assertEquals(Uri.parse("content://media/external/images/media/5"), data.getData());
		assertEquals("/sdcard/Pictures/a.png", data.getStringExtra("name"));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void severalPicksAreNumberedInOrderAndAllReturned() {
		MyActivitySelectMedia picker = picker(true);
		checkBoxAt(picker, 1).performClick();
		checkBoxAt(picker, 0).performClick();
		// Numbers follow the order of clicking, not the grid's: position 1 was clicked first.
		assertEquals("1", checkBoxAt(picker, 1).countText.getText().toString());
		assertEquals("2", checkBoxAt(picker, 0).countText.getText().toString());
		picker.findViewById(R.id.okbutton).performClick();
		Intent data = shadowOf(picker).getResultIntent();
		// getData is the first pick, while the clip data holds all picks in order, the second
		// being id 7.
		assertEquals(Uri.parse("content://media/external/images/media/5"), data.getData());
		assertEquals(2, data.getClipData().getItemCount());
		assertEquals(Uri.parse("content://media/external/images/media/7"), data.getClipData().getItemAt(1).getUri());
	}

	@Test
	public void aFolderFromTheFolderListShowsOnlyItsPictures() {
		MyActivitySelectMedia picker = picker(false);
		picker.dirText.performClick();
		MediaDirDialog dialog = (MediaDirDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.dirlist);
		shadowOf(list).populateItems();
		assertEquals(3, list.getCount());
		// "" (all) first, then the pinned camera folder, then the others
		assertEquals("camera", ((TextView) list.getChildAt(1).findViewById(R.id.nametext)).getText().toString().toLowerCase());
		shadowOf(list).performItemClick(2);
		assertFalse(dialog.isShowing());
		// Picking a folder dismisses the dialog and sets the cancel flag of its loader.
		assertTrue(dialog.adapter.loader.cancelFlag.cancelled);
		assertEquals("Pictures", picker.dirText.getText().toString());
		assertEquals(1, picker.adapter.getCount());
	}

	@Test
	public void settingsClearCacheEmptiesTheTempFolderAndSaysSo() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.findViewById(R.id.settingsbutton).performClick();
		SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		File cached = new File(MelnonoApp.getTempDir(), "old.png");
		// An empty file in the temp folder is enough to see it deleted.
		new FileOutputStream(cached).close();
		set.findViewById(R.id.clearcachetext).performClick();
		assertFalse(cached.exists());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog instanceof ClearCacheDialog);
		assertTrue(dialog.isShowing());
		assertEquals(set.getString(R.string.qingliwanbi), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void settingsShowTheVersion() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals("Version:1.0", ((TextView) set.findViewById(R.id.versionview)).getText().toString());
	}

	@Test
	public void settingsCopyPutsTheContactOnTheClipboard() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.qqtext).performClick();
		ClipboardManager clipboard = (ClipboardManager) set.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard's first item must equal the contact string resource.
		assertEquals(set.getString(R.string.qq), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof CopyQqDialog);
	}

	@Test
	public void privacyPageLoadsItsUrlAndClosesTheLoadingDialogNearTheEnd() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.yinsibutton).performClick();
		Intent next = shadowOf(set).getNextStartedActivity();
		PrivateActivity page = Robolectric.buildActivity(PrivateActivity.class, next).setup().get();
		assertEquals("http://policy.example/privacypolicy_google_melnono.html", shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(page.loadingDialog.isShowing());
		// The progress callback is fed directly: at 90 the loading dialog stays and at 91 it
		// closes, so the cut lies between the two.
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 90);
		assertTrue(page.loadingDialog.isShowing());
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 91);
		assertFalse(page.loadingDialog.isShowing());
	}

	/**
	 * The app the share screen should offer; shareScreen registers it in the package manager.
	 */
	static final ComponentName TARGET = new ComponentName("com.example.chat", "com.example.chat.Receive");

	/** Saves a picture, taps share and the given answer; returns the share screen it opens. */
	static SendFilesActivity shareScreen(ActivityMain main, File picture, int answer) {
		// Sets lastSavedUri directly instead of running a save.
		main.lastSavedUri = Uri.fromFile(picture);
		return shareScreen(main, answer);
	}

	/** Taps share and the given answer for what was saved last; returns the share screen it opens. */
	static SendFilesActivity shareScreen(ActivityMain main, int answer) {
		PackageManager pm = main.getPackageManager();
		shadowOf(pm).addActivityIfNotPresent(TARGET);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("image/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// addDataType declares a checked exception; it is rethrown unchecked so callers need
			// not declare it.
			throw new RuntimeException(e);
		}
		shadowOf(pm).addIntentFilterForActivity(TARGET, filter);
		main.findViewById(R.id.sharebutton).performClick();
		Dialog question = ShadowDialog.getLatestDialog();
		assertTrue(question instanceof ActivityMain.ShareDialog);
		// 0 picks option0, 1 option1, and any other value option2.
		question.findViewById(answer == 0 ? R.id.option0button : answer == 1 ? R.id.option1button : R.id.option2button).performClick();
		assertFalse(question.isShowing());
		Intent next = shadowOf(main).getNextStartedActivity();
		// null when the answer started no activity, as with the cancel option.
		return next == null ? null : Robolectric.buildActivity(SendFilesActivity.class, next).setup().get();
	}

	static File picture(byte[] bytes) throws Exception {
		// Always the same name, saved.png, which the zip test expects as its entry name.
		File file = new File(MelnonoApp.getMelnonoDir(), "saved.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		return file;
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies until the end of the stream; for a ZipInputStream that is the end of the current
		// entry.
		in.transferTo(out);
		return out.toByteArray();
	}

	/** Reads what the app behind the Uri serves. */
	static InputStream open(Context context, Uri uri) throws Exception {
		return context.getContentResolver().openInputStream(uri);
	}

	/** Taps the chosen app's tile and returns the intent sent to it. */
	static Intent sendToTheApp(SendFilesActivity share) {
		// Takes the first tile; with one registered app that is TARGET's.
		View tile = (View) share.infoByView.keySet().iterator().next();
		tile.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Up to 100 rounds of 20 ms, about 2 seconds, idling between sleeps; an interrupt is
		// ignored, and if the screen never finishes the intent read may be null.
		for (int i = 0; i < 100 && !share.isFinishing(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(share).getNextStartedActivity();
	}

	@Test
	public void shareSendsAReadableUriOfTheSavedPictureToTheChosenApp() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		byte[] bytes = { 1, 2, 3, 4 };
		SendFilesActivity share = shareScreen(main, picture(bytes), 0);
		assertEquals(1, share.infoByView.size());
		Intent sent = sendToTheApp(share);
		// A single picture goes out as ACTION_SEND with the stream extra, addressed to TARGET's
		// component.
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(TARGET, sent.getComponent());
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// A content Uri, read through the resolver, must give the same bytes as the file.
		assertEquals("content", stream.getScheme());
		assertArrayEquals(bytes, read(open(main, stream)));
	}

	@Test
	public void compressAndShareSendsAZipOfThePictureAndKeepsThePicture() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		byte[] bytes = { 5, 6, 7 };
		File file = picture(bytes);
		Intent sent = sendToTheApp(shareScreen(main, file, 1));
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		ZipInputStream zip = new ZipInputStream(open(main, stream));
		ZipEntry entry = zip.getNextEntry();
		// The zip holds one entry named after the file, and the file itself keeps its bytes.
		assertEquals("saved.png", entry.getName());
		assertArrayEquals(bytes, read(zip));
		assertArrayEquals(bytes, read(new java.io.FileInputStream(file)));
	}

	@Test
	public void cancelSharesNothingAndNothingSavedAsksNothing() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// Option 2 starts nothing; then, with no lastSavedUri, the share button opens no dialog,
		// checked by the latest dialog being the same object.
		assertNull(shareScreen(main, picture(new byte[] { 1 }), 2));
		main.lastSavedUri = null;
		Dialog before = ShadowDialog.getLatestDialog();
		main.findViewById(R.id.sharebutton).performClick();
		assertTrue(before == ShadowDialog.getLatestDialog());
	}

	@Test
	public void aRefusedStoragePermissionShowsWhyItIsNeeded() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		String why = main.getString(R.string.xiangcequanxian);
		main.requestStoragePermission(why);
		// Discards whatever activity the request started, so the later check sees only the
		// settings screen.
		shadowOf(main).getNextStartedActivity();
		assertEquals(1024, shadowOf(main).getLastRequestedPermission().requestCode);
		String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, asked);
		// A denial shows a PermissionDialog with the reason given to the request; its positive
		// button opens the app's details settings.
		main.onRequestPermissionsResult(1024, asked, new int[] { PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog instanceof PermissionDialog);
		assertEquals(why, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void anInterruptedPermissionRequestIsACancellation() {
		MyAdFragmentActivity activity = Robolectric.buildActivity(MyAdFragmentActivity.class).setup().get();
		// Empty arrays, as for a request that was interrupted, must show no dialog.
		activity.onRequestPermissionsResult(1024, new String[0], new int[0]);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
