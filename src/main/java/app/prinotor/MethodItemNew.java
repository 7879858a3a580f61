/*
 * Runs the method editor with no method, so save creates one, and swaps in its own text watcher
 * and leave listener.
 */
package app.prinotor;

import android.text.TextWatcher;

import app.fileops.ConfirmListener;
import dex.item.MethodItem;

/**
 * The method editor for a new method.
 */
public class MethodItemNew extends MethodItemEditor {
	@Override
	MethodItem method() {
		return null;
	}

	@Override
	TextWatcher watcher() {
		return new MethodNewTextWatcher(this);
	}

	@Override
	ConfirmListener leave() {
		return new MethodNewCallback(this);
	}
}
