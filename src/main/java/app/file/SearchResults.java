/*
 * Full-width popup listing search hits. Callers add a display name and its folder in pairs, and
 * show refreshes the count and list before opening the popup 80 pixels above the window's bottom.
 * Tapping a row rebuilds the full path from the row's two text views. It then either opens that
 * folder in the active pane or passes the file's folder and name to setPosition.
 */
package app.file;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.fileops.FileCommands;
import bin.main.ToolBar;
import app.prinotor.Main;
import bin.mv.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResults implements AdapterView.OnItemClickListener {
    private PopupWindow pop;
    private ListView listView;
    private TextView title;
    /**
     * Parallel lists: entry i of data is the shown name and entry i of path its folder; add and
     * clear keep them the same length.
     */
    List data = new ArrayList();
    List path = new ArrayList();

    @SuppressWarnings("deprecation")
    public SearchResults() {
        View view = Main.inflater.inflate(R.layout.search_results, null);
        pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background before a focusable popup is dismissed by outside touches
        // and Back on older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.update();
        WindowManager wm = (WindowManager) Main.m
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Rect frame = new Rect();
        Main.m.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is the status bar height. The popup takes the full width and the
        // height left after that bar and 80 pixels, e.g. 1920 - 60 - 80 = 1780.
        int statusBarHeight = frame.top;
        pop.setWidth(width);
        pop.setHeight(height - statusBarHeight - 80);
        pop.setAnimationStyle(R.style.Pop);
        listView = (ListView) view.findViewById(R.id.listView1);
        title = (TextView) view.findViewById(R.id.title);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new MyAdapter());
    }

    public class MyAdapter extends BaseAdapter {
        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup arg2) {
            View view = convertView;
            TextView t, tv;
            // The title view is stored as the row's tag and the folder view as the title's tag;
            // onItemClick reads the same chain.
            if (view == null) {
                view = Main.inflater.inflate(R.layout.search_item, null);
                t = (TextView) view.findViewById(R.id.title);
                view.setTag(t);
                tv = (TextView) view.findViewById(R.id.small);
                t.setTag(tv);
            } else {
                t = (TextView) view.getTag();
                tv = (TextView) t.getTag();
            }
            t.setText((CharSequence) data.get(pos));
            tv.setText((CharSequence) path.get(pos));
            return view;
        }
    }

    public void add(String selectString, String absPath) {
        data.add(selectString);
        path.add(absPath);
    }

    public void clear() {
        data.clear();
        path.clear();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int Position, long id) {
        pop.dismiss();
        TextView t = (TextView) view.getTag();
        TextView tv = (TextView) t.getTag();
        // Folder plus "/" plus name. Length 1 can only be a lone "/" from an empty folder and
        // name, and it is listed directly.
        String s = tv.getText() + "/" + t.getText();
        if (s.length() == 1) {
            Main.getFL().listFiles(s);
        } else {
            FileInfo info = FileCommands
                    .getFileInfo(s
                    );
            // A path that no longer resolves shows the open-failure message and leaves the pane
            // unchanged.
            if (info == null) {
                Main.message(R.string.open_f);
                return;
            }
            if (info.isDirectory) {
                Main.getFL().listFiles(s);
            } else {
                Main.getFL().setPosition(info.Path,
                        info.Name);
            }
        }
    }

    public void show() {
        // The title shows the number of hits.
        title.setText(data.size() + "");
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        pop.showAtLocation(ToolBar.t2, Gravity.BOTTOM | Gravity.LEFT, 0, 80);
    }

}
