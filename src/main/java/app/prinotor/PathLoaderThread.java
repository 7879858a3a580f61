/*
 * Background thread that prepares the photo viewer. It stores the screen size in PhotoViewer's
 * static fields, then fills viewer.pathes and viewer.mIndex. A VIEW intent yields the opened file
 * plus every image file beside it, sorted with StringComparator, and the index of the opened file.
 * Any other intent takes the list and index from the "pathes" and "mIndex" extras. It then sends
 * message 0 to the handler so the gallery is built from these fields.
 */
package app.prinotor;

import android.content.Intent;
import android.os.Handler;
import android.view.Display;

import app.file.FileUtil;
import bin.photoviewer.StringComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class PathLoaderThread extends Thread {

	PathLoaderThread(PhotoViewer parent,Intent intent,Handler h){
		viewer = parent;
		this.intent = intent;
		handler = h;
	}

	final PhotoViewer viewer;

	private final Intent intent;

	private final Handler handler;

	@Override
	public final void run() {
		Display disp = viewer.getWindow().getWindowManager().getDefaultDisplay();
		// Both sizes are used as the zoom centre for double taps.
		PhotoViewer.screenWidth = disp.getWidth();
		PhotoViewer.screenHeight = disp.getHeight();
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			// collect the opened file and all images beside it
			viewer.pathes=new ArrayList<String>();
			File file=new File(intent.getData().getPath());
			String target=file.getPath();
			File[] files=file.getParentFile()==null?null:file.getParentFile().listFiles();
			// A folder that can't be listed (or a content URI) leaves only the opened file.
			if(files==null)files=new File[]{file};
			for(File s:files){
				if(s.isFile()){
					// The opened file is kept even when its MIME type is not an image.
					if(s.getPath().equals(target)){
						viewer.pathes.add(s.getPath());
					}else{
						if(FileUtil.getMIMEType(s.getName())
							.startsWith("image")){
							viewer.pathes.add(s.getPath());
						}
					}
				}
			}
			Collections.sort(viewer.pathes,new StringComparator());
			int size=viewer.pathes.size();
			// If the opened file is not in the sorted list, mIndex keeps its earlier value.
			for(int i=0;i<size;i++){
				if(viewer.pathes.get(i).equals(target)){
					viewer.mIndex=i;
					break;
				}
			}
		}else{
			viewer.pathes=intent.getStringArrayListExtra("pathes");
			// Without the extra, the index defaults to 0, the first path.
			viewer.mIndex=intent.getIntExtra("mIndex",0);
		}
		// Sent only after pathes and mIndex are set, because the handler reads them.
		handler.sendEmptyMessage(0);
	}
}
