/*
 * Handles three message codes from ExcuSh's threads on the UI thread. Code 0 appends the bundle's
 * "k" text to the output while wait is set. Code 1, sent by ExcuShScrollThread, scrolls the output
 * to its bottom-left. Code 2, sent by ExcuShWaitThread when the process ends, appends any
 * remaining read output, hides the progress bar and, if enabled, shows the execute_over toast.
 */
package app.prinotor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import bin.mv.R;

final class ExcuShOutputHandler extends Handler {
	final ExcuSh excuSh;
    ExcuShOutputHandler(ExcuSh owner) {
		excuSh = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			excuSh.wait = true;
			Bundle b = msg.getData();
			String s = b.getString("k");
			excuSh.tv.append(s);
			b.clear();
			super.handleMessage(msg);
			excuSh.wait = false;
		} else if (msg.what == 1) {
			excuSh.csv.fullScrollV(View.FOCUS_DOWN);
			excuSh.csv.fullScrollH(View.FOCUS_LEFT);
		} else if (msg.what == 2) {
			String s = excuSh.read();
			if (s != null) {
				excuSh.append(s);
			}
			excuSh.findViewById(R.id.progressBar1).setVisibility(View.GONE);
			if (excuSh.show_execute_over) {
				Toast.makeText(excuSh, R.string.execute_over, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
