/*
 * Feeds the strings in classItem.rows to a list view: count, items and ids all come from that
 * list. getView builds each row from the class_list_item layout, with an icon picked by the row's
 * position and the row string as its title.
 */
package app.prinotor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.mv.R;

final class ClassItemAdapter extends BaseAdapter {

    /**
     * The rows list is read on every call and not copied, so changes to it appear after the
     * adapter is notified.
     */
    final ClassItem classItem;
    protected final Context context;
    protected final LayoutInflater inflater;


    public ClassItemAdapter(ClassItem classItem, Context context) {
        this.classItem = classItem;
        this.context = context;
        inflater = (LayoutInflater) (this.context)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public final int getCount() {
        return classItem.rows.size();
    }


    public final Object getItem(int position) {
        return classItem.rows.get(position);
    }


    /**
     * The id is just the row index, so it names a position rather than a fixed entry.
     */
    public final long getItemId(int position) {
        return position;
    }


    /**
     * Inflates a new row view on each call instead of reusing convertView, then fills in its icon
     * and title.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        String row = classItem.rows.get(position);

        LinearLayout item = (LinearLayout) inflater.inflate(
                R.layout.class_list_item, null);

        ImageView itemImage = (ImageView) item.findViewById(R.id.list_item_icon);
        // Positions 0 to 3 get the info, field, method and search icons in that order; any later
        // position keeps whatever icon the layout itself declares.
        switch (position) {
        case 0:
            itemImage.setImageResource(R.drawable.fi_info);
            break;
        case 1:
            itemImage.setImageResource(R.drawable.fi_field);
            break;
        case 2:
            itemImage.setImageResource(R.drawable.fi_method);
            break;
        case 3:
            itemImage.setImageResource(R.drawable.fi_search);
            break;
        }
        TextView txtV = (TextView) item.findViewById(R.id.list_item_title);
        txtV.setText(row);
        return item;
    }

}
