/*
 * Adapter over the static SearchClasses.classList. Each row is a class_list_item showing a class
 * icon and the class name. Because the list is static, every instance shows the same data.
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

final class SearchClassesAdapter extends BaseAdapter {

	public SearchClassesAdapter(SearchClasses parent,Context context) {
		classes = parent;
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected final Context context;

	protected final LayoutInflater inflater;

	final SearchClasses classes;

	@Override
	public final int getCount() {
		// The count is read on each call, so it follows changes to the shared list after
		// notifyDataSetChanged.
		return SearchClasses.classList.size();
	}

	@Override
	public final Object getItem(int p1) {
		return SearchClasses.classList.get(p1);
	}

	@Override
	public final long getItemId(int p1) {
		// The id is the row position.
		return p1;
	}

	@Override
	public final View getView(int p1, View p2, ViewGroup p3) {
		LinearLayout convertView;
		if (p2 == null) {
			// Inflated only without a recycled view; the layout root must be a LinearLayout for
			// the cast.
			convertView = (LinearLayout)
			inflater.inflate(R.layout.class_list_item, null);
		} else {
			// Reused rows get their icon and title set again below, so no old text remains.
			convertView = (LinearLayout)p2;
		}
		((ImageView)convertView.findViewById(R.id.list_item_icon))
		.setImageResource(R.drawable.fi_clazz);
		((TextView)convertView.findViewById(R.id.list_item_title))
		.setText(SearchClasses.classList.get(p1));
		return convertView;
	}

}
