/*
 * Opens a dialog with four seek bars for the red, green, blue and alpha bytes of a ColorHolder's
 * ARGB value, showing the numbers and a preview swatch as the bars move. On OK it writes the new
 * value back to the holder, passes it to the ColorCallback with the holder's key and marks the
 * ArscList changed; either button closes the dialog.
 */
package app.prinotor;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import bin.arsc.ColorCallback;
import bin.arsc.ColorHolder;
import app.fileops.LayoutDialog;
import bin.mv.R;

final class ColorPickerDialog implements
		android.view.View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	final ArscList arscList;

	public ColorPickerDialog(final ArscList p, final Activity self,
			final ColorCallback f, final ColorHolder g) {
		arscList = p;
		seek = new SeekBar[4];
		dialog = new LayoutDialog(self, R.layout.color);
		callback = f;
		holder = g;
		seek[0] = (SeekBar) dialog.findViewById(R.id.seekBar1);
		seek[1] = (SeekBar) dialog.findViewById(R.id.seekBar2);
		seek[2] = (SeekBar) dialog.findViewById(R.id.seekBar3);
		seek[3] = (SeekBar) dialog.findViewById(R.id.seekBar4);

		// Splits the ARGB int by byte: for 0x80FF0000 the bars start at R 255, G 0, B 0 and A 128.
		final int i = g.getData();
		seek[0].setProgress(i >>> 16 & 0xFF);
		seek[1].setProgress(i >>> 8 & 0xFF);
		seek[2].setProgress(i & 0xFF);
		seek[3].setProgress(i >>> 24 & 0xFF);
		// Listeners are attached after the initial setProgress calls, so loading the value does
		// not fire onProgressChanged. That is why the label and swatch are filled in by hand just
		// below.
		seek[0].setOnSeekBarChangeListener(this);
		seek[1].setOnSeekBarChangeListener(this);
		seek[2].setOnSeekBarChangeListener(this);
		seek[3].setOnSeekBarChangeListener(this);
		btnOk = dialog.findViewById(R.id.ok);
		btnOk.setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		view = dialog.findViewById(R.id.textView2);
		textview = (TextView) dialog.findViewById(R.id.textView1);
		textview.setText(new StringBuffer().append("R:").append(
				seek[0].getProgress()).append('\n').append("G:").append(
				seek[1].getProgress()).append('\n').append("B:").append(
				seek[2].getProgress()).append('\n').append("A:").append(
				seek[3].getProgress()).toString());
		view.setBackgroundColor(Color.argb(seek[3].getProgress(),
				seek[0].getProgress(), seek[1].getProgress(), seek[2]
						.getProgress()));
		dialog.show();
	}

	private ColorCallback callback;

	private LayoutDialog dialog;
	private SeekBar[] seek;
	private View view;
	private TextView textview;
	private ColorHolder holder;
	private View btnOk;

	

	/**
	 * Any view other than OK, that is cancel, only dismisses the dialog.
	 */
	public final void onClick(final View v) {
		if (v == btnOk) {
			holder.setData(Color.argb(seek[3].getProgress(),
					seek[0].getProgress(), seek[1].getProgress(), seek[2]
							.getProgress()));
			// The callback receives the value re-read from the holder, so the holder and the
			// callback see the same number.
			callback.update(holder.getData(), holder.getKey());
			arscList.isChanged = true;
			// Only a where value of 4 triggers an immediate list refresh.
			if (arscList.where == 4) {
				arscList.refresh();
			}

		}
		dialog.dismiss();
	}

	/**
	 * Rebuilds the label and the swatch from all four bars rather than from the one that moved, so
	 * the order of changes does not matter.
	 */
	public final void onProgressChanged(final SeekBar seekBar,
			final int progress, final boolean fromUser) {

		textview.setText(new StringBuffer().append("R:").append(
				seek[0].getProgress()).append('\n').append("G:").append(
				seek[1].getProgress()).append('\n').append("B:").append(
				seek[2].getProgress()).append('\n').append("A:").append(
				seek[3].getProgress()).toString());
		view.setBackgroundColor(Color.argb(seek[3].getProgress(),
				seek[0].getProgress(), seek[1].getProgress(), seek[2]
						.getProgress()));

	}

	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(final SeekBar seekBar) {
	}

}
