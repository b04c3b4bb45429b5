/*
 * Before each test, clears MelnonoApp.baseDir first so that getMelnonoDir, read next, sets
 * OptionFiles.dir from this test's folders.
 */
package com.ixnelor.android.melnono;

import org.junit.Before;

import app.melnono.core.MelnonoApp;
import app.paint.ui.OptionFiles;

/**
 * Robolectric gives each test new app folders, but the app keeps its folder paths in static
 * fields: each test points them at its own folders first.
 */
public abstract class AppTestCase {
	@Before
	public void useThisTestsFolders() {
		MelnonoApp.baseDir = null;
		OptionFiles.dir = MelnonoApp.getMelnonoDir();
	}
}
