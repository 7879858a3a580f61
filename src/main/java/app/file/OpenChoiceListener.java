/*
 * Handles the open choice for a file by the clicked view's tag. Tag "1" stores the path in
 * ExcuSh's static field and starts that activity, while tag "2" opens the file as text; the dialog
 * closes either way.
 */
package app.file;

import android.content.Intent;
import android.view.View;

import app.prinotor.ExcuSh;
import app.prinotor.Main;
import app.fileops.LayoutDialog;

import java.io.File;

final class OpenChoiceListener implements View.OnClickListener{
	private final LayoutDialog dialog;
	private final String path;
	private final boolean startForResult;
	OpenChoiceListener(String path,boolean startForResult,LayoutDialog dialog){
		this.path=path;
		this.dialog=dialog;
		this.startForResult=startForResult;
	}
	public final void onClick(View v) {
		if("1".equals(v.getTag())){
			ExcuSh.path = path;
			Intent it = new Intent(Main.m,ExcuSh.class);
			// Request code 2 identifies this activity's result when startForResult is set.
			if(startForResult)
				Main.m.startActivityForResult(it, 2);
			else
				Main.m.startActivity(it);
		}
		else if("2".equals(v.getTag())){
			FileUtil.openTextFile(new File(path),startForResult);
		}
		dialog.dismiss();
	}
	
}
