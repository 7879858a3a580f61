package app.prinotor;

import android.app.ListActivity;
import android.os.Bundle;

import java.util.List;

/**
 * The methods that a search in a class found.
 */
public class SearchMethods extends ListActivity {
	static List<String> methodList, methodDescriptor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new SearchMethodsAdapter(this, this));
	}
}
