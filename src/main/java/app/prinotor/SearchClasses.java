/*
 * List screen of search results. initClassList sorts the given list in place and keeps it
 * statically. A tap looks that name up in ClassList.classMap, stores the result as
 * ClassList.curClassDef and opens ClassItem.
 */
package app.prinotor;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The classes that a search found; a tap opens one.
 */
public class SearchClasses extends ListActivity {
	static List<String> classList;

	static void initClassList(ArrayList result) {
		// Sorting uses natural order, so every element must be Comparable with the others.
		Collections.sort(result);
		classList = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new SearchClassesAdapter(this, this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ClassList.curClassDef = ClassList.classMap.get(classList.get(position));
		startActivity(new Intent(this, ClassItem.class));
	}
}
