package app.file;

final class LinkThread extends Thread {
	final Link link;
	private final String[] names;
	private final String source;
	private final String target;

	LinkThread(Link link, String[] names, String p, String t) {
		this.link = link;
		this.names = names;
		source = p;
		target = t;
	}

	@Override
	public final void run() {
		// Names that fail to link are collected one per line in link.output; the finish runnable
		// goes onto the handler's thread after all names.
		for (int i=0;i<names.length;i++) {
			link.message=names[i];
			link.mHandler.sendEmptyMessage(0);
			if (!link.mklink(names[i],source,target))
				link.output.append(names[i]).append("\n");
		}
		link.mHandler.post(new LinkFinishRunnable(this));
	}
}
