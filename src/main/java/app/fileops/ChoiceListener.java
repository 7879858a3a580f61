/*
 * Callback contract for a multi-option dialog: either cancelled, or an option index chosen.
 */
package app.fileops;

public interface ChoiceListener {
    void onCancel();
    void onChoose(int choice);
}
