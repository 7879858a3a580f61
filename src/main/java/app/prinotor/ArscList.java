package app.prinotor;

import android.app.ListActivity;

import java.io.File;

public class ArscList extends ListActivity {

	public static void openArscFile(File f) throws Exception {
		throw new Exception("not written yet");
	}
}
