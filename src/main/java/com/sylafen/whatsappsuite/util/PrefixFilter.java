/*
 * Filename filter that keeps entries whose names begin with the given prefix; the match is
 * case-sensitive.
 */
package com.sylafen.whatsappsuite.util;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilter implements FilenameFilter {
	private final String prefix;
	
	PrefixFilter(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return (filename.startsWith(prefix));
	}
	
}
