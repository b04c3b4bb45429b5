/*
 * Loads saved drawing options from small files in one directory; each method reads one file and
 * falls back to fixed defaults. Most loaders parse the string array from FileIo.readOptions, while
 * loadLineSize reads the first line itself. Every loader catches Exception, so a missing file, a
 * wrong value count or a bad number yields the defaults instead of an error.
 */
package app.paint.ui;

import android.graphics.Color;

import app.melnono.core.MelnonoApp;
import garmera.SAFInputStream;
import util.FileIo;

import com.ixnelor.android.melnono.paint.ShaderType;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class OptionFiles {
	/**
	 * Read once when the class loads. File names are appended with no separator in between.
	 */
	public static String dir = MelnonoApp.getMelnonoDir();
	public static int[] loadCanvasSize() {
		try {
			String[] a = FileIo.readOptions(new SAFFile(dir + "huabanfenbianlv.opt"), null);
			if (a.length == 2) {
				int w = Integer.valueOf(a[0]);
				int h = Integer.valueOf(a[1]);
				// A stored 0 for either side becomes 1080, so "0","720" gives 1080x720. Any count
				// other than two values gives 1080x1080.
				w = w == 0 ? 1080 : w;
				h = h == 0 ? 1080 : h;
				return new int[]{w, h};
			}
			return new int[] { 1080, 1080 };
		} catch (Exception e) {
			return new int[] { 1080, 1080 };
		}
	}
    
	public static int[] loadBlur() {
		try {
			String[] a = FileIo.readOptions(new SAFFile(dir + "mohu.opt"), null);
			// Exactly three values are required. Otherwise the thrown exception reaches the catch,
			// which returns 0, 1, 10.
			if (a.length != 3) {
				throw new Exception();
			}
			return new int[] { Integer.valueOf(a[0]), Integer.valueOf(a[1]), Integer.valueOf(a[2]) };
		} catch (Exception e) {
			return new int[] { 0, 1, 10 };

		}
	}

	public static int loadLineSize() {
		try {
			// An empty file leaves r at "50". A non-numeric first line fails in valueOf, and the
			// catch returns 50.
			String r = "50";
			SAFFile f = new SAFFile(dir + "linesize.opt");
			SAFInputStream i;
			i = new SAFInputStream(f);
			try {
				BufferedReader b = new BufferedReader(new InputStreamReader(i));
				String s = b.readLine();
				try {
					b.close();
				} catch (Exception e) {
				}
				if (s != null)
					r = s;

			} finally {
				try {
					i.close();
				} catch (Exception e) {
				}
			}
			return Integer.valueOf(r);
		} catch (Exception e) {
			return 50;
		}
	}

	public static boolean[] loadRoundFlags() {
		try {
			String[] split = FileIo.readOptions(new SAFFile(dir + "roundpinghua.opt"), new String[] { "1", "1" });
			if (split.length == 2) {
				// A flag is true only for the exact text "1", so "0" or "true" both read as false.
				return new boolean[] { split[0].equals("1"), split[1].equals("1") };
			}
			return new boolean[] { true, true };
		} catch (Exception e) {
			return new boolean[] { true, true };
		}
	}

	public static SAFFile getBackgroundFile() {
		return  new SAFFile(dir + "huabanbg.opt");
	}

	public static int[] loadShader() {
		try {
			String[] r = FileIo.readOptions(new SAFFile(dir + "shader.opt"), null);
			// The array has one slot per value: the first two are parsed as integers and the rest
			// as colors. With exactly two values, no colors are returned. Fewer than two values
			// gives 0, the zuoyou type, red and blue.
			int[] result = new int[r.length];
            
			if (r.length > 1) {
				result[0] = Integer.valueOf(r[0]);
				result[1] = Integer.valueOf(r[1]);
			} else {
				throw new Exception();
			}
            
			for (int w = 2; w < r.length; w++) {
				result[w] = Color.parseColor(r[w]);
			}
			return result;
		} catch (Exception e) {
			return new int[] { 0, ShaderType.zuoyou.type(), Color.RED, Color.BLUE };
		}
	}

	public static int[] loadShadow() {
		try {
			String[] a = FileIo.readOptions(new SAFFile(dir + "shadow.opt"), null);
			// Only the first five values are used, in the order integer, color, integer, integer,
			// integer. With fewer than five, the index error falls into the catch and the defaults
			// are returned.
			return new int[] { Integer.valueOf(a[0]), Color.parseColor(a[1]), Integer.valueOf(a[2]),
				Integer.valueOf(a[3]), Integer.valueOf(a[4]) };
		} catch (Exception e) {
				return new int[] { 0, Color.BLACK, 5, 5, 2 };
		}

	}
}
