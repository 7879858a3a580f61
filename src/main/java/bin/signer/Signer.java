package bin.signer;

import android.os.Handler;

public final class Signer {
	// Set by the caller before SignState.sign runs; gets what=-1 at the start, then a percent.
	public static Handler handler;
}
