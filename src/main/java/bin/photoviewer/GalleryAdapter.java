/*
 * Supplies a Gallery with image views for a list of file paths, decoding bitmaps on background
 * ImageLoadThread instances into the miv cache. getView requests the shown image and its two
 * neighbours, one load at a time as gated by the load flag, then waits until the shown bitmap is
 * present. gc frees bitmaps two places from the gallery's selection. A failed or out-of-memory
 * decode stores the shared errorPic. The loader fills imagesInfo with each image's size, and
 * getFileName joins it to the file name.
 */
package bin.photoviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import app.prinotor.PhotoViewer;
import bin.mv.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Static, so it is loaded once from fi_image2 and shared by every adapter. Code compares
     * against it by reference to spot failed images.
     */
    public static Bitmap errorPic;
    ArrayList images;
    private Context context;
    // volatile: ImageLoadThread sets them while getImage and getView spin on them. volatile miv
    // does not cover its elements: a bitmap stored in miv is surely seen once load reads false.
    volatile Bitmap[] miv;
    public String[] imagesInfo;
    volatile boolean load;


    public GalleryAdapter(Context c, ArrayList images2) {
        context = c;
        if (errorPic == null) {
            errorPic = ((BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.fi_image2)).getBitmap();
        }
        images = images2;
        imagesInfo = new String[images2.size()];
        miv = new Bitmap[images2.size()];
    }


    /**
     * A value of -1 means no limit for that argument. Example: a 4000x3000 image with a cap of
     * 1,000,000 pixels gives lowerBound ceil(sqrt(12)) = 4. minSideLength is -1, so upperBound is
     * 128 and the result is 4.
     */
    private static int computeInitialSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    public static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Sizes up to 8 round up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger sizes
        // round up to a multiple of 8, so 13 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }


    public int getCount() {
        return images.size();
    }


    public Object getItem(int position) {
        return null;
    }


    public long getItemId(int position) {
        return 0;
    }


    public String getFileName(int position) {
        // Returns the text after the last slash, or the whole path if it has none, followed by a
        // newline and the size string recorded by the loader.
        String strPath = (String) images.get(position);
        int count = strPath.lastIndexOf("/");
        if (count != -1) {
            return strPath.substring(count + 1, strPath.length()) + "\n"
                    + imagesInfo[position];
        } else {
            return strPath + "\n" + imagesInfo[position];
        }
    }


    // Starts loading the bitmap in the background; only one load runs at a time.
    public void getImage(int index) {
        if (miv[index] == null) {
            while (load) {

            }
            load = true;
            new ImageLoadThread(this, index).start();
        }
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        // Requests the neighbours too, so a swipe to either side finds its bitmap already loading
        // or loaded.
        getImage(position);
        if (position - 1 >= 0) {
            getImage(position - 1);
        }
        if (position + 1 < miv.length) {
            getImage(position + 1);
        }
        // Stops waiting once this position has a bitmap or no load is pending.
        while (miv[position] == null && load) {

        }
        MtImageView i = new MtImageView(context, miv[position].getWidth(),
                miv[position].getHeight());
        i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        i.setImageBitmap(miv[position]);
        return i;
    }


    public void gc() {
        // Only slots exactly two away from the selection are freed. errorPic is never recycled,
        // because every failed slot shares it.
        int selection = PhotoViewer.gallery.getSelectedItemPosition();
        if (selection + 2 < miv.length && miv[selection + 2] != null) {
            if (miv[selection + 2] != errorPic) {
                miv[selection + 2].recycle();
            }
            miv[selection + 2] = null;
        }
        if (selection - 2 >= 0 && miv[selection - 2] != null) {
            if (miv[selection - 2] != errorPic) {
                miv[selection - 2].recycle();
            }
            miv[selection - 2] = null;
        }
    }
}
