/*
 * Feeds a caller-supplied list of fragments to a pager: the page position indexes the list
 * directly and the page count is the list's size.
 */
package com.sylafen.whatsappsuite.extclass;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The list is raw and is cast on read, so every element must be a Fragment.
	 */
	private List fragments;

	public FragmentListPagerAdapter(final FragmentManager fm, final List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(final int pos) {
		return (Fragment) fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
