/*
 * Re-lists the current folder and signals the handler only if something changed.
 */
package app.file;

final class RefreshThread extends Thread {
	final FileList fileList;

	RefreshThread(FileList fl) {
		fileList = fl;
	}

	@Override
	public final void run() {
		fileList.inCopyRefresh = true;
		fileList.tmp = FileUtil.getFiles(fileList.path,fileList);// 重新获得清单
		// With equal lengths, items are compared in order on name, time and size; if all match,
		// tmp is dropped and no message is sent. A length difference always counts as a change.
		if (fileList.tmp.size()==fileList.files.size()){
			boolean b = false;
			for (int i=0,isize=fileList.tmp.size();i<isize;i++){//检查是否更新。
				FileInfo f = fileList.tmp.get(i);
				FileInfo t = fileList.files.get(i);
				if (!f.Name.equals(t.Name)){
					b = true;
					break;
				}
				else if (!f.fullTime.equals(t.fullTime)){
					b = true;
					break;
				}
				else if (f.size!=t.size){
					b = true;
					break;
				}
			}
			if (!b){
				fileList.tmp.clear();
				fileList.inCopyRefresh = false; return;
			}
		}
		fileList.refreshInfo();//刷新文字信息,显示文件数量
		fileList.selnum=0;//取消计数
		fileList.inCopyRefresh = false;
		fileList.mHandler.sendEmptyMessage(0);
	}
}
