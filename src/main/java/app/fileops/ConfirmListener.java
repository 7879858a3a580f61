/*
 * Callback pair that ConfirmDialog invokes when its OK or cancel button is clicked.
 */
package app.fileops;

public interface ConfirmListener {
    public void onCancelClick();
    public void onOkClick();
}
