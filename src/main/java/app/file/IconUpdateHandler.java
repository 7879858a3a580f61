/*
 * Puts a FileIcon's load result onto its row in the list view, found by the icon's tag.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import bin.mv.R;

final class IconUpdateHandler extends Handler {
	final FileIcon icon;
	
	IconUpdateHandler(FileIcon icon) {
		super();
		this.icon = icon;
	}
	
	public final void handleMessage(Message msg) {
		if (this.icon.listView != null) {
			// A null view means no row holds the tag, and nothing is drawn.
			ImageView imageview = (ImageView) this.icon.listView.findViewWithTag(this.icon.tag);
			if (imageview != null) {
				if (this.icon.Icon != null) {
					imageview.setImageDrawable(this.icon.Icon);
				} else if (this.icon.iconError) {
					if (this.icon.f.Name.toLowerCase().endsWith(".apk"))
						imageview.setImageResource(R.drawable.fi_apk2);
					else if (FileUtil.getMIMEType(this.icon.f.Name).startsWith("image"))
						imageview.setImageResource(R.drawable.fi_image2);
				}
			}
		}
	}
}
