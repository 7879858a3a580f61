package app.file;

import android.os.Handler;
import android.os.Message;

final class LinkHandler extends Handler {
	final Link link;
	LinkHandler(Link l){
		link=l;
	}
	@Override
	public void handleMessage(Message msg) {
	    // Shows the name LinkThread last stored in message.
	    link.messageView.setText(link.message);
		super.handleMessage(msg);
	}

}
