/*
 * On create it gathers the distinct configuration names of every string type in ArscList.arsc and
 * lists them through TranslationListAdapter. Picking one fills leftS, outputS and rightS from that
 * configuration's plain string values and clears choosingConfig. After that, a tap edits one row
 * and the options menu opens a translate dialog that starts a GoogleTranslateThread behind a
 * progress dialog. Back returns through TranslationCallback, with a save prompt first when
 * isChanged is true.
 */
package app.prinotor;

import android.app.ListActivity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.fileops.ConfirmDialog;
import app.fileops.LayoutDialog;
import bin.arsc.ArscFile;
import bin.mv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Translates the strings of the open arsc in place: first a configuration is picked
 * (choosingConfig), then its string resources show as rows of source (leftS) and translation
 * (rightS, null until translated); outputS is what the rows write back into the pool, at the
 * indices stringIndexes.
 */
public class TranslationMode extends ListActivity {
	static boolean google_skip, google_page;
	static String num;
	String[] leftS, rightS, outputS;
	List<String> name = new ArrayList<String>();
	List<String> configNames = new ArrayList<String>();
	List<Integer> stringIndexes = new ArrayList<Integer>();
	/**
	 * choosingConfig starts true, so the list first shows configurations. The click handler clears
	 * it once one is picked.
	 */
	boolean choosingConfig = true, isChanged;
	/**
	 * volatile because stop can be written on one thread and read on another; startGoogleTranslate
	 * resets it before the thread starts.
	 */
	volatile boolean stop;
	TranslationListAdapter adapter;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_editor);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.translation_model);
		// Several string types or packages can have a configuration of the same name, so contains
		// keeps each name once, in first-seen order.
		for (ArscFile.Config c : configs())
			if (!configNames.contains(c.name))
				configNames.add(c.name);
		adapter = new TranslationListAdapter(this);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Once choosingConfig is true again, every data change puts the mode title back in
				// place of the configuration name.
				if (choosingConfig)
					title.setText(R.string.translation_model);
			}
		});
		setListAdapter(adapter);
	}

	/**
	 * The configurations of the string resources.
	 */
	private static List<ArscFile.Config> configs() {
		// Collects the configurations of every type named "string" in every package, so one name
		// can occur more than once in the result.
		List<ArscFile.Config> l = new ArrayList<ArscFile.Config>();
		for (ArscFile.Package p : ArscList.arsc.packages)
			for (ArscFile.Type t : p.types)
				if (t.name.equals("string"))
					l.addAll(t.configs);
		return l;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (choosingConfig) {
			String c = configNames.get(position);
			List<String> src = new ArrayList<String>();
			// Scans every configuration with the picked name and keeps only non-complex entries
			// whose first value has type 3, a pool string reference. It appends each entry's key
			// name and pool index.
			for (ArscFile.Config cf : configs())
				if (cf.name.equals(c))
					for (ArscFile.ResEntry e : cf.entries)
						if (!e.complex && ArscList.arsc.type(e.values.get(0)) == 3) {
							name.add(e.name);
							stringIndexes.add(ArscList.arsc.data(e.values.get(0)));
							// Reads back the index just appended, so src, name and stringIndexes
							// stay aligned row for row.
							src.add(ArscList.arsc.getString(stringIndexes.get(stringIndexes.size() - 1)));
						}
			leftS = src.toArray(new String[src.size()]);
			// outputS starts as a copy of the source, so untouched rows write back their own text;
			// rightS stays all null.
			outputS = leftS.clone();
			rightS = new String[leftS.length];
			choosingConfig = false;
			adapter.notifyDataSetChanged();
			title.setText(c);
			return;
		}
		LayoutDialog d = new LayoutDialog(this, R.layout.cd_string_editor);
		EditText et = (EditText) d.findViewById(R.id.editText2);
		((EditText) d.findViewById(R.id.editText1)).setText(leftS[position]);
		// The editor opens on the current output of the row, not the source, so earlier edits or
		// translations show.
		et.setText(outputS[position]);
		View ok = d.findViewById(R.id.ok);
		ok.setOnClickListener(new StringEditClickListener(this, ok, position, et, d));
		d.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this, d));
		d.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.string.google_translate, 0, R.string.google_translate);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While configurations are listed the menu does nothing but still reports the item as
		// handled.
		if (choosingConfig)
			return true;
		LayoutDialog d = new LayoutDialog(this, R.layout.cd_google);
		Spinner s = (Spinner) d.findViewById(R.id.spinner1), t = (Spinner) d.findViewById(R.id.spinner2);
		s.setAdapter(languages(R.string.auto, R.string.zh_CN, R.string.en, R.string.ru));
		t.setAdapter(languages(R.string.zh_CN, R.string.en, R.string.ru));
		// The spinners reopen at the positions stored under google_s and google_t, or the first
		// entry when none is stored.
		s.setSelection(Main.ini.getInt("google_s", 0));
		t.setSelection(Main.ini.getInt("google_t", 0));
		d.findViewById(R.id.ok).setOnClickListener(new GoogleTranslateClickListener(this, s, t, d,
				(CheckBox) d.findViewById(R.id.checkBox1), (CheckBox) d.findViewById(R.id.checkBox2), (EditText) d.findViewById(R.id.editText1)));
		d.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this, d));
		d.show();
		return true;
	}

	private ArrayAdapter<String> languages(int... ids) {
		ArrayAdapter<String> a = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		for (int id : ids)
			a.add(getString(id));
		return a;
	}

	void startGoogleTranslate(String from, String to) {
		// Cleared before the thread starts, so a stop from an earlier run does not end the new
		// one.
		stop = false;
		ProgressDialog d = new ProgressDialog(this);
		d.show();
		new GoogleTranslateThread(this, new ProgressHandler(this, d), from, to, new HttpErrorHandler(this)).start();
	}

	/**
	 * Back leaves the rows for the configurations, asking first to save the changed rows.
	 */
	@Override
	public void onBackPressed() {
		if (choosingConfig) {
			super.onBackPressed();
			return;
		}
		// With no changes, onCancelClick runs directly, taking the same path as declining the save
		// prompt.
		if (isChanged)
			new ConfirmDialog(this).showConfirm(getString(R.string.save), getString(R.string.contentChange), new TranslationCallback(this));
		else
			new TranslationCallback(this).onCancelClick();
	}
}
