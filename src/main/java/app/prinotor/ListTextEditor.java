package app.prinotor;

import android.app.ListActivity;

import java.io.File;

public class ListTextEditor extends ListActivity {
	public static byte[] data;
	public static File f;
	public static boolean forResult;
	public static Object editData;
}
