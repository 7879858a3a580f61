package app.prinotor;

import android.app.Activity;
import android.os.Bundle;

import bin.mv.R;

import java.util.ArrayList;

/**
 * Shows the opened image among the other images of its folder; the paths are found by PathLoaderThread.
 */
public class PhotoViewer extends Activity {
	public static MtGallery gallery;
	public static int screenWidth, screenHeight;
	ArrayList<String> pathes;
	int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoviewer);
		// The paths are loaded on a separate thread; the layout is set first.
		new PathLoaderThread(this, getIntent(), new PhotoViewerHandler(this)).start();
	}
}
