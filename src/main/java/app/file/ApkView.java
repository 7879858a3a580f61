/*
 * Shows a dialog describing a package archive on disk (icon, label, package name, version, size)
 * and routes its five buttons to browsing the archive, the system installer, or signing, zipalign
 * and clone jobs. Each job opens its own progress dialog and starts a thread class that is given
 * this instance and handlers bound to that dialog's views. For a temporary copy taken from a zip,
 * dismissing the info dialog calls Main's onActivityResult unless install or zipalign cleared send
 * first.
 */
package app.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.prinotor.Main;
import app.fileops.LayoutDialog;
import app.fileops.ProgressDialog;
import bin.mv.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ApkView implements DialogInterface.OnDismissListener, View.OnClickListener{
	/**
	 * Buttons in layout order: look, install, sign, zipalign, clone; onClick tells them apart by
	 * their index in this array.
	 */
	private View[] mViews;
	private LayoutDialog mDialog;
	
	File file;
	String packageName;
	boolean delFileOnExit=false;
	/**
	 * Cleared by install and zipalign so that dismissing the dialog no longer fires the callback
	 * in onDismiss.
	 */
	private boolean send=true;
	
	public ApkView(String filePath){
		PackageManager pm=Main.m.getPackageManager();
		// Parses the archive without installing it; a null result means the file is not a readable
		// package, and then no dialog or buttons are created.
		PackageInfo info= pm.getPackageArchiveInfo( filePath,PackageManager.GET_ACTIVITIES);
	
        if(info !=null ){
        	ApplicationInfo appInfo=info.applicationInfo;
        	// getApplicationIcon and getApplicationLabel load resources from the path stored in
        	// ApplicationInfo, so for an uninstalled archive it must point at the file itself.
        	appInfo.publicSourceDir=filePath;
        	file=new File(filePath);
        	
        	mDialog=new LayoutDialog(R.layout.apk, (byte) 0);
        	
        	int[] ids={
				R.id.textView1,
				R.id.textView2,
				R.id.textView3,
				R.id.textView4,			
			};
			TextView[]msg=new TextView[ids.length];
			for(int i=0;i<ids.length;i++){
				msg[i]=(TextView)mDialog.findViewById(ids[i]);				
			}			
			((ImageView)mDialog.findViewById(R.id.imageView1)).setImageDrawable(pm.getApplicationIcon(appInfo));
            msg[0].setText( pm.getApplicationLabel(appInfo));
            // packageName keeps the package name for the worker threads started from this dialog.
            msg[1].setText(packageName= appInfo.packageName);
            msg[2].setText(info.versionName);
            msg[3].setText(FileUtil.formatFileSize(file.length()));                    
			
		  	ids=new int[]{       				
        	        R.id.look, 
        	        R.id.install,
        	        R.id.sign, 
        	        R.id.zipalign,
        	        R.id.mkgc,
            	};
			mViews=new View[ids.length];
			for(int i=0;i<ids.length;i++){
				mViews[i]=mDialog.findViewById(ids[i]);
				mViews[i].setOnClickListener(this);
			}			
        	mDialog.show();
        } else {
        	Main.message(R.string.openfile_f);
        }		
	}

	/**
	 * Only this constructor registers the dismiss listener, so onDismiss never runs for the
	 * one-argument form.
	 */
	public ApkView(String filePath,boolean isfromzip) {
		this(filePath);		
		delFileOnExit=isfromzip;
		// No dialog was built if the archive could not be parsed.
		if (mDialog != null)
			mDialog.setOnDismissListener(this);
	}
	// replaces every occurrence of from with to in place; both must have the same length
	 final boolean bytesReplace(byte[] source,byte[] from,byte to[]){
			boolean ret=false;
			// Unequal lengths, or a pattern longer than the source, return false and leave source
			// untouched; an empty pattern matches at every offset and returns true.
			if(from.length!=to.length || from.length>source.length){
				return false;
			}
			// Each offset is checked in order, and after a replacement scanning goes on from the
			// next offset over the rewritten bytes. Example: source {1,1,1}, from {1,1}, to {2,2}:
			// offset 0 matches, giving {2,2,1}; offset 1 now holds 2, so nothing more changes.
			outer:
			for(int i=0,imax=source.length-from.length;i<=imax;i++){
				for (int j = 0; j < from.length; j++) {
					if(source[i+j]!=from[j]) continue outer;
				}
				for (int j = 0; j < from.length; j++) {				
					source[i+j]=to[j];
				}
				ret=true;
			}
			return ret;
		}

	private void makeClone() {
		LayoutDialog ld=new LayoutDialog(R.layout.sign);
		ProgressBar progress=(ProgressBar) ld.findViewById(R.id.progressBar1);
		TextView title=(TextView)ld.findViewById(R.id.title);
		
		ld.show();		
		
		ApkResultHandler r=new ApkResultHandler(this,ld);		
		ApkTextHandler text=new ApkTextHandler(this,title);
		ApkProgressHandler pro=new ApkProgressHandler(this,progress);		
		new CloneApkThread(this,text,pro,r).start();
	}
	
	/**
	 * Reads to end of stream in 100 KB chunks and returns every byte; the stream is not closed
	 * here, so the caller still owns it.
	 */
	final byte[] readBytes(InputStream in) throws IOException {  
        int size=1024*100;  
        byte[] buf = new byte[size];  
        int len = 0;  
        ByteArrayOutputStream bos = new ByteArrayOutputStream();        
        while ((len = in.read(buf)) != -1){  
            bos.write(buf, 0, len);  
        }  
        byte[] b = bos.toByteArray();  
        bos.close();  
        return b;  
    }
	private void sign() {	
		LayoutDialog ld=new LayoutDialog(R.layout.sign);
		ProgressBar progress=(ProgressBar) ld.findViewById(R.id.progressBar1);
		TextView title=(TextView)ld.findViewById(R.id.title);
		ld.show();
		
		// Signer.handler is a static field, so it is shared state: it is assigned before the
		// thread starts, and a later sign() call replaces it.
		bin.signer.Signer.handler=new SignHandler(this,title,progress);

		ApkViewHandler r=new ApkViewHandler(this,title,ld);	
		new SignApkThread(this,r).start();
	}
	
	private void zipalign() {
		ProgressDialog pd=new ProgressDialog(Main.m);
		pd.setTitle(R.string.zipaligning);
		pd.show();
		
		ApkDoneHandler r=new ApkDoneHandler(this,pd);
		new ZipalignThread(this,r).start();
	}

	public void onClick(View v) {
		// Browsing is refused for a temporary copy from a zip; returning here skips the dismiss at
		// the end, so the info dialog stays open.
		if (v==mViews[0]) {			
        	if (delFileOnExit) {
        		Main.messagel(R.string.cannot_look_apk_in_zip);
        		return;
        	}
        	Main.getFL().openZip(file.getPath());
		} else if(v==mViews[1]){
				try {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					// ACTION_VIEW with the package-archive MIME type hands the file to the system
					// installer; any exception, such as no matching activity, shows a not-found
					// message.
					intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
					Main.m.startActivity(intent);
				} catch (Exception e) {
					Main.message(R.string.notfoundprogram);
				}
				send=false;				
			}else if(v==mViews[3]) {
				if (!Main.getFL().RW) {
					mDialog.dismiss();
					Main.messagel(R.string.fileSystemIsRo);
					return;
				}
				zipalign();
				send=false;
        } else if(v==mViews[2]){
        	// Signing and the clone job (makeClone) write next to the file, so they are refused for a temporary
        	// copy from an archive and on a read-only file system.
        	if (delFileOnExit) {
        		Main.messagel(R.string.cannot_sign_apk_in_zip);
        		return;
        	}
        	if (!Main.getFL().RW) {
         	    mDialog.dismiss();
         	   Main.messagel(R.string.fileSystemIsRo);
         	   return;
        	}        	
        	sign(); 
        } else if(v==mViews[4]){
        	if (delFileOnExit) {
        		Main.messagel(R.string.cannot_sign_apk_in_zip);
        		return;
        	}       	
        	if (!Main.getFL().RW) {
         	    mDialog.dismiss();
         	   Main.messagel(R.string.fileSystemIsRo);
         	   return;
        	}       	
        	makeClone();
        }

		mDialog.dismiss();	

	}
	public void onDismiss(DialogInterface dialog) {
		// Fires the callback only for a temporary copy when neither install nor zipalign was
		// chosen, passing request code 1, result 0 and no data.
		if (send) {
			if (delFileOnExit) {
				Main.m.onActivityResult(1, 0, null);
			}
		}	
	}	
}
