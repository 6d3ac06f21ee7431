package com.sylafen.whatsappsuite.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.sylafen.whatsappsuite.R;

/**
 * Shows the sound list by adding a SoundListFragment into R.id.llMain when it is first created; a
 * recreated screen gets the restored one back from the fragment manager.
 */
public class AcSoundPick extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.soundpicker);
		if (savedInstanceState == null) {
			SoundListFragment list = new SoundListFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.llMain, list);
			ft.commit();
		}
	}

}
