/*
 * Keeps one long-lived sh or su process whose streams are held in static fields. A command runs by
 * writing it followed by an echo of an end marker, then reading stdout and stderr until the marker
 * comes back. startShell must run before runWithPrefix or runInShell. It opens su only when
 * Main.getRoot is set and a su binary answers; otherwise it opens sh. runWithPrefix also needs
 * setCommandPrefix first. Both run methods hold lock so that commands and replies do not
 * interleave. errorOutput tells the caller whether the last reply came from stderr. execCommand
 * instead runs a separate one-shot process.
 */
package app.fileops;

import android.util.Log;

import app.prinotor.Main;
import bin.mv.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public final class ShellExecutor {
	public static Process process;
	public static boolean rooted = false;
	private static String commandPrefix;
	private static DataInputStream stdErr;
	private static DataInputStream stdOut;
	private static DataOutputStream stdIn;
	/**
	 * The marker line with its leading newline is 20 characters; one more is added for the newline
	 * that echo prints after it. readOutput strips these 21 characters from the end of each reply.
	 */
	private static final int endMarkerLength = "\nMT - End of command".length() + 1;
	public static boolean errorOutput = false;
	public static boolean shellRequested = false;
	private static Object lock = new Object();

	/**
	 * Destroying the process ends the shared shell, so startShell must run again before any
	 * further command.
	 */
	public static void stop() {
		shellRequested = false;
		rooted = false;
		if (process != null) {
			process.destroy();
		}
	}

	public static void setCommandPrefix(String prefix) {
		commandPrefix = prefix;
	}

	public static String runWithPrefix(String command) {
		synchronized (lock) {
			// A command that could not be written (the shell has died) gets no reply to wait for.
			if (!sendCommand(command)) {
				errorOutput = true;
				return "Shell not running";
			}
			return readOutput();
		}
	}

	public static void startShell() {
		shellRequested = true;
		// When root is not requested, or su is missing or refused, a plain sh is opened instead.
		if (!Main.getRoot) {
			openPlainShell();
		} else {
			if (!requestRoot())
				openPlainShell();
		}
	}

	public static String runInShell(String command) {
		synchronized (lock) {
			// Output left over from earlier commands is discarded first, so it is not read as part
			// of this reply.
			drainStreams();
			try {
				stdIn.write(new StringBuffer(command)
						.append("\n")
						.append("echo \"MT - End of command\"")
						.append("\n")
						.toString()
						.getBytes("utf-8"));
				stdIn.flush();
			} catch (Exception e) {
				// A failed write returns the exception text as if it were the reply.
				return e.toString();
			}
			return readOutput();
		}
	}

	private static void openPlainShell() {
		try {
			process = Runtime.getRuntime().exec("/system/bin/sh");
		} catch (IOException e) {
			throw new RuntimeException("No Linux shell found: sh");
		}
		stdIn = new DataOutputStream(process.getOutputStream());
		stdOut = new DataInputStream(process.getInputStream());
		stdErr = new DataInputStream(process.getErrorStream());
	}

	/**
	 * Runs command as its own process. It returns the stderr text if any is left after the process
	 * exits, otherwise the stdout text, otherwise null. errorOutput records which stream was
	 * returned. Any exception yields null and sets errorOutput to true.
	 */
	public static String execCommand(String command) {
		Process proc = null;
		DataInputStream dataErr = null;
		DataInputStream dataIn = null;
		String out = null;
		byte[] data = null;
		boolean hasOutput = false;
		try {
			proc = Runtime.getRuntime().exec(command);
			dataIn = new DataInputStream(proc.getInputStream());
			dataErr = new DataInputStream(proc.getErrorStream());
			// stdout is read to its end before the wait, so output larger than the pipe buffer
			// cannot block the process.
			ByteArrayOutputStream outData = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = dataIn.read(buf)) != -1;)
				outData.write(buf, 0, n);
			proc.waitFor();
			// Stderr is only checked after exit, through available(). Whenever it holds any bytes
			// it takes precedence over stdout.
			if (dataErr.available() > 0) {
				data = new byte[dataErr.available()];
				dataErr.readFully(data);
				errorOutput = true;
				hasOutput = true;
			} else if (outData.size() > 0) {
				data = outData.toByteArray();
				errorOutput = false;
				hasOutput = true;
			}
		} catch (Exception e) {
			errorOutput = true;
			hasOutput = false;
		} finally {
			try {
				if (dataIn != null)
					dataIn.close();
				if (dataErr != null)
					dataErr.close();
				if (proc != null)
					proc.destroy();
			} catch (Exception e) {
			}
		}
		if (hasOutput) {
			try {
				out = new String(data, "utf-8");
			} catch (Exception e) {
				out = new String(data);
			}
		}
		return out;
	}

	private static boolean requestRoot() {
		String sup = null;
		byte shellResponse[] = null;
		Log.w("c", "Create");
		// The first su found among these fixed paths is used. If none exists, no root attempt is
		// made.
		if (new File("/system/bin/su").exists()) {
			sup = "/system/bin/su";
		} else if (new File("/system/xbin/su").exists()) {
			sup = "/system/xbin/su";
		} else if (new File("/data/bin/su").exists()) {
			sup = "/data/bin/su";
		} else if (new File("/sbin/su").exists()) {
			sup = "/sbin/su";
		}
		if (sup == null)
			return false;
		try {
			process = Runtime.getRuntime().exec(sup);
		} catch (Throwable t) {
			Log.w("c", t.toString());
			Main.msg.sendEmptyMessage(R.string.getRoot_f);
			Main.showMsg(t.toString());
			return false;

		}
		Log.w("c", "Stream");
		stdIn = new DataOutputStream(process.getOutputStream());
		stdOut = new DataInputStream(process.getInputStream());
		stdErr = new DataInputStream(process.getErrorStream());
		// A test echo decides root. Any stdout reply sets rooted. Stderr text ends the wait only
		// if it contains permission; otherwise polling continues.
		String testCommand = "echo \"ok\"\n";
		// Clears anything su printed on start before the test reply is read.
		drainStreams();
		try {
			stdIn.write(testCommand.getBytes());
			stdIn.flush();
			Log.w("c", "wait");
			while (true) {
				while (true) {
					if ((stdErr.available()) != 0) {
						rooted = false;
						shellResponse = new byte[stdErr.available()];
						stdErr.readFully(shellResponse);
						if ((new String(shellResponse).toLowerCase()
								.indexOf("permission")) != -1) {
							break;
						}
					} else if ((stdOut.available()) != 0) {
						rooted = true;
						shellResponse = new byte[stdOut.available()];
						stdOut.readFully(shellResponse);
						break;
					}
				}
				Log.w("c", new String(shellResponse));
				break;
			}
		} catch (Throwable t) {
			rooted = false;
			Log.w("c", t.toString());
		}
		if (!rooted) {
			// Close the su streams and end su
			Main.msg.sendEmptyMessage(R.string.getRoot_f);
			// If su failed before anything was read, there is no reply to show.
			if (shellResponse != null)
				Main.showMsg(new String(shellResponse));
			// On failure the su process and its streams are closed, and startShell then replaces
			// them with a plain shell.
			process.destroy();
			if (stdOut != null) {
				try {
					stdOut.close();
				} catch (IOException e) {
				}
			}
			if (stdIn != null) {
				try {
					stdIn.close();
				} catch (IOException e) {
				}
			}
			if (stdErr != null) {
				try {
					stdErr.close();
				} catch (IOException e) {
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Polls both streams every 10 ms and appends each chunk as UTF-8 until the marker ends the
	 * text, then returns the text before the marker, trimmed. For example, the reply abc, newline,
	 * marker, newline is 24 characters; dropping 21 leaves abc. errorOutput reflects only the last
	 * chunk read.
	 */
	private static String readOutput() {
		byte[] chunk;
		StringBuffer output = new StringBuffer();
		while (true) {
			try {
				chunk = null;
				while (true) {
					// Waiting stderr goes first, so an error printed before the marker is not missed.
					if (stdOut.available() > 0 && stdErr.available() == 0) {
						chunk = new byte[stdOut.available()];
						stdOut.readFully(chunk);
						errorOutput = false;
						break;
					}
					if (stdErr.available() > 0) {
						int length = stdErr.available();
						chunk = new byte[stdErr.available()];
						stdErr.readFully(chunk);
						// a single byte on stderr is ignored
						if (length == 1)
							continue;
						else {
							errorOutput = true;
							break;
						}
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
				output.append(new String(chunk, "utf-8"));
				// markerToEnd is the distance from the newline before the last marker to the end
				// of the text. A value of 21 or 22 means that only a line end follows the marker.
				int markerToEnd = output.length() - output.lastIndexOf("\nMT - End of command");
				// Reading continues until the marker has come, and while more than one extra
				// character follows the expected end of the marker.
				if (output.indexOf("MT - End of command") < 0 || (markerToEnd - endMarkerLength) > 1)
					continue;
				else {
					// A reply no longer than the marker itself means the command printed nothing,
					// so an empty string is returned.
					return (output.length() <= endMarkerLength ? "" : output
							.substring(0, output.length() - endMarkerLength)
							.trim());
				}
			} catch (IOException e) {
				errorOutput = true;
				return e.toString();
			}
		}
	}

	/**
	 * Writes the prefix, a space, the command and then the marker echo. Returns false if the write
	 * throws.
	 */
	private static boolean sendCommand(String command) {
		drainStreams();
		boolean commandSent;
		try {
			stdIn.write(new StringBuffer(commandPrefix).append(" ")
					.append(command).append("\n")
					.append("echo \"MT - End of command\"").append("\n")
					.toString().getBytes("utf-8"));
			stdIn.flush();
			commandSent = true;
		} catch (Exception e) {
			commandSent = false;
		}
		return commandSent;
	}

	/**
	 * Reads and discards whatever is available right now on both streams and ignores read errors.
	 * Output that is still on its way is not waited for.
	 */
	private static void drainStreams() {
		byte[] data;
		try {
			if (stdOut.available() > 0) {
				data = new byte[stdOut.available()];
				stdOut.readFully(data);
			}
		} catch (IOException e) {
		}
		try {
			if (stdErr.available() > 0) {
				data = new byte[stdErr.available()];
				stdErr.readFully(data);
			}
		} catch (IOException e) {
		}
	}
}
