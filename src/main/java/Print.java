/**
 * 调试输出：把数组打印到控制台
 */
public final class Print {

	/**
	 * Prints the tag followed by the elements joined by commas, so tag "hp:" and {1,2} print
	 * hp:1,2; an empty array prints only the tag, and a null one prints the tag followed by null.
	 */
	public static void printArray(String[] arr, String tag) {
		StringBuffer sb = new StringBuffer(tag);
		for (int i = 0; arr != null && i < arr.length; i++) {
			sb.append(i == 0 ? "" : ",").append(arr[i]);
		}
		System.out.println(arr == null ? tag + "null" : sb.toString());
	}

	public static void printArray(int[] arr, String tag) {
		StringBuffer sb = new StringBuffer(tag);
		for (int i = 0; arr != null && i < arr.length; i++) {
			sb.append(i == 0 ? "" : ",").append(arr[i]);
		}
		System.out.println(arr == null ? tag + "null" : sb.toString());
	}

	public static void printArray(short[] arr, String tag) {
		StringBuffer sb = new StringBuffer(tag);
		for (int i = 0; arr != null && i < arr.length; i++) {
			sb.append(i == 0 ? "" : ",").append(arr[i]);
		}
		System.out.println(arr == null ? tag + "null" : sb.toString());
	}

	public static void printArray(byte[] arr, String tag) {
		StringBuffer sb = new StringBuffer(tag);
		for (int i = 0; arr != null && i < arr.length; i++) {
			sb.append(i == 0 ? "" : ",").append(arr[i]);
		}
		System.out.println(arr == null ? tag + "null" : sb.toString());
	}

	/**
	 * Prints the tag on its own line, then each row through the one-row overload tagged with its
	 * index, so row 0 starts with [0] and a null row prints [0] null.
	 */
	public static void printArray(short[][] arr, String tag) {
		System.out.println(arr == null ? tag + "null" : tag);
		for (int i = 0; arr != null && i < arr.length; i++) {
			printArray(arr[i], "[" + i + "] ");
		}
	}

	/**
	 * Same layout as the short overload.
	 */
	public static void printArray(byte[][] arr, String tag) {
		System.out.println(arr == null ? tag + "null" : tag);
		for (int i = 0; arr != null && i < arr.length; i++) {
			printArray(arr[i], "[" + i + "] ");
		}
	}
}
