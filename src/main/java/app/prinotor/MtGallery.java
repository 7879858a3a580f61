/*
 * Gallery subclass that, on construction, makes a GestureDetector driven by a
 * GalleryDoubleTapListener and installs a GalleryTouchListener, both given this gallery. It also
 * holds its adapter as a GalleryAdapter and two text views passed to setTv.
 */
package app.prinotor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import bin.photoviewer.GalleryAdapter;
import bin.photoviewer.MtImageView;

/**
 * The photo viewer's gallery: pinch zoom, double tap zoom and the caption of the touched image.
 */
public class MtGallery extends Gallery {
	GestureDetector gestureScanner;
	MtImageView imageView;
	TextView tv, tv2;
	GalleryAdapter adapter;

	public MtGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureScanner = new GestureDetector(context, new GalleryDoubleTapListener(this));
		setOnTouchListener(new GalleryTouchListener(this));
	}

	@Override
	public void setAdapter(SpinnerAdapter a) {
		super.setAdapter(a);
		// The cast throws ClassCastException for any adapter that is not a GalleryAdapter, and by
		// then the superclass has already taken it.
		adapter = (GalleryAdapter) a;
	}

	void setTv(TextView t, TextView t2) {
		tv = t;
		tv2 = t2;
	}
}
