package app.fileops;

/**
 * Callback for the two buttons of ConfirmDialog.
 */
public interface ConfirmListener {
    public void onCancelCilck();
    public void onOkCilck();
}
