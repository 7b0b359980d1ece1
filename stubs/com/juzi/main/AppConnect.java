package com.juzi.main;

/**
 * Stand-in for the points / offer-wall service (an ad billing SDK). It is not rebuilt: this one
 * answers unpaid. It keeps a points balance that starts at 0; nothing in the program adds points
 * and the offer wall has nothing on it, so every spend is refused with an "Error" reply. A spend
 * that the balance covers takes the points and answers "Success".
 */
public final class AppConnect {
	private static AppConnect instance;

	/** The points held; only a spend changes it. */
	private int points;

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
	public synchronized String getPoints(Object context) {
		return String.valueOf(points);
	}

	/** "Success" when the balance covers amount and the points were taken, else an "Error" reply. */
	public synchronized String spendPoints(int amount, Object context) {
		if (amount < 0 || points < amount) {
			return "Error: 积分不足，需要" + amount + "，余额" + points;
		}
		points -= amount;
		return "Success";
	}

	/** Opens the offer wall; there are no offers, so nothing is shown. */
	public void showOffers(Object context) {
		System.out.println("AppConnect: 没有可用的积分任务");
	}
}
