/*
 * Dialog that creates an empty directory or file in the active pane's folder, with two radio
 * buttons kept exclusive by hand that also swap the default name. On success it relists the active
 * pane, and the other pane too when that pane shows the same folder with mark at zero.
 */
package app.file;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import app.prinotor.Main;
import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.fileops.PermissionGuard;
import bin.mv.R;

import java.io.File;
import java.io.IOException;

public class CreateFile implements View.OnClickListener{
	private EditText nameField;
	private View[] mButtons=new View[10];
	private RadioButton[] radioButtons=new RadioButton[2];	
	private LayoutDialog dialog;
	/**
	 * Default names are read once, when the class is loaded.
	 */
	private static String newDirName=Main.getStr(R.string.newd);
	private static String newFileName=Main.getStr(R.string.newf);
	
	public CreateFile(){		
		dialog=new LayoutDialog(R.layout.create, (byte) 0);
		
		int []mBtIds={
				R.id.ok,R.id.cancel
				};
		int []mRids={
				R.id.radioButton1,R.id.radioButton2
				};	
		nameField= (EditText) dialog.findViewById(R.id.editText1);
		nameField.setText(newDirName);
		mButtons[0]=dialog.findViewById(mBtIds[0]);
		mButtons[0].setOnClickListener(this);
		mButtons[1]=dialog.findViewById(mBtIds[1]);
		mButtons[1].setOnClickListener(this);
		radioButtons[0]=(RadioButton) dialog.findViewById(mRids[0]);
		radioButtons[0].setOnClickListener(this);
		radioButtons[1]=(RadioButton) dialog.findViewById(mRids[1]);
		radioButtons[1].setOnClickListener(this);
		
		dialog.show();
	}
	public void onClick(View v) {
		if(v==mButtons[0]){
				String name=nameField.getText().toString();
				// An empty name just closes the dialog.
				if(name.length()>0){
					FileList f1=Main.getFL();
					 
					File src=new File(f1.path+name);
					// An existing name keeps the dialog open for another try.
					if(src.exists()) {
						Main.message(R.string.file_exists);
						return;
					}
					
					PermissionGuard g=new PermissionGuard(new File(f1.path));
					boolean b=false;
					// radioButtons[0] selects a directory; a failed mkdir or an IOException from
					// createNewFile both leave b false.
					if (radioButtons[0].isChecked()) {
						b=src.mkdir();
					}else{
						try {
							b=src.createNewFile();
						} catch (IOException e) {}										
					}
					g.restore();
					
					if(b){
						f1.listFiles();
						FileList f2=Main.getFL2();
						//是否需要更新另一pane
						if (f2.adapter.mark==0&&f2.absPath.equals(f1.absPath)) {
							f2.listFiles();
						}
						FileCommands.grantAccess(src.getPath());
						Main.message(R.string.new_s);
					}else{
						Main.message(R.string.new_f);
					}
				}								
			dialog.dismiss();
		}else if(v==mButtons[1]){
			dialog.dismiss();
		}else if(v==radioButtons[0]){
			radioButtons[1].setChecked(false);
			// The name is replaced only while it still holds the other default, so text the user
			// typed is kept.
			if (nameField.getText().toString().equals(newFileName)) {
				nameField.setText(newDirName);
			}
		}else if(v==radioButtons[1]){
			radioButtons[0].setChecked(false);
			if (nameField.getText().toString().equals(newDirName)) {
				nameField.setText(newFileName);
			}			
		}
	}
}
