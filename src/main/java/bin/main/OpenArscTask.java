/*
 * Background task that loads an ARSC file into ArscList while a progress dialog shows, then opens
 * the ArscList screen, using request code 1 when forResult is set.
 */
package bin.main;

import android.content.Intent;

import app.prinotor.ArscList;
import app.prinotor.ListTextEditor;
import app.prinotor.Main;

import java.io.File;

final class OpenArscTask implements Runnable
{
	private final File file;
	private final boolean forResult;

	OpenArscTask(File file, boolean forResult)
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
			ArscList.openArscFile(file);
			ListTextEditor.editData = null;
			Intent intent = new Intent(Main.m, ArscList.class);
			if (forResult)
				Main.m.startActivityForResult(intent, 1);
			else
				Main.m.startActivity(intent);
		}
		catch (Throwable e)
		{
			// On failure this code reports the error, and the dismiss below still runs.
			Dalvik.mHandler.sendEmptyMessage(Dalvik.SHOWMESSAGE);
		}
		Dalvik.mHandler.sendEmptyMessage(Dalvik.DISMISSPROGRESS);
	}
}
