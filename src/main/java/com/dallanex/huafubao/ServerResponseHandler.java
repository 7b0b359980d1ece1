/*
 * Receives server replies for the two payment requests and moves the payment screens forward.
 * Request 1 is the order step: its JSON fills huafubao.billing and, on retCode 0000, switches to
 * infoCanvas and refreshes it. Request 2 is the status query: it shows resultCanvas, sets isSucc
 * and may start another query. Non-200 replies show the response text through showTip, parse
 * errors show a parse-error tip, and other request ids are ignored.
 */
package com.dallanex.huafubao;

import com.dallanex.huafubao.cls.JsonObject;
import com.dallanex.huafubao.cls.JsonException;
import com.dallanex.huafubao.cls.ResponseListener;

final class ServerResponseHandler implements ResponseListener {
	private final Huafubao huafubao;

	ServerResponseHandler(Huafubao huafubao) {
		super();
		this.huafubao = huafubao;
	}

	public final void onResponse(int requestId, int responseCode, String responseText) {
		System.out.println("rev:" + responseText);
		if (responseCode == 200) {
			switch (requestId) {
			case 1: {
				try {
					JsonObject root = new JsonObject(responseText);
					// retCode and retMsg are stored before the branch so the failure path can show
					// retMsg.
					this.huafubao.billing.retCode = root.getString("retCode");
					this.huafubao.billing.retMsg = root.getString("retMsg");
					// 0000 为成功
					this.huafubao.isOrder = this.huafubao.billing.retCode.equals("0000");

					if (this.huafubao.isOrder) {
						root.getString("merName");
						this.huafubao.billing.goodsName = root.getString("goodsName");
						this.huafubao.billing.price = root.getString("amount");
						this.huafubao.billing.serviceTel = root.getString("cusPhone");
						this.huafubao.billing.confirmNumber = root.getString("mo1Called");
						this.huafubao.billing.confirmMessage = root.getString("mo1Msg");
						this.huafubao.billing.payNumber = root.getString("mo2Called");
						this.huafubao.billing.payMessage = root.getString("mo2Msg");

						// The canvas is made current first, then refresh repaints it with the
						// billing fields just filled.
						this.huafubao.display.setCurrent(this.huafubao.infoCanvas);
						InfoCanvas.refresh(this.huafubao.infoCanvas);// 刷新InfoCanvas上的提示信息
					} else {
						this.huafubao.showTip(this.huafubao.billing.retMsg, true);
					}
				} catch (JsonException e) {
					this.huafubao.showTip("解析服务器数据出错！", true);
				}
				break;
			}
			case 2: {
				// The result screen is made current before parsing, so it is set even when parsing
				// then fails.
				this.huafubao.display.setCurrent(this.huafubao.resultCanvas);
				try {
					JsonObject root = new JsonObject(responseText);
					String retCode = root.getString("retCode");// 0000为成功
					String orderState = root.getString("orderState");// 2 为订单处理成功

					// Both conditions are needed: retCode 0000 with orderState 1 gives isSucc
					// false and isQryAgain true.
					this.huafubao.isSucc = "0000".equals(retCode) && "2".equals(orderState);
					this.huafubao.isQryAgain = !"2".equals(orderState);

					// 订单未处理成功时自动重新查询，最多2次
					if (this.huafubao.qryCount < 2 && this.huafubao.isQryAgain) {
						// Each retry increments qryCount, so starting from 0 at most two further
						// queries follow.
						this.huafubao.qryCount++;
						this.huafubao.qryResult();
					}
					// Repaints with the isSucc just set, also when a retry has been started.
					PaymentSuccessCanvas.redraw(this.huafubao.resultCanvas);
				} catch (JsonException e) {
					this.huafubao.showTip("解析服务器数据出错！", true);
				}
				break;
			}
			default:
				break;
			}
		} else {
			this.huafubao.showTip(responseText, true);
		}
	}
}
