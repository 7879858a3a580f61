/*
 * Shows a dialog with four radio options and OK and cancel buttons. It reports the chosen index, 0
 * to 3, or a cancel to a ChoiceListener. The class is the click handler for all six views. A radio
 * click unchecks the other three. A button click dismisses the dialog, calls the listener once and
 * clears it. The dialog uses the LayoutDialog constructor without the byte flag, so the back key
 * is consumed and touching outside does not close it.
 */
package app.fileops;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import bin.mv.R;

public final class CopyAskDialog implements View.OnClickListener {
    private View[] buttons;
    private RadioButton[] radios;
    private TextView titleView;
    private LayoutDialog dialog;
    private ChoiceListener listener;

    public CopyAskDialog() {
        int[] bids = new int[]{R.id.ok, R.id.cancel};
        // The order of these ids sets the index passed to onChoose: radioButton1 reports 0 and
        // radioButton4 reports 3.
        int[] rids = new int[]{R.id.radioButton1,
                R.id.radioButton2,
                R.id.radioButton3,
                R.id.radioButton4};
        buttons = new View[2];
        radios = new RadioButton[4];
        dialog = new LayoutDialog(R.layout.copyask);
        titleView = (TextView) dialog.findViewById(R.id.title);
        buttons[0] = dialog.findViewById(bids[0]);
        buttons[0].setOnClickListener(this);
        buttons[1] = dialog.findViewById(bids[1]);
        buttons[1].setOnClickListener(this);

        radios[0] = (RadioButton) dialog.findViewById(rids[0]);
        radios[0].setOnClickListener(this);
        radios[1] = (RadioButton) dialog.findViewById(rids[1]);
        radios[1].setOnClickListener(this);
        radios[2] = (RadioButton) dialog.findViewById(rids[2]);
        radios[2].setOnClickListener(this);
        radios[3] = (RadioButton) dialog.findViewById(rids[3]);
        radios[3].setOnClickListener(this);
    }

    /**
     * The title is set after show(). The title view already exists because LayoutDialog inflates
     * its content in its constructor.
     */
    public final void showChoice(String title, ChoiceListener l) {
        listener = l;
        dialog.show();
        titleView.setText(title);
    }

    @Override
    public final void onClick(View v) {
        if (v == buttons[0]) {
            dialog.dismiss();
            int choice;
            // The first checked radio wins. With none checked, the choice falls back to 0, the
            // same index as the first option.
            if (radios[0].isChecked())
                choice = 0;
            else if (radios[1].isChecked())
                choice = 1;
            else if (radios[2].isChecked())
                choice = 2;
            else if (radios[3].isChecked())
                choice = 3;
            else
                choice = 0;
            listener.onChoose(choice);
            listener = null;
        } else if (v == buttons[1]) {
            dialog.dismiss();
            listener.onCancel();
            listener = null;
        } else if (v == radios[0]) {
            // Each radio click unchecks the other three by hand, so at most one radio is checked
            // after any radio click.
            radios[1].setChecked(false);
            radios[2].setChecked(false);
            radios[3].setChecked(false);
        } else if (v == radios[1]) {
            radios[0].setChecked(false);
            radios[2].setChecked(false);
            radios[3].setChecked(false);
        } else if (v == radios[2]) {
            radios[1].setChecked(false);
            radios[0].setChecked(false);
            radios[3].setChecked(false);
        } else if (v == radios[3]) {
            radios[1].setChecked(false);
            radios[2].setChecked(false);
            radios[0].setChecked(false);
        }
    }
}
