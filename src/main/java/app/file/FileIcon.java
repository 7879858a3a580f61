/*
 * Holds the icon state for one FileInfo and turns it into an ImageView drawable. loadIcon, which
 * runs once per instance, loads an APK icon or an image thumbnail into Icon and posts a message
 * through handler. setIcon shows Icon when it is present; otherwise it shows a placeholder and
 * marks such waiting views with this instance's tag object. After a failed load, iconError
 * switches the placeholder to the alternate drawable.
 */
package app.file;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.prinotor.Main;
import bin.mv.R;
import app.fileops.ThumbnailUtil;

public class FileIcon{
	public FileInfo f;
	/**
	 * A distinct object for each instance, set as the view tag only while that view shows a
	 * placeholder.
	 */
	Object tag=new Object();
	boolean iconError=false;
	Handler handler;
	private String type=null;
	public TextView namet;
	public Drawable Icon;
	/**
	 * The constructor links itself into fi.icon, so building one is enough to attach it.
	 */
	public FileIcon(FileInfo fi){
		handler=new IconUpdateHandler(this);
		this.f=fi;
		this.f.icon=this;
	}
	ListView listView;
	private boolean alreadyLoad=false;
	public boolean loadIcon(){
		// Second and later calls return false at once, even if the first load failed.
		if(alreadyLoad)return false;
		alreadyLoad=true;
		boolean haveWork=true;
			if (f.Name.toLowerCase().endsWith(".apk")) {
				// Links load from their target; other files use Path and Name joined with no
				// separator added.
				Icon=FileUtil.loadUninstallApkIcon(Main.m,f.isLink?f.link:f.Path+f.Name);
				if(Icon==null)
					iconError=true;
				// The message is sent on failure too, so the view can switch to the error
				// placeholder.
				handler.sendMessage(new Message());
			}else{
				// This local type shadows the field and does not fill the cached value.
				String type = FileUtil.getMIMEType(f.Name);
				if(type.startsWith("image")){
					  Icon=ThumbnailUtil.loadThumbnail(f);
					  if(Icon==null)
						  iconError=true;
					  handler.sendMessage(new Message());
			    }else
			    	haveWork =false;
			}
			// true only for APK or image files, where a load was attempted.
			return haveWork;
	}
	public void setIcon(ImageView imageView,ListView lv) {
		// Remembers the list for the later update.
		listView=lv;
		if (f.isDirectory) {
			imageView.setImageResource(R.drawable.fi_dir);
			imageView.setTag(null);
		} else if (f.Name.toLowerCase().endsWith(".apk")) {
			if(Icon!=null){
				imageView.setImageDrawable(Icon);
				imageView.setTag(null);
			}else{
				imageView.setTag(tag);
				if(iconError)
					imageView.setImageResource(R.drawable.fi_apk2);
				else
				    imageView.setImageResource(R.drawable.fi_apk);
			}
		} else if (f.Name.toLowerCase().endsWith(".xml")) {
			imageView.setTag(null);
			imageView.setImageResource(R.drawable.fi_xml);
		} else if (f.Name.toLowerCase().endsWith(".sh")||f.Name.toLowerCase().endsWith(".rc")) {
			imageView.setTag(null);
			imageView.setImageResource(R.drawable.fi_sh);
		} else {
			// The MIME type is looked up once per instance and then cached.
			if(type==null)
				type = FileUtil.getMIMEType(f.Name);
			if(type.startsWith("image")){
				if(Icon!=null){
					imageView.setImageDrawable(Icon);
					imageView.setTag(null);
				}else{
					imageView.setTag(tag);
					if(iconError)
						imageView.setImageResource(R.drawable.fi_image2);
					else
						imageView.setImageResource(R.drawable.fi_image);
				}
			} else if (type.startsWith("video")) {
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_video);
			} else if (type.equals("text/plain")) {
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_text);
			} else if (type.equals("text/html")) {
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_htm);
			} else if (type.startsWith("audio")) {
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_audio);
			} else if (type.endsWith("zip")||type.endsWith("x-rar-compressed")||type.endsWith("x-tar")) {
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_zip);
			}else if(type.endsWith("msword")){
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_doc);
			}else if(type.equals("application/pdf")){
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_pdf);
			}else if(type.equals("application/vnd.ms-excel")){
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_xls);
			}else if (f.Name.toLowerCase().endsWith(".ttf")) {
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_ttf);
			} else {
				imageView.setTag(null);
				imageView.setImageResource(R.drawable.fi_file);
			}
		}
	}
}
