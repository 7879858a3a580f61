/*
 * Modal loading dialog built from the load layout; its key events go to a NoBackKeyListener,
 * outside touches don't cancel it, and setMsg changes its text.
 */
package bin.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.prinotor.Main;
import bin.mv.R;

public class LoadDLog extends Dialog {

	private View view = Main.inflater.inflate(R.layout.load, null);
	private TextView msg;

	public LoadDLog() {
		super(Main.m, R.style.dialog);
		this.setOnKeyListener(new NoBackKeyListener(this));
		// The layout is inflated in a field initializer, so msg exists and setMsg works even
		// before onCreate runs.
		msg = (TextView) view.findViewById(R.id.title);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	public void setMsg(String m) {
		msg.setText(m);
	}
}
