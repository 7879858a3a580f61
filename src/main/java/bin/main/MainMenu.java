/*
 * Builds the menu dialog once and routes every item to one click handler that picks the action by
 * the view's array position, then dismisses the dialog. Actions work on the current file list from
 * Main.getFL(); sync and remount also touch the second list.
 */
package bin.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import app.file.FileList;
import app.file.Search;
import app.file.Sort;
import app.fileops.LayoutDialog;
import app.fileops.MountUtil;
import app.fileops.ShellExecutor;
import app.prinotor.Main;
import app.prinotor.MtPreferences;
import bin.mv.R;

import java.io.File;

public class MainMenu implements DialogInterface.OnKeyListener, android.view.View.OnClickListener {
private View [] menuViews;
/**
 * Order matters: onClick identifies each action by its index here, so menuViews[0] is remount, [8]
 * exit and [10] add bookmark.
 */
private int [] menuIds={R.id.menu_remount,R.id.menu_synchronous,R.id.menu_refresh,R.id.menu_sort,R.id.menu_tool,
R.id.menu_search,R.id.menu_settings,R.id.menu_about,R.id.menu_exit,R.id.menu_sethome,R.id.menu_add};
private LayoutDialog dialog;
public MainMenu(){
menuViews=new View[menuIds.length];
dialog=new LayoutDialog(R.layout.menu, (byte) 0);
for(int i=0;i<menuIds.length;i++){
menuViews[i]=dialog.findViewById(menuIds[i]);
menuViews[i].setOnClickListener(this);
}
dialog.setOnKeyListener(this);
}
public void onClick(View v) {
if(v==menuViews[0]){
FileList fl=Main.getFL();
// Requests the opposite of the current mode. On success the list re-reads RW, so the toast names
// the new state. On failure RW is unchanged, so the message names the mode that was requested.
if(MountUtil.setMountWritable(fl.absPath,!fl.RW)){
fl.refreshRW();
fl.refreshA();
Main.getFL2().refreshRW();
Main.message(fl.RW?R.string.remount_rw_s:R.string.remount_ro_s);
}else {
Main.messagel(fl.RW?R.string.remount_ro_f:R.string.remount_rw_f);
}
}else 
if(v==menuViews[1]){

// Shows the current list's directory in the other list.
Main.getFL2().listFiles(Main.getFL().path);

}else 
if(v==menuViews[2]){
Main.getFL().listFiles();
}else
if(v==menuViews[3]){
new Sort();
}else
if(v==menuViews[4]){

  Main.message("预留功能");

}else 
if(v==menuViews[5]){
new Search(Main.getFL().path);
}else
if(v==menuViews[6]){
Intent intent=new Intent();
intent.setClass(Main.m,MtPreferences.class);
Main.m.startActivityForResult(intent, 0);
}else
  if(v==menuViews[7]){
	Main.showMessage(Main.m, Main.getStr(R.string.about), "示例软件有限公司版权所有©/官网:site.example/客服QQ号码：10000/邮箱：support@mail.example/欢迎大家给出意见建议！");
}else
if(v==menuViews[8]){
ShellExecutor.stop();
SharedPreferences.Editor ed=Main.ini.edit();
// Saves both panes' directories under last1 and last2 before the process is killed.
ed.putString("last1", Main.fl1.path);
ed.putString("last2", Main.fl2.path);

ed.commit();


  ed.commit();
  android.os.Process.killProcess(android.os.Process.myPid()) ;//结束自身程序
  System.exit(0);
}else 
if(v==menuViews[9]){
Main.getFL().setHome();
Main.message(R.string.sethome_ok);
}else 
if(v==menuViews[10]){
if(Main.bookmark.add(new File(Main.getFL().path).getPath()))
Main.message(R.string.addbookmark_s);
else
Main.message(R.string.addbookmark_e);
}
dialog.dismiss();
}
public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
boolean b=false;
// Only the key-down of the menu key is consumed; any other key returns false and keeps default
// dialog handling.
if(arg1==KeyEvent.KEYCODE_MENU&&arg2.getAction()==KeyEvent.ACTION_DOWN){
dialog.dismiss();
b=true;
}
return b;
}
public void show(){
dialog.show();
}
}
