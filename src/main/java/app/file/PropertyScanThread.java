/*
 * Walks each name under basePath on its own thread, counting folders and files and summing file
 * sizes into the property. It sends what 0 after each item and what 1 at the end.
 */
package app.file;

import app.fileops.FileCommands;

final class PropertyScanThread extends Thread {
	final Property property;
	private final String[] names;
	private final String basePath;

	PropertyScanThread(Property p, String[] d, String b) {
		property = p;
		names = d;
		basePath = b;
	}

	@Override
	public final void run() {
		for (String f:names) {
			// Once isBreak is set, the loop returns early and the end message (1) is never sent.
			if (property.isBreak)
				return;
			property.currentPath = new StringBuilder(basePath).append(f).toString();
			property.fileInfo = FileCommands.getFileInfo(property.currentPath);
			if (property.fileInfo.isDirectory) {
				++property.dirs;
				property.mHandler.sendEmptyMessage(0);
				property.get(new StringBuilder(property.fileInfo.Path).append(property.fileInfo.Name).toString());
			} else {
				++property.files;
				property.size+=Math.max(property.fileInfo.size,0);//增加大小
			}
			property.mHandler.sendEmptyMessage(0);
		}
		property.mHandler.sendEmptyMessage(1);// 结束
	}
}
