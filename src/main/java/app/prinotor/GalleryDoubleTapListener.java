/*
 * Double-tap handler for the gallery's selected image: it compares the current scale with the
 * image's two preset rates and zooms to the next step, centred on the screen middle.
 */
package app.prinotor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import bin.photoviewer.MtImageView;

final class GalleryDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	GalleryDoubleTapListener(MtGallery parent){
		gallery = parent;
	}

	final MtGallery gallery;

	@Override
	public final boolean onDoubleTap(MotionEvent p1) {
		View view=gallery.getSelectedView();
		if(view instanceof MtImageView){
			gallery.imageView=(MtImageView)view;
			// cycle between the two preset zoom rates and the minimum zoom
			float nows=gallery.imageView.getScale();
			// Exact float comparison: any scale reached by pinching usually matches neither rate,
			// so it falls to the last branch.
			if(nows==gallery.imageView.getScaleRate()){
				gallery.imageView.zoomTo(gallery.imageView.getScaleRate2(),
				PhotoViewer.screenWidth/2, PhotoViewer.screenHeight/2,200);
			}else if(nows==gallery.imageView.getScaleRate2()){
				// From the second rate it returns to scale 1 when mMinZoom is 1, otherwise to 2.
				gallery.imageView.zoomTo(gallery.imageView.mMinZoom==1?1:2,
				PhotoViewer.screenWidth/2, PhotoViewer.screenHeight/2,200);
			}else{
				gallery.imageView.zoomTo(gallery.imageView.getScaleRate(),
				PhotoViewer.screenWidth/2, PhotoViewer.screenHeight/2,200);
			}
		}
		// The double tap counts as consumed even when the selected view is not an MtImageView.
		return true;
	}
}
