/*
 * Confirmation callbacks: OK runs addToZip.compress(), while cancel does nothing.
 */
package bin.file.compress;

import app.fileops.ConfirmListener;

final class AddConfirmListener implements ConfirmListener {
    final ZfileAddtoZip addToZip;
    AddConfirmListener(ZfileAddtoZip obj) {
        addToZip = obj;
    }
    public final void onCancelClick() {
    }
    public final void onOkClick() {
        addToZip.compress();
    }
}
