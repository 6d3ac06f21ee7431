/*
 * Helpers for the app's custom folder on external storage and for names whose parts are split by
 * '+'.
 */
package com.sylafen.whatsappsuite.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	/**
	 * Obtener el directorio externo de la Sd o del almacenamiento manual
	 */
	public static File getCustomFolder() {
		File mf = new File (Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Android/data/com.sylafen.whatsappsuite/custom/");
		if (!mf.exists()) {
			mf.mkdirs();
		}
		return mf;
	}

	public static String buildPaintName(String filename) {
		String aux = filename.replace("PaintTemp_", "Paint_");
		String[] textos = aux.split("\\+");

		// Needs at least three parts. For example, PaintTemp_a+b+c.png gives Paint_a plus c.png,
		// that is Paint_ac.png; fewer parts throw.
		return textos[0].concat(textos[2]);
	}

	public static File[] listFilesWithPrefix(File dir, String prefix) {
		return dir.listFiles(new PrefixFilter(prefix));
	}

	public static String getSuffix(String s) {
		String[] textos = s.split("\\+");

		// a+b gives b; a name without '+' gives an empty string.
		return textos.length > 1? textos[1] : "";
	}
}
