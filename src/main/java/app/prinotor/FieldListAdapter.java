/*
 * Shows FieldList's fields as rows with a field icon, the name from fieldList.fieldList and the
 * descriptor from fieldDescriptor at the same index. getCount reads only fieldList, so the two
 * lists must have equal length, or getView fails on a shorter fieldDescriptor. Rows reuse the
 * recycled view when one is passed.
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

final class FieldListAdapter extends BaseAdapter {
	final FieldList fieldList;
    public FieldListAdapter(FieldList owner, Context context) {
		fieldList = owner;
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return fieldList.fieldList.size();
	}

	public Object getItem(int index) {
		return fieldList.fieldList.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		RelativeLayout ll;
		if (view == null)
			ll = (RelativeLayout) inflater.inflate(R.layout.fm_list_item, null);
		else
			ll = (RelativeLayout) view;
		((ImageView) ll.findViewById(R.id.icon)).setImageResource(R.drawable.fi_field);
		((TextView) ll.findViewById(R.id.text)).setText(fieldList.fieldList.get(index));
		((TextView) ll.findViewById(R.id.descriptor)).setText(fieldList.fieldDescriptor.get(index));
		return ll;
	}
	
	protected final Context context;
    protected final LayoutInflater inflater;
}
