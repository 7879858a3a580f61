package app.fileops;

import android.widget.ImageView;
import android.widget.TextView;

// Holds per-row view references for a file list item.
public final class FileItemViews
{
	/**
	 * Row views stored once so rows can be rebound without new lookups.
	 */
	public ImageView iconView;
	public TextView nameView;
	public TextView linkView;
	public TextView sizeView;
	public TextView dateView;
}
