/*
 * Starts adding a custom meme. It reserves a timestamped JPEG path in the custom folder and stores
 * it in the fragment's photoUri. It then launches a chooser that offers the gallery picker plus
 * each camera activity able to handle a capture request. The result returns to
 * MemesFragment.onActivityResult under request code 6.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class AddMemeClickListener implements View.OnClickListener {

	final MemesFragment fragment;

	AddMemeClickListener(MemesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		File dir = FileUtils.getCustomFolder();

		Calendar calendar = Calendar.getInstance();// se obtiene la fecha actual

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH24mmss");

		String name = "photo_" + sdf.format(calendar.getTime()) + ".jpg";

		File f = new File(dir, name);

		// Kept on the fragment because the camera writes to this file and hands back no path of
		// its own, so onActivityResult reads it from here.
		fragment.photoUri = Uri.fromFile(f);

		Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		List<Intent> cameraIntents = new ArrayList<Intent>();
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.photoUri);
		PackageManager packageManager = fragment.getActivity().getPackageManager();
		List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		// One explicit intent per camera activity found, each with the same output file, so each
		// appears as its own entry beside the gallery pick.
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.photoUri);
			cameraIntents.add(intent);
		}

		Intent chooserIntent = Intent.createChooser(pickPhoto, fragment.getString(R.string.addmeme_select_image));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
		// Request code 6 selects the import branch in MemesFragment.onActivityResult.
		fragment.startActivityForResult(chooserIntent, 6);
	}
}
