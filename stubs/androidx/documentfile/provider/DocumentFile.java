// Stand-in for androidx.documentfile's DocumentFile (an AAR, not on the class path): a file and its Uri.
package androidx.documentfile.provider;

import android.net.Uri;

import java.io.File;

public class DocumentFile {
	private final Uri uri;

	private DocumentFile(Uri uri) {
		this.uri = uri;
	}

	public static DocumentFile fromFile(File file) {
		return new DocumentFile(Uri.fromFile(file));
	}

	public Uri getUri() {
		return uri;
	}
}
