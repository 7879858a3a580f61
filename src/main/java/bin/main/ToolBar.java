/*
 * Wires two rows of five buttons from the main activity to one click handler that picks the action
 * by row and position. The first row covers bookmarks, new file, entering selection mode, the menu
 * and going back; the second row runs selection actions on the current list.
 */
package bin.main;

import android.view.View;

import app.file.CreateFile;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;

public class ToolBar implements View.OnClickListener {
	private static int []toolIds1={R.id.tool1_black,R.id.tool1_new,R.id.tool1_sel,R.id.tool1_operations,R.id.tool1_startup};
	private View [][] toolViews;
	public static View t2;
	public static boolean readyforsel=false;
	private static int []toolIds2={R.id.tool3_select_all,R.id.tool3_select_instead,R.id.tool3_selc,R.id.tool3_operations,R.id.tool3_batch};
public ToolBar(){
toolViews=new View[2][5];
t2=Main.m.findViewById(R.id.toolbar2);
for(int i=0;i<5;i++){
toolViews[0][i]=Main.m.findViewById(toolIds1[i]);
toolViews[0][i].setOnClickListener(this);
}
for(int i=0;i<5;i++){
	toolViews[1][i]=Main.m.findViewById(toolIds2[i]);
	toolViews[1][i].setOnClickListener(this);
	}
}
public void onClick(View v) {
	if(v==toolViews[0][0]){
	Main.bookmark.show();
	}else
if(v==toolViews[0][1]){
new CreateFile();
}else
if(v==toolViews[0][2]){
// Enters selection mode: readyforsel is a static flag, and the second toolbar and batch views are
// switched to match.
readyforsel=true;
t2.setVisibility(View.VISIBLE);

Main.batchv1.setVisibility(View.VISIBLE);
Main.batchv2.setVisibility(View.INVISIBLE);
}else
if(v==toolViews[0][3]){
	Main.mainMenu.show();
}else 
if(v==toolViews[0][4]){
	// Back first undoes the list's mark state when it is nonzero; otherwise it goes to the parent
	// directory, and at the root, where getParent returns null, it exits.
	if(Main.getFL().adapter.mark!=0)
		Main.getFL().zBack();
	else {
		String tophome=new File(Main.getFL().path).getParent();
		if(tophome!=null)
			Main.getFL().back(tophome);
		else 
			Main.m.exit();
	}	
}else
if(v==toolViews[1][0]){
	Main.getFL().sel_all();
}else
if(v==toolViews[1][1]){
	Main.getFL().sel_instead();
}else
if(v==toolViews[1][2]){
	Main.getFL().sel_cancel();
}else
if(v==toolViews[1][3]){
	Main.mainMenu.show();
}else
if(v==toolViews[1][4]){
	Main.getFL().sel_batch();
}
}
}
