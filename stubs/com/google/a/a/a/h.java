package com.google.a.a.a;

import android.content.Context;

/**
 * Stand-in for the analytics tracker that AcMain calls by its shrunk name: it has the called
 * members only, keeps nothing and sends nothing anywhere.
 */
public class h {
	private static final h INSTANCE = new h();

	/** The shared tracker. */
	public static h a() {
		return INSTANCE;
	}

	/** Starts a session for an account, dispatching every given seconds. */
	public void a(String account, int dispatchSeconds, Context context) {
	}

	/** Sets a custom variable in a slot. */
	public void a(int slot, String name, String value) {
	}

	/** Dispatches what is pending. */
	public void b() {
	}

	/** Stops the session. */
	public void d() {
	}
}
