/*
 * Adapter over the static SearchMethods.methodList and methodDescriptor. The two lists are read at
 * the same index for a row's name and descriptor, and the icon is a method icon.
 */
package app.prinotor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bin.mv.R;

final class SearchMethodsAdapter extends BaseAdapter {

	public SearchMethodsAdapter(SearchMethods parent,Context context) {
		methods = parent;
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected final Context context;

	protected final LayoutInflater inflater;

	final SearchMethods methods;

	@Override
	public final int getCount() {
		// The count uses methodList only, so methodDescriptor must be at least as long for every
		// row to bind.
		return SearchMethods.methodList.size();
	}

	@Override
	public final Object getItem(int p1) {
		return SearchMethods.methodList.get(p1);
	}

	@Override
	public final long getItemId(int p1) {
		// The id is the row position.
		return p1;
	}

	@Override
	public final View getView(int p1, View p2, ViewGroup p3) {
		if (p2 == null) {
			// Reuses a recycled view when one is given; otherwise it inflates fm_list_item.
			p2 = inflater.inflate(R.layout.fm_list_item, null);
		}
		ImageView iv = (ImageView)p2.findViewById(R.id.icon);
		iv.setImageResource(R.drawable.fi_method);
		((TextView)p2.findViewById(R.id.text)).setText(SearchMethods.methodList.get(p1));
		((TextView)p2.findViewById(R.id.descriptor)).setText(SearchMethods.methodDescriptor.get(p1));
		return p2;
	}

}
