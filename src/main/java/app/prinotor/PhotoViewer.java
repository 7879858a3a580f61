package app.prinotor;

import android.app.Activity;

public class PhotoViewer extends Activity {
	public static int screenWidth, screenHeight;
}
