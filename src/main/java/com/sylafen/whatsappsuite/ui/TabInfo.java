/*
 * Holds a tab's tag string together with the AcMain instance passed in.
 */
package com.sylafen.whatsappsuite.ui;

import android.os.Bundle;

class TabInfo {
	String tag;
	final AcMain main;

	TabInfo(AcMain main, String tag, Class klass, Bundle args) {
		this.main = main;
		this.tag = tag;

	}
}
