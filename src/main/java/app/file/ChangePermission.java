/*
 * Lets the user edit Unix permission bits through twelve checkboxes, then applies them through
 * FileCommands for one file or hands a batch of names to ChangePermissionThread. Boxes 0–8 are
 * read, write and execute for owner, group and others; boxes 9–11 are setuid, setgid and sticky.
 * Every checkbox click recomputes rwx, the display string, and rwxi, the octal mode. The batch
 * constructor leaves fileInfo null, and that null is what sends the OK button down the threaded
 * path.
 */
package app.file;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.prinotor.Main;
import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.fileops.PermissionGuard;
import app.fileops.ShellExecutor;
import bin.mv.R;

public class ChangePermission implements View.OnClickListener {
	private View[] buttons;
	private CheckBox[] checkBoxes;
	private LayoutDialog dialog;
	private TextView permText;
	private FileInfo fileInfo;
	
	
	String[] name;// file names for a batch change
	String path;
	/**
	 * Nine-character display such as rwxr-xr-x, compared with fileInfo.permissions to decide
	 * whether chmod is needed.
	 */
	String rwx;
	/**
	 * outputBuffer, mHandler, dealDialog, msgView and title are created in onClick just before
	 * ChangePermissionThread starts.
	 */
	StringBuffer outputBuffer;
	LayoutDialog dealDialog;
	TextView msgView;
	TextView title;
	String rwxi;
	String message;
	Handler mHandler;

	public ChangePermission(String[] name, String path, String title) {
		buttons=new View[2];		
		checkBoxes=new CheckBox[12];			
		dialog=new LayoutDialog(R.layout.permission, (byte) 0);
					
	  	int[] ids={       				
    	        R.id.ok, 
    	        R.id.cancel,
        	};
    	
    	int[] ids2={				
			R.id.checkBox1,
			R.id.checkBox2,
			R.id.checkBox3,
			R.id.checkBox4,
			R.id.checkBox5,
			R.id.checkBox6,
			R.id.checkBox7,
			R.id.checkBox8,
			R.id.checkBox9,
			R.id.checkBox10,
			R.id.checkBox11,
			R.id.checkBox12,
		};
    	
		
		this.name=name;
		this.path=path;
		
		buttons[0]=dialog.findViewById(ids[0]);
		buttons[0].setOnClickListener(this);
		buttons[1]=dialog.findViewById(ids[1]);
		buttons[1].setOnClickListener(this);
		permText=(TextView) dialog.findViewById(R.id.pertext);
		
		((TextView)dialog.findViewById(R.id.title)).setText(title);
		
		for(int i=0;i<12;i++){
			checkBoxes[i]=(CheckBox)dialog.findViewById(ids2[i]);
			checkBoxes[i].setOnClickListener(this);
			// Batch default: the nine rwx boxes checked and the special bits off, shown as
			// rwxrwxrwx (777).
			checkBoxes[i].setChecked(i<9);			
		}		
		updatePermissions();
		
		dialog.show();
		
		
	}
	
	

	public ChangePermission(FileInfo info) {		
		// A link whose target no longer exists returns before any dialog or field is set up.
		if (info.isLink) {
			if(!FileCommands.exists(info.link)){				
				Main.message(R.string.linknotexist);
				return;
			}
		}
		
		buttons=new View[2];		
		checkBoxes=new CheckBox[12];			
		dialog=new LayoutDialog(R.layout.permission, (byte) 0);
					
	  	int[] ids={       				
    	        R.id.ok, 
    	        R.id.cancel,
        	};
    	
    	int[] ids2={				
			R.id.checkBox1,
			R.id.checkBox2,
			R.id.checkBox3,
			R.id.checkBox4,
			R.id.checkBox5,
			R.id.checkBox6,
			R.id.checkBox7,
			R.id.checkBox8,
			R.id.checkBox9,
			R.id.checkBox10,
			R.id.checkBox11,
			R.id.checkBox12,
		};

		buttons[0]=dialog.findViewById(ids[0]);
		buttons[0].setOnClickListener(this);		
		buttons[1]=dialog.findViewById(ids[1]);
		buttons[1].setOnClickListener(this);
		permText=(TextView) dialog.findViewById(R.id.pertext);
				
		if (info.isLink) {
			fileInfo=FileCommands.getFileInfo(info.link);
			((TextView)dialog.findViewById(R.id.title)).setText(">> "+fileInfo.Name);
		} else {
			fileInfo=info;
			
			// single quotes in the path are escaped for the shell
			String result= ShellExecutor.runWithPrefix("ls -l -d '" +(fileInfo.Path+fileInfo.Name).replace("'", "'\\''")+ "'");
			if(result!=null){
				// ls -l prints the file type first, so characters 1–9 are the permission string,
				// e.g. drwxr-x--x gives rwxr-x--x; output of 10 characters or fewer is dropped and
				// the stored permissions are kept.
				if(result.length()>10) result=result.substring(1, 10);
				else result=null;
			}
			if(result!=null) fileInfo.permissions=result;
			((TextView)dialog.findViewById(R.id.title)).setText(fileInfo.Name);
		}
		
		boolean[] p=PermissionGuard.parsePermissionBits(fileInfo.permissions);		
		// Unparseable permissions start with every box cleared.
		if(p==null) p=new boolean[12];
		
		for(int i=0;i<12;i++){
			checkBoxes[i]=(CheckBox)dialog.findViewById(ids2[i]);
			checkBoxes[i].setOnClickListener(this);
			checkBoxes[i].setChecked(p[i]);			
		}		
		updatePermissions();
		
		dialog.show();
		
		
	}
	

	private void updatePermissions() {
		boolean[] p=new boolean[12];
		for(int i=0;i<12;i++){
			p[i]=checkBoxes[i].isChecked();
		}
		
		/* calc values */
		int[] value=new int[4];
		// Each group of three boxes gives one octal digit (r=4, w=2, x=1); value[3] takes boxes
		// 9–11 as setuid=4, setgid=2, sticky=1.
		for(int i=0;i<4;i++){
			if(p[i*3+0]) value[i]+=4;
			if(p[i*3+1]) value[i]+=2;
			if(p[i*3+2]) value[i]+=1;
		};
		StringBuffer sb=new StringBuffer();
		// The special digit leads only when nonzero. Example: owner rwx, group and others r-x,
		// sticky set gives rwxi 1755 and display rwxr-xr-t; without sticky it is 755.
		if(value[3]!=0){
			sb.append(value[3]).append(value[0]).append(value[1]).append(value[2]);
		}else{
			sb.append(value[0]).append(value[1]).append(value[2]);
		}
		rwxi=sb.toString();
				
		/* build display */
		char[] d=new char[9];		
		for(int i=0;i<3;i++){
			if(p[i*3+0]) d[i*3+0]='r';
			else d[i*3+0]='-';
			if(p[i*3+1]) d[i*3+1]='w';
			else d[i*3+1]='-';
			// In the execute slot a special bit with x shows s (t for others), and a special bit
			// without x shows S (T).
			if(p[i*3+2]) { //x
				if(p[i+9]) d[i*3+2]=(i==2?'t':'s');//t or s
				else d[i*3+2]='x';
			}else {//no x
				if(p[i+9]) {//t or s
					d[i*3+2]=(i==2?'T':'S');
				}else {//normal
					d[i*3+2]='-';				
				}
			}
		}
		rwx=new String(d);
		permText.setText(new StringBuffer(rwx).append("(").append(rwxi).append(")").toString());
	}
	
	public void onClick(View v) {
		if(v==buttons[0]){
			//点确定
			if(ShellExecutor.rooted){	
				if(fileInfo==null){
					dialog.dismiss();
					
					outputBuffer=new StringBuffer();
					mHandler=new ChangePermissionHandler(this);
					
					dealDialog=new LayoutDialog(R.layout.deal);
					msgView=(TextView)dealDialog.findViewById(R.id.msg);
					title=(TextView)dealDialog.findViewById(R.id.title);
					title.setText(R.string.pering);
					dealDialog.show();
					
					new ChangePermissionThread(this).start();
					
					return;
				}
				// chmod runs only when the display differs from the stored permissions; if the
				// permissions read back equal the old ones, the change counts as failed.
				if(!fileInfo.permissions.equals(rwx)){
					boolean ok=true;
					String result=FileCommands.chmodAndGetPermissions(fileInfo.Path+fileInfo.Name, rwxi);
					if(result.equals(fileInfo.permissions)) ok=false;				
					if (ok) {
						Main.message(R.string.per_s);
					}else{
						Main.messagel(R.string.per_f);						
					}
				}
			}else{
				// Without root the change is reported as failed and nothing runs.
				Main.messagel(R.string.per_f);
			}
			dialog.dismiss();
		}else if(v==buttons[1]){
			//点取消	
			dialog.dismiss();
		}else{
			// Any other view is a checkbox, so mode and display are recomputed.
			updatePermissions();
		}		
	}	
}
