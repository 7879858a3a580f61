package app.prinotor;

import android.app.ListActivity;

import java.io.File;

public class ClassList extends ListActivity {

	public static void openDexFile(File f) throws Exception {
		throw new Exception("not written yet");
	}
}
