/*
 * Adapter for the method list. It reads list.methodList for names and list.methodDescriptor for
 * signatures at the same index. Each row shows a method icon, the name and the descriptor.
 */
package app.prinotor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bin.mv.R;

final class MethodListAdapter extends BaseAdapter {

	public MethodListAdapter(MethodList parent,Context context) {
		list = parent;
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected final Context context;

	protected final LayoutInflater inflater;

	final MethodList list;

	@Override
	public final int getCount() {
		// The count comes from methodList alone, so methodDescriptor must hold at least as many
		// entries or getView fails on the last rows.
		return list.methodList.size();
	}

	@Override
	public final Object getItem(int p1) {
		return list.methodList.get(p1);
	}

	@Override
	public final long getItemId(int p1) {
		return p1;
	}

	@Override
	public final View getView(int p1, View p2, ViewGroup p3) {
		RelativeLayout convertView;
		// A recycled view is reused as it is; every row must be the RelativeLayout from
		// fm_list_item for the cast to hold.
		if (p2 == null) {
			convertView = (RelativeLayout)
			inflater.inflate(R.layout.fm_list_item, null);
		} else {
			convertView = (RelativeLayout)p2;
		}
		ImageView iv = (ImageView)convertView.findViewById(R.id.icon);
		// The icon is set on every bind, so a recycled row never keeps another icon.
		iv.setImageResource(R.drawable.fi_method);
		((TextView)convertView.findViewById(R.id.text)).setText(list.methodList.get(p1));
		((TextView)convertView.findViewById(R.id.descriptor)).setText(list.methodDescriptor.get(p1));
		return convertView;
	}

}
