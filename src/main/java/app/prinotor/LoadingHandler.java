/*
 * Runs the two startup steps on the UI thread. Message 0 updates the loading text and creates the
 * static file menu, main menu and bookmark. It then looks up the header, selection, batch and info
 * views into Main's fields, loads mounts, attaches both file lists to their ListViews and switches
 * windows. Message 1 closes the loading dialog. Any other code is ignored.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.file.FileMenu;
import app.fileops.MountUtil;
import bin.main.Bookmark;
import bin.main.LoadDLog;
import bin.main.MainMenu;
import bin.mv.R;

final class LoadingHandler extends Handler {

	LoadingHandler(Main parent,LoadDLog dlog){
		main = parent;
		loadDialog = dlog;
	}

	private final LoadDLog loadDialog;

	final Main main;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			loadDialog.setMsg(main.getString(R.string.load2));
			Main.fileMenu = new FileMenu();
			Main.mainMenu = new MainMenu();
			Main.bookmark = new Bookmark();

			// Views are looked up here, on the handler's thread, and cached for later use such as
			// RwVisibilityHandler.
			main.title = (TextView) main.findViewById(R.id.title);
			main.sel1 = (TextView) main.findViewById(R.id.sel1);
			main.sel2 = (TextView) main.findViewById(R.id.sel2);
			Main.batchv1 = (ImageView) main.findViewById(R.id.imageView_batch);
			Main.batchv2 = (ImageView) main.findViewById(R.id.imageView_batch2);

			main.a_size = (TextView) main.findViewById(R.id.additional_size);
			main.a_info = (TextView) main.findViewById(R.id.additional_information);
			main.a_size2 = (TextView) main.findViewById(R.id.additional_size2);
			main.a_info2 = (TextView) main.findViewById(R.id.additional_information2);
			main.a_rw = main.findViewById(R.id.additional_rw);
			main.additional = main.findViewById(R.id.additional);
			// Mounts are loaded before the lists are attached and the window is shown.
			MountUtil.loadMounts();
			Main.fl1.setList((ListView) main.findViewById(R.id.list1),
			main.findViewById(R.id.z1));
			Main.fl2.setList((ListView) main.findViewById(R.id.list2),
			main.findViewById(R.id.z2));
			main.changeWindow(true);
		} else if (msg.what == 1) {
			loadDialog.dismiss();
		}
	}
}
