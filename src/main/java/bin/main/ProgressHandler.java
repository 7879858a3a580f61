/*
 * Each polling message reads the player position in milliseconds and shows it in whole seconds on
 * the seek bar and time text.
 */
package bin.main;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{
	final MusicPlayer musicPlayer;

	ProgressHandler(MusicPlayer musicPlayer)
	{
		this.musicPlayer = musicPlayer;
	}

	public final void handleMessage(Message message)
	{
		// A released or invalid player throws here, and that update is dropped.
		try
		{
			int position = musicPlayer.player.getCurrentPosition();
			musicPlayer.seekBar.setProgress(position / 1000);
			musicPlayer.setPlayInfo(position / 1000);
		}
		catch (Exception e)
		{
		}
	}
}
