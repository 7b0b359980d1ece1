package com.juzi.main;

/**
 * Stand-in for the points / offer-wall service (an ad billing SDK). It is not rebuilt: this one
 * answers unpaid. The balance is always 0 points, every spend is refused with an "Error" reply, and
 * the offer wall has nothing on it, so no points can be earned.
 */
public final class AppConnect {
	private static AppConnect instance;

	private AppConnect() {
	}

	/** context is the host's activity object; the stand-in does not use it. */
	public static synchronized AppConnect getInstance(Object context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** The balance as text. */
	public String getPoints(Object context) {
		return "0";
	}

	/** "Success" only when the points were taken; no points are ever held here. */
	public String spendPoints(int amount, Object context) {
		return "Error: 积分不足，需要" + amount + "，余额0";
	}

	/** Opens the offer wall; there are no offers, so nothing is shown. */
	public void showOffers(Object context) {
		System.out.println("AppConnect: 没有可用的积分任务");
	}
}
