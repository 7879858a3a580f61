/*
 * Copies files and directory trees on a worker thread started by the constructor, while a dialog
 * shows progress and the current path through mHandler. copyFile recurses into directories and
 * writes each file to a temporary sibling that replaces the destination only after a complete,
 * uncancelled copy. When a destination exists and isAsk is set, ask blocks until wait is cleared,
 * and cancel and skip then decide what follows.
 */
package app.file;

import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.fileops.PermissionGuard;
import bin.mv.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Copy {
	boolean cancel=false;
	boolean isAsk=true;
	boolean skip=false;
	/**
	 * volatile so the polling loop in ask sees a change made on another thread.
	 */
	volatile boolean wait=false;
	
	LayoutDialog dialog;
	String currentPath;
	TextView messageView;
	ProgressBar progress;
	String name;
	
	Handler mHandler=new CopyProgressHandler(this);
	Handler mHandler2=new CopyExistHandler(this);

	public Copy(String[]names,String cur,String dest){
		this(names,cur,dest,false);
	}
	public Copy(String[]names,String cur,String dest,boolean isDel){		
		dialog=new LayoutDialog(R.layout.copy);
		progress=(ProgressBar) dialog.findViewById(R.id.progressBar1);
		messageView= (TextView)dialog.findViewById(R.id.msg);
		((TextView)dialog.findViewById(R.id.title)).setText(R.string.copying);
		dialog.findViewById(R.id.cancel).setOnClickListener(new CopyCancelListener(this));
		   		   
		dialog.show();
		new CopyFilesThread(this,cur,dest,names,isDel).start();
	}

	/**
	 * Posts message 0 to mHandler2, then sleeps in 100 ms steps, blocking the calling thread until
	 * wait is false again.
	 */
	public void ask() {
		wait=true;
		mHandler2.sendEmptyMessage(0);
		while(wait){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {				
			}
		}
	}
	 
	 
	 public void  copyFile(File src,File dst)   throws IOException
		{
		 if(cancel) return;
		 
		 currentPath=src.getPath();
		 mHandler.sendEmptyMessage(0);
			if (src.isFile()){		
				String p=null;
				if (dst.exists()) {
					if(isAsk) {
						name=dst.getName();
						ask();
					}					
					// skip is not reset per file, so once isAsk is false the last choice keeps
					// applying to later conflicts.
					if(cancel||skip) return;			
					// The existing destination's permissions are kept to reapply to the
					// replacement.
					p= PermissionGuard.getPermissions(dst.getAbsolutePath()); 
				}
				// Writing to dst's path plus the current time in milliseconds leaves the old
				// destination intact until the rename.
				File temp=new File( dst.getPath()+System.currentTimeMillis());						
				
				PermissionGuard g=new PermissionGuard(src.getPath());
				BufferedInputStream inputStreamc = null;		
				BufferedOutputStream outputStreamc = null;
				boolean isErro=false;
				
				try {                    
					inputStreamc = new BufferedInputStream(new FileInputStream(src));
					outputStreamc = new BufferedOutputStream(new FileOutputStream(temp));
					int BUFFER=204800;						
					byte data[] = new byte[BUFFER];			
					int count;
					long total=src.length();
					long m=0L;						
					while ((count = inputStreamc.read(data)) > 0&&!cancel) {
						outputStreamc.write(data, 0, count);
						m+=count;								
						// Percent done, e.g. 204800 of 409600 bytes sends 50; a zero-length file
						// reads -1 at once, so no division happens.
						mHandler.sendEmptyMessage((int) ((m * 100) / total));
						if(m==total) break;
					}
					outputStreamc.flush();
										
				}catch (IOException e) {
					isErro =true;
					Log.e( "error",e.toString());
					throw e;
				}finally{									
					if(inputStreamc!=null) inputStreamc.close();
					if(outputStreamc!=null) outputStreamc.close();
					// Only a finished copy replaces dst; cancellation or an I/O error deletes the
					// temporary file instead.
					if(!cancel){
						if(!isErro){
							if (p!=null) {
								PermissionGuard.chmod(temp.getAbsolutePath(),p);									
								FileCommands.setOwner(temp.getAbsolutePath(),"root",0);
								dst.delete();
								temp.renameTo(dst);
							}else {
								FileCommands.grantAccess(temp.getAbsolutePath());
								temp.renameTo(dst);
							}
						}else {
							temp.delete();
						}
					} else {							
						temp.delete();
					}
					g.restore();
				}	
			}else if (src.isDirectory()){
				PermissionGuard g=new PermissionGuard(src.getPath());	
				PermissionGuard g2=null;
				File[]sub=src.listFiles();
				boolean isHave=dst.exists();
				if(!isHave) {
					 dst.mkdir();
					 FileCommands.grantAccess(dst.getPath());
				}else{
					g2=new PermissionGuard(dst.getPath());
				}
				
				try {
					// Each child is copied to dst/childName; an I/O error in one stops the rest
					// and propagates once the guards are restored.
					for(File sf:sub){
						File df=new File(dst.getPath()+File.separator+sf.getName());			
						copyFile(sf.getAbsoluteFile(),df);
					}
				} catch (IOException e) {
					Log.e("error", e.toString());
					throw e;
				}finally{					
					g.restore();
					if(g2!=null)g2.restore();		
				}						
			}
		}

}
