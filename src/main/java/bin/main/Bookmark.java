/*
 * Shows a full-width popup list of paths: the root, then Main.sd if set, then user bookmarks
 * stored in preferences under "bookmark". The constructor builds the list, add and del change it
 * and rewrite preferences through save, and a click opens the chosen path in Main's file list.
 * startN counts the fixed leading entries, which are neither saved nor deletable.
 */
package bin.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.file.FileInfo;
import app.fileops.ConfirmDialog;
import app.fileops.FileCommands;
import app.prinotor.Main;
import bin.mv.R;

import java.util.ArrayList;
import java.util.List;

public class Bookmark implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    List data = new ArrayList();
    private PopupWindow pop;
    private ListView listView;
    /**
     * Number of built-in entries at the head of data: 1 for "/" alone, 2 when Main.sd is also
     * present.
     */
    private int startN;

    public Bookmark() {
        View layout = Main.inflater.inflate(R.layout.bookmark, null);
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.update();
        WindowManager wm = (WindowManager) Main.m
                .getSystemService(Context.WINDOW_SERVICE);
        int dw = wm.getDefaultDisplay().getWidth();
        int dh = wm.getDefaultDisplay().getHeight();
        Rect frame = new Rect();
        Main.m.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        pop.setWidth(dw);
        // Height leaves room for the status bar and for the same 80 pixels that show uses as its
        // bottom offset, e.g. 1280 tall with a 50 status bar gives 1150.
        pop.setHeight(dh - statusBarHeight - 80);
        pop.setAnimationStyle(R.style.Pop);
        listView = (ListView) layout.findViewById(R.id.listView1);
        data.add("/");
        if (Main.sd != null) {
            startN = 2;
            data.add(Main.sd);
        } else
            startN = 1;
        // Saved bookmarks are one string joined by "a//a". The length check skips an empty string,
        // since splitting "" yields one empty element that would become a blank entry.
        String list = Main.ini.getString("bookmark", "");
        if (list.length() > 0)
            for (String u : list.split("a//a"))
                data.add(u);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(new BookmarkAdapter());
    }

    private void save() {
        StringBuffer sb = new StringBuffer();
        int size = data.size();
        // Only user entries are written, because the constructor rebuilds the root and sd entries
        // itself.
        for (int n = startN; n < size; n++)
            sb.append((String) data.get(n)).append("a//a");
        // Drops the trailing four-character separator; entries "/a" and "/b" give "/aa//a/ba//a",
        // trimmed to "/aa//a/b".
        if (sb.length() > 0)
            sb.delete(sb.length() - 4, sb.length());
        SharedPreferences.Editor ini = Main.ini.edit();
        ini.putString("bookmark", sb.toString());
        ini.commit();
    }

    public boolean add(String u) {
        // A duplicate path returns false and leaves both the list and preferences untouched.
        if (data.indexOf(u) != -1)
            return false;
        data.add(u);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        save();
        return true;
    }

    public boolean candel(int n) {
        return n >= startN;
    }

    public void del(int n) {
        // n is a list position; onItemLongClick only reaches here after candel has allowed it.
        data.remove(n);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        save();
    }

    public void onItemClick(AdapterView arg0, View view, int arg2, long arg3) {
        pop.dismiss();
        // The row's tag is the title TextView set in getView, so its text is the path shown.
        String path = ((TextView) view.getTag()).getText().toString();
        // A one-character path, normally "/", is listed directly without a file lookup.
        if (path.length() == 1)
            Main.getFL().listFiles(path);
        else {
            FileInfo file = FileCommands.getFileInfo(path);
            if (file == null) {
                Main.message(R.string.open_f);
                return;
            }
            if (file.isDirectory)
                Main.getFL().listFiles(path);
            else
                Main.getFL().setPosition(file.Path,
                        file.Name);
        }
    }

    public boolean onItemLongClick(AdapterView arg0, View view, int position,
            long id) {
        if (candel(position))
            new ConfirmDialog().showConfirm(Main
                    .getStr(R.string.delbookmark_ask), ((TextView) view
                    .getTag()).getText().toString(), new BookmarkDeleteListener(
                            this, position));
        // The long press is always consumed, even on fixed entries, so no item click follows it.
        return true;
    }

    public void show() {
        pop.showAtLocation(ToolBar.t2, Gravity.BOTTOM
                | Gravity.LEFT, 0, 80);
    }

    public class BookmarkAdapter extends BaseAdapter {

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int id) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup parent) {
            TextView title;
            // Recycled rows keep their title TextView in the tag, which saves the lookup.
            if (view == null) {
                view = Main.inflater.inflate(R.layout.bmitem,
                        null);
                title = (TextView) view.findViewById(R.id.title);
                view.setTag(title);
            } else {
                title = (TextView) view.getTag();
            }
            title.setText((CharSequence) data.get(position));
            return view;
        }
    }
}
