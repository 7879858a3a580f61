/*
 * Shows scan counters in a property dialog. On what 0 it writes the size (formatted, then raw
 * bytes in parentheses) and the file and folder counts into value views 1, 2 and 3, plus the
 * current path; any other value hides the progress bar.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import bin.mv.R;

final class PropertyTopHandler extends Handler{
	final Property property;
	PropertyTopHandler(Property p){
		property=p;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what==0){
			property.valueViews[1].setText(new StringBuffer(FileUtil.formatFileSize(property.size)).append("(").append(property.size).append(")").toString());
			property.valueViews[2].setText(new StringBuilder().append(property.files).toString());
			property.valueViews[3].setText(new StringBuilder().append(property.dirs).toString());
			property.small.setText(property.currentPath);
		}
		else{
			property.dialog.findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
			property.small.setText(null);
		}
	}
}
