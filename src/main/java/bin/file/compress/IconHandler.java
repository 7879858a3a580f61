/*
 * Applies a loaded icon, or a fallback image, to its row on the UI thread.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import bin.mv.R;

final class IconHandler extends Handler {
    final ZfileIcon icon;
    IconHandler(ZfileIcon obj) {
        icon = obj;
    }
    public final void handleMessage(Message msg) {
        if(icon.listView != null) {
            // The ImageView is looked up by icon.tag, so if no view in the list carries that tag
            // any more, nothing changes. With no icon and iconError set, the fallback fi_image2 is
            // used; with neither, the view keeps its image.
            ImageView imageView = (ImageView)icon.listView.findViewWithTag(icon.tag);
            if(imageView != null)
                if(icon.Icon != null)
                    imageView.setImageDrawable(icon.Icon);
                else if(icon.iconError)
                    imageView.setImageResource(R.drawable.fi_image2);
        }
    }
}
