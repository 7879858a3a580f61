/*
 * Holds one listed file's name, path, ownership, times, size and flags; the sel methods never
 * change selection on "..".
 */
package app.file;

public class FileInfo{
	public String Name, Path,group,owner, time, permissions="---------", link,fullTime="";
	public long size=-1;
	public boolean isDirectory=false,isLink=false,isSel=false;
	public FileIcon icon;
	public void sel(){
		if(!Name.equals("..")){
			isSel=!isSel;
		}
	}
	public void sel(boolean s){
		if(!Name.equals("..")){
			isSel=s;
		}
	}
}
