/*
 * Dialog key listener that consumes every key event, so back and all other keys are swallowed.
 */
package bin.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NoBackKeyListener implements DialogInterface.OnKeyListener
{
	final LoadDLog log;

	NoBackKeyListener(LoadDLog log)
	{
		this.log = log;
	}

	public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event)
	{
		return true;
	}
}
