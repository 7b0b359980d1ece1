/**
 * check returns true when needCopyRight is off or alowDebug is on; otherwise it fails when the
 * runtime's total memory is exactly 8000000, or when SmsConfig.isKemu is set and checkCrack finds
 * any class named in Config.crack.
 */
public class CopyRight {
	public static boolean check() {
		if (!Config.needCopyRight) {
			return true;
		}

		boolean canPass = true;

		if (!Config.alowDebug) {
			if (Runtime.getRuntime().totalMemory() == 8000000) {
				canPass = false;
			}
			if (SmsConfig.isKemu) {
				if (checkCrack() == false) {
					return false;
				}
			}
		}
		return canPass;
	}

	// 检测配置中的破解类是否存在，都不存在时返回true
	private static boolean checkCrack() {
		boolean flag = false;
		int i = 0;
		if (Config.crack != null) {
			while (i < Config.crack.length && Config.crack != null) {
				try {
					Class.forName(Config.crack[i]);
					flag = true;
					break;
				} catch (ClassNotFoundException classnotfoundexception) {
					i++;
				}
			}
		}
		return !flag;
	}
}
