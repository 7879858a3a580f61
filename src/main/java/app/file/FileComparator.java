/*
 * Orders FileInfo items with directories always ahead of files, then by sortMode: 0 name, 1
 * fullTime, 2 size, 3 extension then base name, with any other mode treating them as equal. Name
 * comparisons ignore case, and descending reverses the main key.
 */
package app.file;

import java.util.Comparator;

public class FileComparator implements Comparator<FileInfo>{
	public int sortMode=0;
	public boolean descending=false;
	
	public FileComparator(int mode,boolean isDesc){
		sortMode=mode;
		descending=isDesc;
	}
	/**
	 * Splits at the last dot, so "a.tar.gz" gives "a.tar" and "gz"; with no dot, or only a leading
	 * one as in ".rc", the whole name is the primary text and the extension is empty.
	 */
	private FileSortSpec get(String str){
		FileSortSpec spec = new FileSortSpec(this);
		int i=str.lastIndexOf(".");
		if(i<=0){
			spec.primaryText=str;
			spec.secondaryText="";
		}else{
			spec.primaryText=str.substring(0, i);
			spec.secondaryText=str.substring(i+1,str.length());
		}
		return spec;
	}
	public int compare(FileInfo file1, FileInfo file2){
		int result;
		if(file1.isDirectory && !file2.isDirectory) {
			
			// ±1000 is returned before descending is applied, so directories lead in both
			// directions.
			return -1000;
		}else if(!file1.isDirectory && file2.isDirectory) {
			return 1000;
		}else{
			// ties broken by name are never reversed
			boolean b=false;
			if(sortMode==0)
					result=file1.Name.toLowerCase().compareTo(file2.Name.toLowerCase());
			else if(sortMode==1){	
					result=file1.fullTime.compareTo(file2.fullTime.toLowerCase());
				if(result==0)
					b=true;
				if(b)result = file1.Name.toLowerCase().compareTo(file2.Name.toLowerCase());
			}else if(sortMode==2) {
					// signum of the long difference keeps the result in int range instead of
					// casting a large difference.
					int u=Long.signum(file1.size - file2.size);
					result=u;
				if(u==0)
					b=true;
				if(b)result = file1.Name.toLowerCase().compareTo(file2.Name.toLowerCase());
			}else if(sortMode==3){					
					FileSortSpec spec1=get(file1.Name.toLowerCase());
					FileSortSpec spec2=get(file2.Name.toLowerCase());
					result = spec1.secondaryText.compareTo(spec2.secondaryText);
					if (result==0) {
						result=spec1.primaryText.compareTo(spec2.primaryText);
					}
			}else{
					result=0;
			}
			if(!b){
				if(descending)
					return -result;
				else
					return result;
			}
		}
		return result;
	}
}
