/*
 * Shows a progress dialog whose layout is inflated in the constructor and attached in onCreate;
 * neither the back key nor an outside touch dismisses it.
 */
package app.fileops;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import bin.mv.R;

public final class ProgressDialog extends Dialog implements DialogInterface.OnKeyListener
{
	private View view;

	public ProgressDialog(Activity parent)
	{
		super(parent, R.style.dialog);

		view = parent.getLayoutInflater().inflate(R.layout.progress, null);
		setOnKeyListener(this);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	// Don't dismiss on back press.
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return false;
	}

	/**
	 * Writes into the layout's own title view, not the window title; this works before show
	 * because the view already exists.
	 */
	@Override
	public final void setTitle(int stringId)
	{
		((TextView) view.findViewById(R.id.title)).setText(stringId);
	}
}
