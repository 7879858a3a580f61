/*
 * The chosen pane comes from Main.getFL() when the dialog is built. The radio buttons and the two
 * direction boxes act as exclusive groups because onClick unchecks the other members on each tap.
 * OK writes the mode and direction back to that FileList, saves them under per-pane preference
 * keys and re-sorts.
 */
package app.file;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.fileops.LayoutDialog;
import app.prinotor.Main;
import bin.mv.R;

/**
 * Sort dialog for the active pane. sortMode picks one of four orders, and descending chooses between
 * the two direction boxes.
 */
public class Sort implements View.OnClickListener {
    private View[] buttons = new View[2];
    private RadioButton[] radioButtons = new RadioButton[4];
    private CheckBox[] checkBoxes = new CheckBox[2];
    /**
     * Captured once at construction, so the dialog keeps editing that pane even if the active pane
     * changes while it is open.
     */
    private FileList fileList = Main.getFL();
    private LayoutDialog dialog = new LayoutDialog(R.layout.sort, (byte) 0);

    public Sort() {// 构造方法
        buttons[0] = dialog.findViewById(R.id.ok);
        buttons[0].setOnClickListener(this);
        buttons[1] = dialog.findViewById(R.id.cancel);
        buttons[1].setOnClickListener(this);
        checkBoxes[0] = (CheckBox) dialog.findViewById(R.id.checkBox1);
        checkBoxes[1] = (CheckBox) dialog.findViewById(R.id.checkBox2);
        ((TextView) dialog.findViewById(R.id.title))
                .setText(Main.left ? R.string.leftWindow : R.string.rightWindow);
        int[] rids = new int[] { R.id.radioButton1, R.id.radioButton2,
                R.id.radioButton3, R.id.radioButton4 };
        radioButtons[0] = (RadioButton) dialog.findViewById(rids[0]);
        radioButtons[0].setOnClickListener(this);
        radioButtons[1] = (RadioButton) dialog.findViewById(rids[1]);
        radioButtons[1].setOnClickListener(this);
        radioButtons[2] = (RadioButton) dialog.findViewById(rids[2]);
        radioButtons[2].setOnClickListener(this);
        radioButtons[3] = (RadioButton) dialog.findViewById(rids[3]);
        radioButtons[3].setOnClickListener(this);
        checkBoxes[0].setOnClickListener(this);
        checkBoxes[1].setOnClickListener(this);
        // sortMode must lie within 0..3 to index the radio buttons.
        radioButtons[fileList.sortMode].setChecked(true);
        // Exactly one direction box starts checked: the first for descending, the second for
        // ascending.
        if (fileList.descending) {
            checkBoxes[0].setChecked(true);
        } else {
            checkBoxes[1].setChecked(true);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == buttons[0]) {
            dialog.dismiss();
            // The first checked radio in order wins; if none is checked, sortMode keeps its old
            // value.
            if (radioButtons[0].isChecked()) {
                fileList.sortMode = 0;
            } else if (radioButtons[1].isChecked()) {
                fileList.sortMode = 1;
            } else if (radioButtons[2].isChecked()) {
                fileList.sortMode = 2;
            } else if (radioButtons[3].isChecked()) {
                fileList.sortMode = 3;
            }
            // Direction comes from the first box only; the second is just its visual opposite.
            fileList.descending = checkBoxes[0].isChecked();
            SharedPreferences.Editor e = Main.ini.edit();
            // Keys ending in 1 belong to the left pane and those ending in 2 to the right. They
            // are chosen from the pane's own left flag, not Main.left.
            e.putInt(fileList.left ? "sort1" : "sort2", fileList.sortMode);
            e.putBoolean(fileList.left ? "descending1" : "descending2",
                    fileList.descending);
            e.commit();
            // Re-sorting runs after the commit, with the new values already in the FileList.
            fileList.refreshSort();
        } else if (v == buttons[1]) {
            dialog.dismiss();
        } else if (v == radioButtons[0]) {
            // Each radio tap unchecks the other three, so only the tapped mode stays checked.
            radioButtons[1].setChecked(false);
            radioButtons[2].setChecked(false);
            radioButtons[3].setChecked(false);
        } else if (v == radioButtons[1]) {
            radioButtons[0].setChecked(false);
            radioButtons[2].setChecked(false);
            radioButtons[3].setChecked(false);
        } else if (v == radioButtons[2]) {
            radioButtons[1].setChecked(false);
            radioButtons[0].setChecked(false);
            radioButtons[3].setChecked(false);
        } else if (v == radioButtons[3]) {
            radioButtons[1].setChecked(false);
            radioButtons[2].setChecked(false);
            radioButtons[0].setChecked(false);
        } else if (v == checkBoxes[0]) {
            // A tap on an already checked box would untick it; forcing it back on keeps one
            // direction always selected.
            checkBoxes[0].setChecked(true);
            checkBoxes[1].setChecked(false);
        } else if (v == checkBoxes[1]) {
            checkBoxes[0].setChecked(false);
            checkBoxes[1].setChecked(true);
        }
    }
}
