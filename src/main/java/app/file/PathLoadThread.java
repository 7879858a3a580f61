/*
 * Lists a folder on a worker thread. It normalises the path to end in '/', calls refreshRW only
 * when the folder changed, fills tmp and the info text, and then signals the list's handler.
 */
package app.file;

final class PathLoadThread extends Thread {
	final FileList fileList;
	private final String path;
	PathLoadThread(FileList fl, String p) {
		fileList=fl;
		path=p;
	}

	@Override
	public final void run() {
		fileList.selnum=0;//取消计数
		if (!path.endsWith("/"))
			fileList.path = new StringBuilder(path).append("/").toString();
		else
			fileList.path=path;
		if (!fileList.lastPath.equals(fileList.path)) {
			fileList.lastPath = fileList.path;
			fileList.refreshRW();// 刷新读写权限
		}
		fileList.tmp = FileUtil.getFiles(fileList.path,fileList);
		fileList.refreshInfo();
		fileList.mHandler.sendEmptyMessage(0);
	}
}
