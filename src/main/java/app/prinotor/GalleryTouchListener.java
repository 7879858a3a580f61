/*
 * Touch listener for the gallery that first passes every event to the gallery's gesture detector,
 * then acts on the selected image. On press it shows the file name and a one-based
 * "position/total" label. On release it clears both labels and calls the adapter's gc. On a
 * two-finger move it pinch-zooms relative to the distance and scale taken at the start of the
 * gesture.
 */
package app.prinotor;

import android.view.MotionEvent;
import android.view.View;

import bin.photoviewer.MtImageView;

final class GalleryTouchListener implements View.OnTouchListener {

	GalleryTouchListener(MtGallery parent){
		gallery = parent;
	}

	final MtGallery gallery;

	/**
	 * Finger distance at the start of the pinch; 0 means not measured yet, and each press resets
	 * it.
	 */
	float startDistance;

	/**
	 * Image scale when the finger went down, the base that the pinch ratio multiplies.
	 */
	float startScale;

	@Override
	public final boolean onTouch(View p1, MotionEvent p2) {
		gallery.gestureScanner.onTouchEvent(p2);
		View view=gallery.getSelectedView();
		if(view instanceof MtImageView){
			gallery.imageView=(MtImageView)view;
			switch(p2.getAction()){
				case MotionEvent.ACTION_DOWN:
					startDistance=0;
					startScale=gallery.imageView.getScale();
					gallery.tv.setText(gallery.adapter.getFileName(gallery.getSelectedItemPosition()));
					// Shown one-based: selected index 0 of 5 items reads "1/5".
					gallery.tv2.setText(new StringBuffer()
						.append(gallery.getSelectedItemPosition()+1).append("/")
						.append(gallery.adapter.getCount()).toString());
					break;
				case MotionEvent.ACTION_UP:
					gallery.tv.setText(null);
					gallery.tv2.setText(null);
					gallery.adapter.gc();
					break;
				case MotionEvent.ACTION_MOVE:
					// pinch zoom: scale relative to the first measured finger distance
					if(p2.getPointerCount()!=2){
						break;
					}
					float x1=p2.getX(0);
					float x2=p2.getX(1);
					float y1=p2.getY(0);
					float y2=p2.getY(1);
					float distance=(float)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
					// The first two-finger move only records the distance, so the zoom never
					// divides by 0.
					if(startDistance==0){
						startDistance=distance;
						break;
					}
					// E.g. fingers from 100 to 150 apart at scale 2 give scale 3, about the point between them.
					float nowScale=distance/startDistance;
					float scale=nowScale*startScale;
					gallery.imageView.zoomTo(scale,(x1+x2)/2,(y1+y2)/2);
					break;
			}
		}
		// Returning false lets the gallery still handle the event itself, for example to scroll.
		return false;
	}

}
