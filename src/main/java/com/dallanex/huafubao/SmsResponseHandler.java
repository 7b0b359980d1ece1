/*
 * Turns the result of each SMS into the next step of the payment flow.
 */
package com.dallanex.huafubao;

import com.dallanex.huafubao.cls.ResponseListener;

final class SmsResponseHandler implements ResponseListener {

	private final Huafubao owner;

	SmsResponseHandler(Huafubao o) {
		owner = o;
	}

	@Override
	public final void onResponse(int type, int stateCode, String responseContent) {
		// Only 300 counts as sent; any other state code, for either SMS, shows responseContent as
		// an error tip.
		if (stateCode == 300) {
			// A sent SMS whose type is neither 30 nor 31 changes nothing.
			if (type == 30) {
				// confirmation SMS sent
				owner.display.setCurrent(owner.payCanvas);
				PayCanvas.refresh(owner.payCanvas);
			} else if (type == 31) {
				// payment SMS sent
				if (owner.orderInfo.needQuery) {
					owner.qryResult();
				} else {
					owner.display.setCurrent(owner.resultCanvas);
					owner.isSucc = true;
					PaymentSuccessCanvas.redraw(owner.resultCanvas);
				}
			}
		} else {
			// SMS not sent: show the error
			owner.showTip(responseContent, true);
		}
	}
}
