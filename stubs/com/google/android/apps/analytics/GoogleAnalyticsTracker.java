package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics tracker that AcMain calls: it has the called members only, keeps
 * nothing and sends nothing anywhere.
 */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	/** The shared tracker. */
	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/** Starts a session for an account, dispatching every given seconds. */
	public void startNewSession(String account, int dispatchSeconds, Context context) {
	}

	/** Sets a custom variable in a slot. */
	public void setCustomVar(int slot, String name, String value) {
	}

	/** Dispatches what is pending. */
	public void dispatch() {
	}

	/** Stops the session. */
	public void stopSession() {
	}
}
