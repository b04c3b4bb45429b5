/*
 * One MediaStore query fills the folder map: the key "" holds every picture, and each
 * parent-folder name holds the pictures in that folder. The grid always shows the item list of one
 * map entry. loadMedia must run before showDir(dirs.get("")), since that entry exists only once
 * loadMedia has put it; a permission grant clears the map and rebuilds it the same way. The folder
 * dialog and the OK button act on this shared map and on the adapter's selection, and onDestroy
 * stops the adapter's thumbnail loader.
 */
package com.ixnelor.android.melnono.tools.media;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnelor.android.melnono.R;

import java.io.File;
import java.util.TreeMap;

import mediaselect.MediaAdapter;
import mediaselect.MediaDir;
import mediaselect.MediaDirDialog;
import mediaselect.MediaItem;

/**
 * Picks pictures from the media store: a grid of one folder's pictures (all of them at first), the
 * folder list in a MediaDirDialog, and OK hands the picked ones back. The first is the result's data,
 * with its path in "name" and its duration in "time" (as ActivitySelectColorImage reads a result of
 * request 998877321); several, allowed by the "multiselect" extra, are all in the ClipData.
 */
public class MyActivitySelectMedia extends Activity {
	/**
	 * As a TreeMap, folders stay sorted by name, with "" (all pictures) first.
	 */
	public TreeMap<String, MediaDir> dirs = new TreeMap<String, MediaDir>();
	public MediaAdapter adapter;
	public TextView dirText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectmedia);
		// The multiselect extra is false when it is absent.
		adapter = new MediaAdapter(this, getIntent().getBooleanExtra("multiselect", false), 4);
		((GridView) findViewById(R.id.mediagrid)).setAdapter(adapter);
		dirText = (TextView) findViewById(R.id.dirtext);
		loadMedia();
		showDir(dirs.get(""));
		// Other apps' pictures are listed only with this permission; once granted they are loaded again.
		String permission = Build.VERSION.SDK_INT >= 33 ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE;
		// Below API 23, permissions are granted at install time, so no request is made.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			requestPermissions(new String[] { permission }, 1);
		findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		dirText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new MediaDirDialog(MyActivitySelectMedia.this, dirs) {
					@Override
					public void onDirChosen(MediaDir dir) {
						showDir(dir);
					}
				}.show();
			}
		});
		findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				returnSelected();
			}
		});
	}

	/**
	 * All pictures, newest first, under the key "" and under the name of the folder each is in.
	 */
	public final void loadMedia() {
		// The all-pictures entry is put first so that each row can be added to it; its label comes
		// from a string resource.
		dirs.put("", new MediaDir(getResources().getString(R.string.quanbutupian)));
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.ORIENTATION,
				MediaStore.Images.Media.DATE_ADDED };
		// DATE_ADDED descending puts the newest first, and each folder's list keeps that order.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves only the empty all-pictures folder.
		if (cursor == null)
			return;
		try {
			while (cursor.moveToNext()) {
				// Columns are read by index, so their order must match projection: 0 id, 1 path, 2
				// size, 3 width, 4 height, 5 orientation, 6 date added.
				long id = cursor.getLong(0);
				String path = cursor.getString(1);
				MediaItem item = new MediaItem(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, path,
						ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), id, cursor.getLong(2),
						cursor.getInt(3), cursor.getInt(4), 0, cursor.getInt(5), cursor.getLong(6));
				dirs.get("").items.add(item);
				// Folders are keyed by the parent's name alone, so same-named folders on different
				// paths share one entry.
				String folder = new File(path).getParentFile().getName();
				if (!dirs.containsKey(folder))
					dirs.put(folder, new MediaDir(folder));
				dirs.get(folder).items.add(item);
			}
		} finally {
			// The cursor is closed in finally, so it is released even if a row fails.
			cursor.close();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A refusal, or an empty result from an interrupted request, keeps the list as it is.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// The map is cleared first so the reload does not add every picture a second time.
			dirs.clear();
			loadMedia();
			showDir(dirs.get(""));
		}
	}

	public final void showDir(MediaDir dir) {
		// The adapter gets the folder's own list, not a copy; the notify makes the grid redraw.
		adapter.items = dir.items;
		dirText.setText(dir.name);
		adapter.notifyDataSetChanged();
	}

	public final void returnSelected() {
		// With nothing picked, OK does nothing and the screen stays open.
		if (adapter.selected.isEmpty())
			return;
		MediaItem first = (MediaItem) adapter.selected.get(0);
		Intent data = new Intent().setData(first.uri).putExtra("name", first.path).putExtra("time", first.duration);
		// The ClipData holds the first pick again and then every further pick in selection order,
		// so a single pick still gives a one-item ClipData.
		ClipData clip = ClipData.newRawUri(null, first.uri);
		for (int i = 1; i < adapter.selected.size(); i++)
			clip.addItem(new ClipData.Item(((MediaItem) adapter.selected.get(i)).uri));
		data.setClipData(clip);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onDestroy() {
		// Stops the thumbnail thread as MediaDirDialog.cancel stops the folder list's.
		synchronized (adapter.thumbLoader.cancelFlag) {
			// notifyAll wakes a loader that waits on the flag, so it sees cancelled at once.
			adapter.thumbLoader.cancelFlag.cancelled = true;
			adapter.thumbLoader.cancelFlag.notifyAll();
		}
		super.onDestroy();
	}
}
