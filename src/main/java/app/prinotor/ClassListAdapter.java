/*
 * Backs the class browser list in one of two modes chosen by showRoot: a fixed menu of four root
 * entries with their own icons, or the owner's current classList entries. getCount and getView
 * both read showRoot, so flipping it changes the row count and content together. Rows reuse the
 * recycled view when one is passed. Class-mode entries ending in "/" get a directory icon and the
 * rest a class icon.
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

final class ClassListAdapter extends BaseAdapter {
	
	public ClassListAdapter(ClassList owner, Context context) {
		this.owner = owner;
		// rootTitles and rootIcons are parallel arrays indexed by row position, so they must keep
		// the same length because getView reads rootIcons[index] for every root row.
		rootTitles = new String[] {
				owner.getString(R.string.class_list),
				owner.getString(R.string.string_pool),
				owner.getString(R.string.search_class),
				owner.getString(R.string.advanced_search)
		};
		rootIcons = new int[] {
				R.drawable.fi_clazz,
				R.drawable.fi_string,
				R.drawable.fi_search,
				R.drawable.fi_search
		};
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// In root mode the count is the four menu entries, not the class list size.
		return showRoot ? rootTitles.length : owner.classList.size();
	}

	@Override
	public Object getItem(int index) {
		return owner.classList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		String item;
		if (showRoot) {
			item = rootTitles[index];
			if (view == null)
				currentView = (LinearLayout) inflater.inflate(R.layout.class_list_item, null);
        	else
				currentView = (LinearLayout) view;
        	((ImageView) currentView.findViewById(R.id.list_item_icon))
        			.setImageResource(rootIcons[index]);
		} else {
			item = owner.classList.get(index);
	        if (view == null) {
				currentView = (LinearLayout) inflater.inflate(R.layout.class_list_item, null);
	        } else {
				currentView = (LinearLayout) view;
	        }
	        ImageView img = (ImageView) currentView.findViewById(R.id.list_item_icon);
	        PathTree pt = owner.tree;
	        // A trailing "/" marks a directory entry, as produced by PathTree.listChildren; other
	        // entries are class names.
	        if (item.endsWith("/"))
	        	img.setImageResource(R.drawable.fi_dir);
	        else
	        	img.setImageResource(R.drawable.fi_clazz);
		}
        ((TextView) currentView.findViewById(R.id.list_item_title)).setText(item);
		return currentView;
	}
	
	protected final Context context;
    protected final LayoutInflater inflater;
	final ClassList owner;
	final String[] rootTitles;
	final int[] rootIcons;
	/**
	 * The adapter starts in root mode.
	 */
	boolean showRoot = true;
	/**
	 * Holds the row built by the most recent getView call and is overwritten on each call.
	 */
	LinearLayout currentView;

}
