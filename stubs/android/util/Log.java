package android.util;

/**
 * Stand-in for Android's log: debug lines go to standard output.
 */
public final class Log {
	private Log() {
	}

	public static int d(String tag, String msg) {
		String line = tag + ": " + msg;
		System.out.println(line);
		return line.length();
	}
}
