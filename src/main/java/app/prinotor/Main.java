/*
 * Sets up the two-pane file manager: it stores itself and shared objects in static fields, reads
 * the settings, builds the left and right FileList from their last or home paths, and shows a
 * loading dialog while two background threads start. The left flag picks the active list; getFL
 * and getFL2 return the active and the other one, and changeWindow switches them. The static
 * helpers show toasts and dialogs through m, and showMsg goes through a handler. On a result for
 * request 0 it rereads the settings and redraws both lists; on a result for request 1 it either
 * asks about a changed archive entry or removes the temporary copy.
 */
package app.prinotor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.file.FileList;
import app.file.FileMenu;
import app.fileops.ConfirmDialog;
import app.fileops.ConfirmListener;
import app.fileops.CrashReporter;
import app.fileops.ProgressDialog;
import app.fileops.ShellExecutor;
import app.zip.ZipArchiveEntry;
import bin.main.Bookmark;
import bin.main.LoadDLog;
import bin.main.MainMenu;
import bin.main.ToolBar;
import bin.mv.R;

import java.io.File;

/**
 * The two-pane main screen. Its state is static, so that the file classes reach it through Main.m.
 */
public class Main extends Activity {
	/**
	 * Set in onCreate; the static helpers below call through it, so they need onCreate to have
	 * run.
	 */
	public static Main m;
	public static LayoutInflater inflater;
	public static SharedPreferences ini;
	/**
	 * Null when external storage isn't mounted, and home then falls back to "/".
	 */
	public static String sd;
	public static FileList fl1, fl2;
	/**
	 * True while the left list is the active one.
	 */
	public static boolean left = true;
	public static FileMenu fileMenu;
	public static MainMenu mainMenu;
	public static Bookmark bookmark;
	public static ImageView batchv1, batchv2;
	public static boolean getRoot, showHide, showZipImage;
	public static int listSize, maxLine;
	public static Handler msg;
	private static Handler textHandler;
	public static boolean OnMain, OnCreate;
	// A file taken out of an archive for editing, and the entry it came from.
	public static File tempFile;
	public static ZipArchiveEntry tempZe;
	public static boolean AlreadyClick;
	public TextView title, sel1, sel2, a_size, a_info, a_size2, a_info2;
	public View a_rw, additional;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnCreate = true;
		m = this;
		// The crash reporter is installed only when it isn't already the default handler.
		if (Thread.getDefaultUncaughtExceptionHandler() != CrashReporter.getInstance())
			CrashReporter.getInstance().install();
		inflater = getLayoutInflater();
		ini = PreferenceManager.getDefaultSharedPreferences(this);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			sd = Environment.getExternalStorageDirectory().getPath();
		msg = new MessageCodeHandler();
		textHandler = new MessageTextHandler();
		readSettings();
		setContentView(R.layout.main);
		ShellExecutor.setCommandPrefix("");
		String home = sd == null ? "/" : sd;
		// Setting "1" opens each pane at its last path, anything else at its home path, and both
		// default to external storage or "/". E.g. loadhome_left "1" reads "last1".
		fl1 = new FileList(ini.getString(ini.getString("loadhome_left", "1").equals("1") ? "last1" : "home1", home), true);
		fl2 = new FileList(ini.getString(ini.getString("loadhome_right", "1").equals("1") ? "last2" : "home2", home), false);
		fl1.sortMode = ini.getInt("sort1", 0);
		fl1.descending = ini.getBoolean("descending1", false);
		fl2.sortMode = ini.getInt("sort2", 0);
		fl2.descending = ini.getBoolean("descending2", false);
		LoadDLog dlog = new LoadDLog();
		dlog.show();
		new StartupThread(this, new LoadingHandler(this, dlog)).start();
		new DataInitThread(this).start();
		new ToolBar();
		// OnCreate is true only while onCreate runs.
		OnCreate = false;
	}

	private static void readSettings() {
		getRoot = ini.getBoolean("getroot", true);
		showHide = ini.getBoolean("showhide", false);
		showZipImage = ini.getBoolean("showzipimage", false);
		// parseInt throws on a setting that isn't a number, which would stop onCreate.
		listSize = Integer.parseInt(ini.getString("listsize", "2"));
		maxLine = Integer.parseInt(ini.getString("maxline", "2"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnMain = true;
		// Both lists get their views at startup; until then there is nothing to refresh.
		if (fl2.lv != null)
			new RefreshThread(this, new RwVisibilityHandler(this)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		OnMain = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			readSettings();
			fl1.adapter.notifyDataSetChanged();
			fl2.adapter.notifyDataSetChanged();
		} else if (requestCode == 1 && tempFile != null) {
			// A file taken out of an archive comes back: changed and from a zip, it may be written
			// into the zip.
			if (resultCode == RESULT_OK && tempZe != null) {
				AlreadyClick = false;
				ConfirmDialog cd = new ConfirmDialog();
				cd.dialog.setOnDismissListener(new TempFileDismissListener(this));
				cd.showConfirm(getStr(R.string.file_changed), getStr(R.string.need_reopen_zip), new TempFileDialogListener(this));
			} else {
				// Without a changed zip entry, delAllFileInDir is called on the temporary copy's
				// folder and both temporary fields are reset, so the next extraction starts with
				// none set.
				app.file.FileUtil.delAllFileInDir(tempFile.getParentFile());
				tempFile = null;
				tempZe = null;
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gets a loading progress dialog.
		ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle(R.string.loading);
		return pd;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back doesn't close the screen: it clicks a toolbar view instead, and exit asks
			// before finishing.
			findViewById(R.id.tool1_startup).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static FileList getFL() {
		return left ? fl1 : fl2;
	}

	public static FileList getFL2() {
		return left ? fl2 : fl1;
	}

	public void changeWindow(boolean l) {
		left = l;
		sel1.setVisibility(l ? View.VISIBLE : View.INVISIBLE);
		sel2.setVisibility(l ? View.INVISIBLE : View.VISIBLE);
		FileList fl = getFL();
		// mark 0 shows the list's plain path; otherwise the title joins the tree's filePath and
		// path.
		title.setText(fl.adapter.mark == 0 ? fl.path : fl.tree.filePath + "/" + fl.tree.path);
		fl.refreshA();
	}

	public void exit() {
		new ConfirmDialog().showConfirm(getStr(R.string.exit), getStr(R.string.confirm_exit), new ConfirmListener() {
			public void onCancelClick() {
			}

			public void onOkClick() {
				ShellExecutor.stop();
				// Both panes' paths are saved as last1 and last2, the keys onCreate reads when the
				// loadhome setting is "1".
				ini.edit().putString("last1", fl1.path).putString("last2", fl2.path).commit();
				finish();
			}
		});
	}

	public static String getStr(int id) {
		return m.getString(id);
	}

	public static void message(int id) {
		Toast.makeText(m, id, Toast.LENGTH_SHORT).show();
	}

	public static void message(String s) {
		Toast.makeText(m, s, Toast.LENGTH_SHORT).show();
	}

	public static void messagel(int id) {
		Toast.makeText(m, id, Toast.LENGTH_LONG).show();
	}

	public static void messagel(String s) {
		Toast.makeText(m, s, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a text from any thread.
	 */
	public static void showMsg(String s) {
		textHandler.obtainMessage(0, s).sendToTarget();
	}

	public static void showMessage(Context c, String title, String text) {
		new AlertDialog.Builder(c).setTitle(title).setMessage(text).setPositiveButton(R.string.ok, null).show();
	}
}
