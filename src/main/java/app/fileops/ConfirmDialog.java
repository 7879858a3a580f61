/*
 * Wraps a two-button LayoutDialog that shows a title and a message. showConfirm stores a listener,
 * fills in both texts and shows the dialog. A click on either button reports to that listener,
 * clears it and dismisses the dialog. Both constructors use the LayoutDialog constructors that
 * take a byte flag, so the dialog has no back-key listener and can be closed by touching outside
 * it.
 */
package app.fileops;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import bin.mv.R;

public final class ConfirmDialog implements View.OnClickListener {

    private View[] buttons;
    /**
     * Index 0 is the OK button and index 1 is the cancel button. onClick matches clicked views
     * against buttons in this order.
     */
    private int[] buttonIds = new int[]{R.id.ok, R.id.cancel};
    private TextView titleView, messageView;
    public LayoutDialog dialog;
    private ConfirmListener listener;

    public ConfirmDialog() {
        buttons = new View[2];
        dialog = new LayoutDialog(R.layout.ask, (byte) 0);
        titleView = (TextView) dialog.findViewById(R.id.title);
        messageView = (TextView) dialog.findViewById(R.id.msg);
        buttons[0] = dialog.findViewById(buttonIds[0]);
        buttons[0].setOnClickListener(this);
        buttons[1] = dialog.findViewById(buttonIds[1]);
        buttons[1].setOnClickListener(this);
    }

    public ConfirmDialog(Activity activity) {
        buttons = new View[2];
        dialog = new LayoutDialog(activity, R.layout.ask, (byte) 0);
        titleView = (TextView) dialog.findViewById(R.id.title);
        messageView = (TextView) dialog.findViewById(R.id.msg);
        buttons[0] = dialog.findViewById(buttonIds[0]);
        buttons[0].setOnClickListener(this);
        buttons[1] = dialog.findViewById(buttonIds[1]);
        buttons[1].setOnClickListener(this);
    }

    /**
     * Must be called before either button can be clicked, because onClick calls the stored
     * listener without checking it for null.
     */
    public final void showConfirm(String title, String message, ConfirmListener listener) {
        this.listener = listener;
        titleView.setText(title);
        messageView.setText(message);
        dialog.show();
    }

    @Override
    public final void onClick(View v) {
        if (v == buttons[0]) {
            listener.onOkClick();
            // The listener is dropped after its one callback, so each showConfirm call needs its
            // own listener.
            listener = null;
            dialog.dismiss();
        } else if (v == buttons[1]) {
            listener.onCancelClick();
            listener = null;
            dialog.dismiss();
        }
    }
}
