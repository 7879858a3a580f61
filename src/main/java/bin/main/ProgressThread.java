package bin.main;

import android.os.Message;

/**
 * Polls every 200 ms and posts an update only while playing and not dragging.
 */
final class ProgressThread implements Runnable
{
	final MusicPlayer musicPlayer;

	ProgressThread(MusicPlayer musicPlayer)
	{
		this.musicPlayer = musicPlayer;
	}

	public final void run()
	{
		// The loop ends when the player is released, and an interrupt is logged and the polling goes on.
		while (true)
		{
			try
			{
				if (!musicPlayer.seeking && musicPlayer.player.isPlaying())
				{
					musicPlayer.musicHandler.sendMessage(new Message());
				}
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				return;
			}
		}
	}
}
