package com.sylafen.whatsappsuite.extclass;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.t;

import java.util.List;

/**
 * Page i is element i of the supplied list and the page count is its size, so list order is page
 * order.
 */
public class FragmentListPagerAdapter extends t {

	private List fragments;

	public FragmentListPagerAdapter(final n fm, final List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment a(final int pos) {
		return (Fragment) fragments.get(pos);
	}

	@Override
	public int b() {
		return fragments.size();
	}

}
