package app.prinotor;

import android.app.Activity;

public class Editor extends Activity {
}
