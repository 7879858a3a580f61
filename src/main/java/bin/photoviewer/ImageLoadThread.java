package bin.photoviewer;

import android.graphics.BitmapFactory;

import app.prinotor.PhotoViewer;

/**
 * Decodes one image off the UI thread and always clears adapter.load at the end, even on failure.
 */
final class ImageLoadThread extends Thread {

    final GalleryAdapter adapter;
    private final int index;


    ImageLoadThread(GalleryAdapter galleryAdapter, int index2) {
        adapter = galleryAdapter;
        index = index2;
    }


    public final void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) adapter.images.get(index), options);
        // The size text records the original dimensions before sampling and is set only once.
        if (adapter.imagesInfo[index] == null) {
            adapter.imagesInfo[index] = options.outWidth + "x"
                    + options.outHeight;
        }
        // The pixel cap is the screen area times the aspect ratio (max/min), worked out in long as
        // the product overflows an int. A zero dimension is taken as 1 so as not to divide by zero.
        int max = Math.max(options.outHeight, options.outWidth);
        int min = Math.min(options.outHeight, options.outWidth);
        options.inSampleSize = GalleryAdapter
                .computeSampleSize(
                        options,
                        -1,
                        (int) ((long) max * (PhotoViewer.screenWidth * PhotoViewer.screenHeight) / Math.max(min, 1)));

        options.inJustDecodeBounds = false;
        try {
            adapter.miv[index] = BitmapFactory.decodeFile(
                    (String) adapter.images.get(index), options);
            // A null decode or an OutOfMemoryError stores errorPic, so getView's wait loop always
            // ends.
            if (adapter.miv[index] == null) {
                adapter.miv[index] = GalleryAdapter.errorPic;
            }
        } catch (OutOfMemoryError e) {
            adapter.miv[index] = GalleryAdapter.errorPic;
        }
        adapter.load = false;
    }

}
