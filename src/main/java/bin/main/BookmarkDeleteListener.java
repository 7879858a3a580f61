/*
 * Confirmation callback that deletes the bookmark entry at a fixed index when OK is pressed;
 * cancel changes nothing.
 */
package bin.main;

import app.fileops.ConfirmListener;

final class BookmarkDeleteListener implements ConfirmListener
{
	private final int index;
	final Bookmark bookmark;

	BookmarkDeleteListener(Bookmark bookmark, int index)
	{
		this.bookmark = bookmark;
		this.index = index;
	}

	@Override
	public final void onCancelClick()
	{
	}

	@Override
	public final void onOkClick()
	{
		bookmark.del(index);
	}

}
