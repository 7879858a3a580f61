/*
 * Plays one audio file in a dialog with a play/pause button, a close button and a seek bar counted
 * in whole seconds. The constructor wires the views, creates the progress handler and polling
 * runnable, then calls start(), which prepares the file synchronously, begins playback and
 * launches the polling thread that drives bar and time updates. Closing stops and releases the
 * player, which also ends that polling loop.
 */
package bin.main;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.file.FileUtil;
import app.fileops.LayoutDialog;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;

public class MusicPlayer implements android.view.View.OnClickListener,SeekBar.OnSeekBarChangeListener {
	private LayoutDialog dialog;
	TextView play;
	private View close;
	boolean seeking=false;
	private boolean deleteFilesOnExit=false;
	private TextView title,msg;
	MediaPlayer player=new MediaPlayer();
private String path;
private ProgressThread musicThread;
SeekBar seekBar; 
	 ProgressHandler			  musicHandler;
	 private int musicDuration;
	 /**
	  * True once a track is loaded and can be toggled; onClick then calls pause().
	  * PlayCompletionListener clears it so the next click reloads the file through start().
	  */
	 boolean isPause;
public MusicPlayer(String file){
path=file;
dialog=new LayoutDialog(R.layout.musicplayer);
play=(TextView) dialog.findViewById(R.id.play);
close=dialog.findViewById(R.id.close);
seekBar=(SeekBar) dialog.findViewById(R.id.seekBar1);
title=(TextView) dialog.findViewById(R.id.title);
msg=(TextView) dialog.findViewById(R.id.msg);
play.setOnClickListener(this);
close.setOnClickListener(this);
	seekBar.setOnSeekBarChangeListener(this);
	musicHandler = new ProgressHandler(this);
	musicThread = new ProgressThread(this);
	start();
	
}
/**
 * With temp true, closing deletes every file in the audio file's parent directory, so pass true
 * only for a file whose folder may be emptied.
 */
public MusicPlayer(String path,boolean temp){
	this(path);
	deleteFilesOnExit=temp;
}

/**
 * Formats seconds as mm:ss for both position and length without wrapping hours; e.g. time 125 with
 * musicDuration 3725 shows 02:05 / 62:05.
 */
final void setPlayInfo(int time) {
	int minute = time / 60;
	int second = time % 60;
	String t1 = "" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
	int td = musicDuration % 60;
	String ts = "" + (musicDuration / 60 < 10 ? "0" + (musicDuration / 60) : musicDuration / 60) + ":" + (td < 10 ? "0" + td : td);
	msg.setText(t1 + " / " + ts);
}
/**
 * Returns the TITLE column of the media store row whose DATA path equals mp3_path. With no row,
 * getString throws, so the file name without its last extension is returned instead; e.g.
 * song.v2.mp3 gives song.v2.
 */
public String GetMp3Info(String mp3_path) {
    String mp3info = "";
    Cursor cursor = null;
    try {
                                        String[] selectionArg = new String[] { mp3_path };
                                        String[] mediaColumns = new String[] { MediaStore.Audio.Media.TITLE,
                                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE };
                                        ContentResolver resolver = Main.m.getContentResolver();
                                        cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        mediaColumns, MediaStore.Audio.Media.DATA + " = ?", selectionArg, null);
                
    cursor.moveToFirst();
    mp3info = cursor.getString(0).toString();
    
} catch (Exception e) {
                                        // not in the media store: fall back to the file name without extension
                                        File f=new File(mp3_path);
                                        String s=f.getName();
                                        int x=s.lastIndexOf('.');
                                        if(x!=-1)
                                        s=s.substring(0, x);
                                        mp3info=s;
                                         } finally {
                                        if(cursor!=null)
                                        cursor.close();
                                         }
                                        return mp3info;
                                       }
@Override
public void onClick(View v) {
	if(v==play){
if(isPause)
pause();
else
start();
	}else
	if(v==close){
		stop();
		player.release();
		if(deleteFilesOnExit)
		FileUtil.delAllFileInDir(new File(path).getParentFile());
	dialog.dismiss();
	}
}

public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	int time = seekBar.getProgress(); 
	setPlayInfo(time);
}

public void onStartTrackingTouch(SeekBar seekBar) {
	seeking = true;
}

/**
 * Seeks only when the drag ends, turning the bar's seconds into milliseconds; seeking stays true
 * during the drag so polling does not move the bar under the finger.
 */
public void onStopTrackingTouch(SeekBar seekBar) {
	
	int time = seekBar.getProgress(); 
	player.seekTo(time * 1000);
	seeking = false;
}
public void pause(){
if(player.isPlaying()){
	player.pause();
play.setText(Main.getStr(R.string.play));}
else{
	player.start();
play.setText(Main.getStr(R.string.pause));
}
}
public void start(){
	 try{
		 // reset returns the player to idle so setDataSource is allowed even after an earlier
		 // track or a completion.
		 player.reset();
		 title.setText(new File(path).getName());
		 player.setDataSource(path);
	player.prepare();
	player.start();
	// Duration comes in milliseconds; truncating to seconds keeps the bar's max in the same unit
	// as the handler's position / 1000.
	musicDuration = player.getDuration() / 1000; 
	seekBar.setMax(musicDuration);
	play.setText(Main.getStr(R.string.pause));
	isPause=true;
	player.setOnCompletionListener(new PlayCompletionListener(this));

	if(!dialog.isShowing())
	dialog.show();
	 new Thread(musicThread).start(); 
	 }catch(Exception e){
		 Main.message(R.string.errorMusicFile);
	 }
}
public void stop(){
	if(player.isPlaying())
		player.stop();
}
}
