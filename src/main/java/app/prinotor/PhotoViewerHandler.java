/*
 * Builds the gallery on the UI thread once paths are loaded. It looks up the static gallery, turns
 * off fading edges and attaches a GalleryAdapter over viewer.pathes. It then selects mIndex, hands
 * over the two labels and hides relativeLayout1.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import bin.mv.R;
import bin.photoviewer.GalleryAdapter;

final class PhotoViewerHandler extends Handler {

	PhotoViewerHandler(PhotoViewer parent){
		viewer = parent;
	}

	final PhotoViewer viewer;

	@Override
	public final void handleMessage(Message msg) {
		PhotoViewer.gallery = (MtGallery) viewer.findViewById(R.id.gallery);
		PhotoViewer.gallery.setVerticalFadingEdgeEnabled(false);
		PhotoViewer.gallery.setHorizontalFadingEdgeEnabled(false);
		PhotoViewer.gallery.setAdapter(new GalleryAdapter(viewer,viewer.pathes));
		// The selection is set after the adapter, so the index refers to the loaded paths.
		PhotoViewer.gallery.setSelection(viewer.mIndex);
		PhotoViewer.gallery.setTv((TextView)viewer.findViewById(R.id.textView1),
		(TextView) viewer.findViewById(R.id.textView2));
		viewer.findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
		super.handleMessage(msg);
	}
}
