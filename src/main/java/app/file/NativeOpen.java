/*
 * Offers the app's own viewers for one file: a dialog of twelve buttons, where each click opens
 * the file in the matching in-app handler and then closes the dialog.
 */
package app.file;

import android.view.View;

import app.fileops.LayoutDialog;
import bin.main.Dalvik;
import bin.main.MusicPlayer;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;

public class NativeOpen implements View.OnClickListener {
	private LayoutDialog dialog;
	private View[] l;
	private File file;

	public NativeOpen(File f) {
		dialog = new LayoutDialog(R.layout.nativeopen, (byte) 0);

		// The order of ids fixes the indexes onClick tests: 0 is text through 9 execute, then 10
		// OK and 11 cancel.
		int[] ids = new int[] { R.id.w_text, R.id.w_image, R.id.w_audio,
				R.id.w_font, R.id.w_zip, R.id.w_apk, R.id.w_arsc, R.id.w_xml,
				R.id.w_dex, R.id.w_execute, R.id.ok, R.id.cancel };
		l = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			l[i] = dialog.findViewById(ids[i]);
			l[i].setOnClickListener(this);
		}

		file = f;
		dialog.show();
	}

	public void onClick(View v) {
		if (v == l[0]) {
			FileUtil.openTextFile(file, false);
		} else if (v == l[1]) {
			FileUtil.openImageFile(file.getPath());
		} else if (v == l[2]) {
			new MusicPlayer(file.getPath());
		} else if (v == l[3]) {
			FileUtil.openFontFile(file.getPath(), false);
		} else if (v == l[4]) {
			Main.getFL().openZip(file.getPath());
		} else if (v == l[5]) {
			new ApkView(file.getPath());
		} else if (v == l[6]) {
			Dalvik.openArscFile(file, false);
		} else if (v == l[7]) {
			Dalvik.openXmlFile(file, false);
		} else if (v == l[8]) {
			Dalvik.openDexFile(file, false);
		} else if (v == l[9]) {
			FileUtil.openSh(file.getPath(), false);
		} else if (v == l[10]) {
			new Open(file);
		}
		dialog.dismiss();
	}
}
