/*
 * Search dialog for one folder. The two query strings, the case flag and the content flag are
 * static, so they carry over between dialogs, and the strings are also loaded from and saved to
 * Main.ini. OK with a non-empty first field starts a SearchController. It runs a content search
 * when the content box is ticked and the second field is non-empty, otherwise a name search. Hits
 * go to the shared static SearchResults, which the results button opens.
 */
package app.file;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.fileops.LayoutDialog;
import app.prinotor.Main;
import bin.mv.R;

public class Search implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * One popup shared by every Search. It is built when the class loads, and its constructor uses
     * Main.inflater and Main.m, so those must be set first.
     */
    static SearchResults results = new SearchResults();
    LayoutDialog dialog = new LayoutDialog(R.layout.search, (byte) 0);
    String path;
    /**
     * Restored from preferences at class load; null when never saved.
     */
    static String searchText1 = Main.ini.getString("search1", null);
    static String searchText2 = Main.ini.getString("search2", null);
    private View showSR;
    private View[] buttons = new View[2];
    private EditText[] et = new EditText[2];
    private CheckBox[] cb = new CheckBox[2];
    /**
     * Only the two strings are written to Main.ini; ignoreCase and contentSearch live only in
     * memory.
     */
    static boolean ignoreCase = true;
    private static boolean contentSearch;

    public Search(String path) {
        this.path = path;
        et[0] = (EditText) dialog.findViewById(R.id.editText1);
        et[0].setText(searchText1);
        et[1] = (EditText) dialog.findViewById(R.id.editText2);
        et[1].setText(searchText2);
        cb[0] = (CheckBox) dialog.findViewById(R.id.checkBox1);
        cb[1] = (CheckBox) dialog.findViewById(R.id.checkBox3);
        cb[0].setChecked(ignoreCase);
        cb[1].setChecked(contentSearch);
        showSR = dialog.findViewById(R.id.menu_show);
        // The content-query row is visible only while content search is ticked.
        dialog.findViewById(R.id.searchC).setVisibility(
                contentSearch ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) dialog.findViewById(R.id.small);
        textView.setText(this.path);
        showSR.setOnClickListener(this);
        cb[1].setOnClickListener(this);
        buttons[0] = dialog.findViewById(R.id.ok);
        buttons[0].setOnClickListener(this);
        buttons[1] = dialog.findViewById(R.id.cancel);
        buttons[1].setOnClickListener(this);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Ticking the content box only toggles that row; the dialog stays open.
        if (v == cb[1]) {
            contentSearch = cb[1].isChecked();
            dialog.findViewById(R.id.searchC).setVisibility(
                    contentSearch ? View.VISIBLE : View.GONE);
        } else {
            // Every other click, Cancel included, first copies the fields into the statics.
            searchText1 = et[0].getText().toString();
            searchText2 = et[1].getText().toString();
            ignoreCase = cb[0].isChecked();
            contentSearch = cb[1].isChecked();
            // OK with an empty first field falls to the final branch and just closes the dialog.
            if (v == buttons[0] && searchText1.length() > 0) {
                SearchController sc = new SearchController(this);
                if (contentSearch && searchText2.length() > 0) {
                    sc.startContentSearch();
                } else {
                    sc.startNameSearch();
                }
            } else if (v == showSR) {
                dialog.dismiss();
                results.show();
            } else {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface arg0) {// 搜索条件自动保存
        // Repeating the copy here keeps the inputs even when the dialog is closed with Back.
        searchText1 = et[0].getText().toString();
        searchText2 = et[1].getText().toString();
        ignoreCase = cb[0].isChecked();
        contentSearch = cb[1].isChecked();
        SharedPreferences.Editor ed = Main.ini.edit();
        ed.putString("search1", searchText1);
        ed.putString("search2", searchText2);
        ed.commit();
    }

}
