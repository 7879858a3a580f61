/*
 * Loads a thumbnail for an image entry inside a ZIP on first request and paints it into list rows.
 * loadIcon() first looks for a cached PNG named by the entry's CRC in hex. Otherwise it reads the
 * whole entry from the tree's open ZipArchiveReader and passes the bytes and the cache file to
 * ThumbnailUtil. Either way it posts a message to an IconHandler, and setImageIcon() shows the
 * drawable or a placeholder until then.
 */
package bin.file.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.prinotor.Main;
import bin.mv.R;
import app.fileops.ThumbnailUtil;
import app.zip.ZipArchiveEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ZfileIcon {
	public Drawable Icon;

	Object tag = new Object();

	public ZipArchiveEntry ze;

	public TextView namet;

	ListView listView;

	boolean iconError = false;

	Handler handler = new IconHandler(this);

	private boolean alreadyLoad = false;

	public ZfileIcon(ZipArchiveEntry entry) {
		this.ze = entry;
		entry.icon = this;
	}

	public boolean loadIcon(Tree tree) {
		boolean result = false;
		// alreadyLoad makes the load run once per instance, even after a failure; later calls
		// return false.
		if (!alreadyLoad) {
			alreadyLoad = true;
			InputStream is = null;
			File dst = new File(Main.sd + "/MT/.thumbnails/"
					+ Long.toHexString(ze.getCrc()) + ".png");
			if (dst.exists()) { // load image from thumbnails directory
				Bitmap bitmap = BitmapFactory.decodeFile(dst.getPath());
				Icon = new BitmapDrawable(bitmap);
			} else {
				ByteArrayOutputStream baos = null;
				try {
					is = tree.zf.openStream(ze);
					baos = new ByteArrayOutputStream();
					// The entry is read fully into memory before decoding.
					byte[] temp = new byte[1024];
					int size = 0;
					while ((size = is.read(temp, 0, temp.length)) != -1) {
						baos.write(temp, 0, size);
					}
					Icon = ThumbnailUtil.loadThumbnail(baos.toByteArray(), dst);
				} catch (Exception e) {
					Log.e("loadIcon", e.getMessage()+":");
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					if (baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
						}
					}
				}
			}
			// A null drawable after either path marks a failure, so the error placeholder is shown
			// instead of the loading one.
			if (Icon == null) {
				iconError = true;
			}
			handler.sendMessage(new Message());
			result = true;
			System.gc();
		}
		return result;
	}

	public void setImageIcon(ImageView image, ListView listview) {
		if (Icon != null) {
			image.setImageDrawable(Icon);
			image.setTag(null);
		} else {
			this.listView = listview;
			// While no icon exists the view carries this object's tag and the list view is kept;
			// showing a loaded icon clears the tag.
			image.setTag(tag);
			if (iconError) {
				image.setImageResource(R.drawable.fi_image2);
			} else {
				image.setImageResource(R.drawable.fi_image);
			}
		}
	}
}
