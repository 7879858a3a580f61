package app.prinotor;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import bin.mv.R;

/**
 * The settings screen; Main reads what it writes when it comes back.
 */
public class MtPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
