package app.prinotor;

import android.app.Activity;

public class ExcuSh extends Activity {
	public static String path;
}
