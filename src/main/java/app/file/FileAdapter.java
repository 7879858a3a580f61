/*
 * Backs a ListView with one of three row sources, chosen by mark: 0 for FileInfo items, 1 for zip
 * entries and 2 for ArchiveEntry items. getCount, getItem and getView all switch on mark, so mark
 * must match the list that set, setz or setr last filled. getView fills a recycled row, whose
 * child views are held in a FileItemViews tag, with name, size, date, link marker and icon, then
 * applies the global line limit and text size. Refills and loadIconAfterSort bump listGeneration
 * and visibleGeneration; set, setz and loadIconAfterSort may start loader threads carrying the new
 * id.
 */
package app.file;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bin.file.compress.Tree;
import bin.file.compress.ZfileIcon;
import app.prinotor.Main;
import bin.mv.R;
import app.fileops.FileItemViews;
import bin.rar.entry.ArchiveEntry;
import app.zip.ZipArchiveEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileAdapter extends BaseAdapter  {
	/**
	 * Selects the list in use: 0 files, 1 zfiles, 2 rfiles; any other value makes getCount return
	 * 0 and getItem return null.
	 */
	public int mark;
	/**
	 * While true, getView colours the names of selected items with the selected colour.
	 */
	public boolean selecting=false;
	ListView lv;
	/**
	 * The lists are the caller's objects; set, setz and setr clear and refill them in place, so
	 * the references passed to the constructor stay shared.
	 */
	List<FileInfo> files; List<ZipArchiveEntry> zfiles;
	private List<ArchiveEntry> rfiles;
	private LayoutInflater _inflater;
	/**
	 * Two-digit year, month, day, hour and minute, used for archive entry dates.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(
			"yy-MM-dd HH:mm");
	FileList fl;

	/**
	 * Raw List types are taken unchecked; fl.lv must already be set, and the inflater uses Main.m
	 * as its context.
	 */
	public FileAdapter(List files, List zfiles, List rfiles, FileList f) {
		fl = f;
		lv=fl.lv;
		this.files = files;
		this.zfiles = zfiles;
		this.rfiles = rfiles;
		_inflater = LayoutInflater.from(Main.m);	
	}

	@Override
	public int getCount() {
		switch (mark) {
		case 0:
			return files.size();
		case 1:
			return zfiles.size();
		case 2:
			return rfiles.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int pos) {
		switch (mark) {
		case 0:
			return files.get(pos);
		case 1:
			return zfiles.get(pos);
		case 2:
			return rfiles.get(pos);
		}
		return null;
	}

	/**
	 * The id is just the position, so ids change whenever a list is refilled or re-sorted.
	 */
	public long getItemId(int pos) {
		return pos;
	}
	


	
	public View getView(int pos, View convertView, ViewGroup parent) {
		FileItemViews views;
		// A colour resource id, not a colour value; it is resolved through
		// getResources().getColor.
		int textColor=R.color.textc;
		// The first use inflates the row and caches its child views in a FileItemViews tag; later
		// calls reuse them without calling findViewById again.
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.file_item, null);
			views = new FileItemViews();
			views.nameView = (TextView) convertView.findViewById(R.id.file_name);
			views.sizeView = (TextView) convertView.findViewById(R.id.file_size);
			views.linkView = (TextView) convertView.findViewById(R.id.file_link);
			views.dateView = (TextView) convertView
					.findViewById(R.id.file_date);
			views.iconView = (ImageView) convertView.findViewById(R.id.file_icon);
			convertView.setTag(views);
		} else {
			views = (FileItemViews) convertView.getTag();
		}
		if(mark==0){
			// Binding is skipped when pos is past the end of the current list.
			if(files.size()>pos){
			FileInfo fi = files.get(pos);
			views.nameView.setText(fi.Name);
			// Selection colour is only applied while selecting is true; otherwise every row is reset
			// to the plain colour, so recycled rows don't keep a stale highlight.
			if(selecting)
			views.nameView.setTextColor(Main.m.getResources().getColor(fi.isSel?R.color.selected:textColor));
			else
			views.nameView.setTextColor(Main.m.getResources().getColor(R.color.textc));
			// A size of -1 is the FileInfo default and leaves the size column blank.
			if (fi.size != -1)
				views.sizeView.setText(FileUtil.formatFileSize(fi.size));
			else
				views.sizeView.setText(null);
			// FileIcon picks the drawable and may mark the view as waiting for a load; lv is
			// passed so the icon keeps a reference to the list.
			fi.icon.setIcon(views.iconView, lv);
			// The ".." parent entry shows no link marker or date; both are cleared explicitly
			// because a recycled row may still hold old text.
			if(!fi.Name.equals("..")){
			if (fi.isLink)
				views.linkView.setText(" ->");
			else
				views.linkView.setText(null);
			views.dateView.setText(fi.time);
			}else{
			views.linkView.setText(null);
			views.dateView.setText(null);	
			}
			}
		}else if(mark==1){
			if(zfiles.size()>pos){
			ZipArchiveEntry fi = zfiles.get(pos);
			views.nameView.setText(Tree.getName(fi.getName()));
			if(selecting)
			views.nameView.setTextColor(Main.m.getResources().getColor(fi.selected?R.color.selected:textColor));
			else
			views.nameView.setTextColor(Main.m.getResources().getColor(R.color.textc));
			if (!fi.isDirectory())
				views.sizeView.setText(FileUtil.formatFileSize(fi.getSize()));
			else
				views.sizeView.setText(null);
			// This relies on setz having set mimeType and, for images, created a ZfileIcon; all
			// other entries get a static icon from setIcon.
			if(Main.showZipImage&&fi.mimeType.startsWith("image")){
				fi.icon.setImageIcon(views.iconView,lv);
			}else{
			setIcon(views.iconView, fi);}
			if(!fi.getName().equals("..")){
			// Zip entries give the time as a millisecond long, while ArchiveEntry returns a Date
			// directly.
			Date date = new Date(fi.getTime());
			views.dateView.setText(format.format(date));
			}else{
		    views.dateView.setText(null);
			}
			// Archive rows never show a link marker; the text is cleared for recycled rows.
			views.linkView.setText(null);
			}
		}else if(mark==2&&rfiles.size()>pos){
			ArchiveEntry fi = rfiles.get(pos);
			views.nameView.setText(Tree.getName(fi.getName()));
			if(selecting)
				views.nameView.setTextColor(Main.m.getResources().getColor(fi.selected?R.color.selected:textColor));
			else
			views.nameView.setTextColor(Main.m.getResources().getColor(R.color.textc));
			if (!fi.isDirectory())
				views.sizeView.setText(FileUtil.formatFileSize(fi.getSize()));
			else
				views.sizeView.setText(null);
			setIcon(views.iconView, fi);
			if(!fi.getName().equals("..")){
			Date date = fi.getTime();
			views.dateView.setText(format.format(date));}
			else{
				views.dateView.setText(null);
			}
			views.linkView.setText(null);
		}
		// Applied to every row after binding, whatever the mark.
		views.nameView.setMaxLines(Main.maxLine);
		// listSize 1, 2 and 3 give name/detail sizes of 13/10, 14/11 and 15/11 sp; any other value
		// leaves whatever size the view already has.
		if(Main.listSize==1){
			views.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			views.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			views.linkView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			views.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		}else if(Main.listSize==2){
			views.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			views.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			views.linkView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			views.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		}else if(Main.listSize==3){
			views.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			views.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			views.linkView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			views.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		}
		return convertView;
	}
	int visibleGeneration=0;
	boolean busy=false;
	/**
	 * Each call bumps visibleGeneration; the loader keeps the id it started with, so it can tell that a
	 * newer load or list change has come after it.
	 */
	public void loadIcon(){
		visibleGeneration++;
		// mark 2 starts no loader, because rar rows only use the static icons from setIcon.
		if(mark==0||mark==1){
			new VisibleIconLoaderThread(this,visibleGeneration).start();}
	}
	/**
	 * Bumped whenever list content or order changes; its new value is handed to the loader thread
	 * as its id.
	 */
	int listGeneration;
	
	/**
	 * Bumping both generations marks any running loader as out of date before the list changes under it.
	 */
	public void setr(ArrayList file) {
		listGeneration=listGeneration+1;
		visibleGeneration++;
		rfiles.clear();
		rfiles.addAll(file);
	}
	/**
	 * Each FileInfo gets a fresh FileIcon, which links itself back through fi.icon, before the
	 * loader thread starts, so the thread always finds an icon to fill.
	 */
	public void set(ArrayList file) {
		// The id is captured after the increment, so the thread holds the value that belongs to
		// this list.
		int id=listGeneration=listGeneration+1;
		visibleGeneration++;
		files.clear();
		files.addAll(file);
		for(FileInfo fi:files){
			// Icons are built on the calling thread, which is also where each FileIcon creates its
			// handler.
			new FileIcon(fi);
		}
		new ListedFileIconLoaderThread(this,id).start();
	}
	public void setz(ArrayList file) {
		int id=listGeneration=listGeneration+1;
		visibleGeneration++;
		zfiles.clear();
		zfiles.addAll(file);
		for(ZipArchiveEntry fi:zfiles){
			// mimeType is set for every entry here because getView and setIcon read it directly.
			fi.mimeType=FileUtil.getMIMEType(fi.getName());
			// A ZfileIcon is created only once per image entry; an entry that already has one
			// keeps it across refills.
			if(fi.mimeType.startsWith("image")&&fi.icon==null){
				new ZfileIcon(fi);
			}
		}
		// With showZipImage off, no loader runs and getView falls back to static icons.
		if(Main.showZipImage)
			new ListedZipIconLoaderThread(this,id).start();
	}
	public void loadIconAfterSort() {
		int id=listGeneration=listGeneration+1;
		visibleGeneration++;
		// When mark is 2, no thread starts, but the bump above still marks older loaders as out of
		// date.
		if(mark==1){
			if(Main.showZipImage)
			new SortedZipIconLoaderThread(this,id).start();
		}else if(mark==0){
			new SortedFileIconLoaderThread(this,id).start();
		}
	}
	/**
	 * The zip version reads the mimeType cached by setz. Name suffix checks come first and ignore
	 * case, so "A.XML" gets the xml icon whatever its MIME type; the first branch that matches
	 * wins.
	 */
	public void setIcon(ImageView imageView, ZipArchiveEntry file) {
		// Clears any waiting tag that FileIcon.setIcon may have left on a recycled view.
		imageView.setTag(null);
		if (file.isDirectory()) {
			imageView.setImageResource(R.drawable.fi_dir);
		} else if (file.getName().toLowerCase().endsWith(".xml")) {
			imageView.setImageResource(R.drawable.fi_xml);
		} else if (file.getName().toLowerCase().endsWith(".sh")||file.getName().toLowerCase().endsWith(".rc")) {
			imageView.setImageResource(R.drawable.fi_sh);
		} else {
			String type = file.mimeType;
			if (type.equals("application/vnd.android.package-archive")) {
				imageView.setImageResource(R.drawable.fi_apk);
			} else if (type.startsWith("video")) {
				imageView.setImageResource(R.drawable.fi_video);
			} else if (type.equals("text/plain")) {
				imageView.setImageResource(R.drawable.fi_text);
			} else if (type.equals("text/html")) {
				imageView.setImageResource(R.drawable.fi_htm);
			} else if (type.startsWith("audio")) {
				imageView.setImageResource(R.drawable.fi_audio);
			} else if (type.endsWith("zip")||type.endsWith("x-rar-compressed")||type.endsWith("x-tar")) {
				imageView.setImageResource(R.drawable.fi_zip);
			}else
			if(type.endsWith("msword"))
				imageView.setImageResource(R.drawable.fi_doc);
			else if(type.equals("application/pdf"))
				imageView.setImageResource(R.drawable.fi_pdf);
			else if(type.equals("application/vnd.ms-excel"))
				imageView.setImageResource(R.drawable.fi_xls);
			else if (file.getName().toLowerCase().endsWith(".ttf")) {
				imageView.setImageResource(R.drawable.fi_ttf);
			}else if(type.startsWith("image"))
				imageView.setImageResource(R.drawable.fi_image);
			else {
				imageView.setImageResource(R.drawable.fi_file);
			}
		}
	}
	public void setIcon(ImageView imageView, ArchiveEntry file) {
		imageView.setTag(null);
		if (file.isDirectory()) {
			imageView.setImageResource(R.drawable.fi_dir);
		} else if (file.getName().toLowerCase().endsWith(".xml")) {
			imageView.setImageResource(R.drawable.fi_xml);
		} else if (file.getName().toLowerCase().endsWith(".sh")||file.getName().toLowerCase().endsWith(".rc")) {
			imageView.setImageResource(R.drawable.fi_sh);
		} else {
			// The MIME type is looked up on every call here, and image types are tested first.
			String type = FileUtil.getMIMEType(file.getName());
			if (type.startsWith("image")) {
				imageView.setImageResource(R.drawable.fi_image);
			} else if (type.equals("application/vnd.android.package-archive")) {
				imageView.setImageResource(R.drawable.fi_apk);
			} else if (type.startsWith("video")) {
				imageView.setImageResource(R.drawable.fi_video);
			} else if (type.equals("text/plain")) {
				imageView.setImageResource(R.drawable.fi_text);
			} else if (type.equals("text/html")) {
				imageView.setImageResource(R.drawable.fi_htm);
			} else if (type.startsWith("audio")) {
				imageView.setImageResource(R.drawable.fi_audio);
			} else if (type.endsWith("zip")||type.endsWith("x-rar-compressed")||type.endsWith("x-tar")) {
				imageView.setImageResource(R.drawable.fi_zip);
			}else 
			if(type.endsWith("msword"))
				imageView.setImageResource(R.drawable.fi_doc);
			else if(type.equals("application/pdf"))
				imageView.setImageResource(R.drawable.fi_pdf);
			else if(type.equals("application/vnd.ms-excel"))
				imageView.setImageResource(R.drawable.fi_xls);
			else if (file.getName().toLowerCase().endsWith(".ttf")) {
				imageView.setImageResource(R.drawable.fi_ttf);
			} else {
				imageView.setImageResource(R.drawable.fi_file);
			}
		}
	}



}
