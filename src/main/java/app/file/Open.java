/*
 * Lets the user pick how another app should open a file: seven buttons send it with a fixed or
 * name-derived MIME type, and the eighth switches to the in-app viewer chooser.
 */
package app.file;

import android.view.View;

import app.fileops.LayoutDialog;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;

public class Open implements View.OnClickListener {
	private LayoutDialog dialog;
	private View[] l = new View[8];
	private File file;
	private boolean canNative = true;

	public Open(File f) {
		dialog = new LayoutDialog(R.layout.open, (byte) 0);

		int[] ids=new int[]{R.id.w_text, R.id.w_image, R.id.w_video,
				R.id.w_audio, R.id.w_zip, R.id.w_all, R.id.w_default,
				R.id.w_own};
		for (int i = 0; i < 8; i++) {
			l[i] = dialog.findViewById(ids[i]);
			l[i].setOnClickListener(this);
		}
		file = f;
		dialog.show();
	}

	public Open(File f, boolean b) {
		this(f);
		// canNative is set after this(f) has already shown the dialog; false makes the last button
		// refuse.
		canNative = b;
	}

	public void onClick(View v) {
		if (v == l[0]) {
			FileUtil.openFile(file, "text/*");
		} else if (v == l[1]) {
			FileUtil.openFile(file, "image/*");
		} else if (v == l[2]) {
			FileUtil.openFile(file, "video/*");
		} else if (v == l[3]) {
			FileUtil.openFile(file, "audio/*");
		} else if (v == l[4]) {
			FileUtil.openFile(file, "application/zip");
		} else if (v == l[5]) {
			FileUtil.openFile(file, "*/*");
		} else if (v == l[6]) {
			String mime = FileUtil.getMIMEType(file.getName());
			FileUtil.openFile(file, mime);
		} else if (v == l[7]) {
			if (!canNative) {
				Main.message(R.string.cannot_open_native);
				// Returns before dismiss, so the dialog stays open for another choice.
				return;
			}
			new NativeOpen(file);
		}
		dialog.dismiss();
	}
}
