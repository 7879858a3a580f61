/*
 * Joins fileInfo.Path and Name, stores the result in currentPath, calls property.get on it off the
 * UI thread, then sends message 1 to property.mHandler.
 */
package app.file;

//加载文件属性的线程
final class PropertyLoader extends Thread {
	final Property property;

	PropertyLoader(final Property property) {
		this.property = property;
	}

	@Override
	public final void run() {
		final String path = this.property.fileInfo.Path + this.property.fileInfo.Name;
		this.property.currentPath = path;
		this.property.get(path);
		this.property.mHandler.sendEmptyMessage(1);
	}
}
