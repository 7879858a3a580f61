/*
 * When playback finishes, resets the player dialog: the button reads play, the seek bar is
 * emptied, and isPause is cleared so the next click restarts the file through start().
 */
package bin.main;

import android.media.MediaPlayer;

import app.prinotor.Main;
import bin.mv.R;

final class PlayCompletionListener implements MediaPlayer.OnCompletionListener
{
	final MusicPlayer musicPlayer;

	PlayCompletionListener(MusicPlayer musicPlayer)
	{
		this.musicPlayer = musicPlayer;
	}

	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		musicPlayer.play.setText(Main.getStr(R.string.play));
		musicPlayer.seekBar.setProgress(0);
		musicPlayer.seekBar.setMax(0);
		musicPlayer.isPause = false;
	}
}
