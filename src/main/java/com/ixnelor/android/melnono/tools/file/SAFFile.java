/*
 * A java.io.File with helpers that give Uris for files in the app's folders. getReadUriFile serves
 * a file through the app's FileProvider for other apps to read. getUri goes through a DocumentFile
 * that wraps the plain file.
 */
package com.ixnelor.android.melnono.tools.file;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.melnono.core.MelnonoApp;

import java.io.File;

/**
 * A File for paths under the app's folders. External files would be reached through
 * sContentResolver and their document; the app's own folders are plain files.
 */
public class SAFFile extends File
{
	public static ContentResolver sContentResolver;
	
	public SAFFile(String path)
	{
		super(path);
	}
	
	/**
	 * The app's folders are read and written directly, so no SAFFile is external.
	 */
	public boolean isExtenalFile()
	{
		return false;
	}
	
	public DocumentFile getDocumentFile()
	{
		// fromFile wraps the path directly, so the document's Uri is a file Uri, not a content
		// Uri.
		return DocumentFile.fromFile(this);
	}
	
	/**
	 * A content Uri through which another app may read the file, served by the app's
	 * FileProvider (authority: package name + ".fileprovider").
	 */
	public static Uri getReadUriFile(File file)
	{
		// getUriForFile throws IllegalArgumentException when the file lies outside the provider's
		// configured paths.
		return FileProvider.getUriForFile(MelnonoApp.instance, MelnonoApp.instance.getPackageName() + ".fileprovider", file);
	}
	
	/**
	 * The Uri of the file's document.
	 */
	public Uri getUri()
	{
		return getDocumentFile().getUri();
	}
}
