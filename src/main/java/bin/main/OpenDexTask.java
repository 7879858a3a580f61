/*
 * Background task that loads a dex file into ClassList behind a progress dialog, then opens
 * ClassList, for a result with request code 1 when forResult is true.
 */
package bin.main;

import android.content.Intent;

import app.prinotor.ClassList;
import app.prinotor.ListTextEditor;
import app.prinotor.Main;

import java.io.File;

final class OpenDexTask implements Runnable
{
	private final File file;
	private final boolean forResult;

	OpenDexTask(File file, boolean forResult)
	{
		this.file = file;
		this.forResult = forResult;
	}

	@Override
	public final void run()
	{
		try
		{
			Dalvik.mHandler.sendEmptyMessage(Dalvik.SHOWPROGRESS);
			ClassList.openDexFile(file);
			ListTextEditor.editData = null;
			Intent intent = new Intent(Main.m, ClassList.class);
			if (forResult)
				Main.m.startActivityForResult(intent, 1);
			else
				Main.m.startActivity(intent);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			Dalvik.mHandler.sendEmptyMessage(Dalvik.SHOWMESSAGE);
			// Returning skips the dismiss below; the SHOWMESSAGE handler closes the progress
			// dialog itself.
			return;
		}
		Dalvik.mHandler.sendEmptyMessage(Dalvik.DISMISSPROGRESS);
	}
}
