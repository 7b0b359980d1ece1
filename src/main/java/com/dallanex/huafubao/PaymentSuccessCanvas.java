/*
 * Shows the final purchase outcome after the order-status query and hands it back to huafubao's
 * result listener. Title and body are chosen from huafubao.isSucc at render time, and the success
 * text takes the goods name and price from huafubao.billing. Confirming with the listed keys, the
 * fire action or a tap on the quit image reports 100 with 支付成功 when isSucc is true, otherwise 101
 * with 支付失败.
 */
package com.dallanex.huafubao;

import com.dallanex.huafubao.cls.ImageUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen result page. Its text comes from isSucc when render runs, so call redraw
 * after that flag changes.
 */
final class PaymentSuccessCanvas extends GameCanvas {
	private final Huafubao huafubao;
	private Graphics graphics;
	private int lineHeight, textY;
	private Font titleFont, bodyFont;

	public PaymentSuccessCanvas(Huafubao main) {
		super(false);
		this.huafubao = main;
		this.setFullScreenMode(true);
		this.graphics = this.getGraphics();
		this.titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		this.bodyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// ImageUtils.font is static, so the most recently constructed canvas decides its value.
		ImageUtils.font = bodyFont;

		@SuppressWarnings("unused")
		int unused = this.titleFont.charWidth('刚');// 预先调用一次charWidth
		this.lineHeight = this.titleFont.getHeight();
		this.render();
	}

	/**
	 * Rebuilds the whole screen from current state each time; other classes reach it through
	 * redraw because it is private.
	 */
	private void render() {
		this.graphics.setColor(0xf3f9fb);
		this.graphics.fillRect(0, 0, this.getWidth(), this.getHeight());// 填充背景色
		if (this.huafubao.imgTitle != null) {// 填充状态栏
			Image img = ImageUtils.resize(this.huafubao.imgTitle, this.getWidth(), this.huafubao.imgTitle.getHeight());
			graphics.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		String title;
		String message;
		if (this.huafubao.isSucc) {
			title = "购买成功";
			// The amount in the text is getPrice() divided by 100.
			message = "感谢您使用通信账户支付服务。\n购买【" + this.huafubao.billing.goodsName + "】费用为【" + (this.huafubao.billing.getPrice() / 100) + "】元。\n客服电话：4000000000";
		} else {
			title = "购买失败";
			message = "此手机号码暂时无法完成支付，请稍后再试或使用其他支付方式购买，感谢您的支持！客服电话：4000000000";
		}

		this.graphics.setColor(0, 0, 0);
		this.graphics.setFont(this.titleFont);
		// Same title position as the failure page: with imgTitle 40 high and lineHeight 20, the
		// title sits at y 45 and the body starts at 45 + 20 + 5 = 70.
		this.textY = (this.huafubao.imgTitle.getHeight() + lineHeight / 2) - 5;
		this.graphics.drawString(title, this.getWidth() / 2, textY, Graphics.TOP | Graphics.HCENTER);
		this.graphics.setColor(0x00000000);
		this.textY += lineHeight + 5;
		ImageUtils.drawWrappedText(this.graphics, message, this.getWidth() - 10, 5, textY, lineHeight);
		if (this.huafubao.imgQuit != null) {
			// Anchored at the bottom-left corner; pointerPressed tests the same rectangle.
			this.graphics.drawImage(this.huafubao.imgQuit, 0, this.getHeight() - this.huafubao.imgQuit.getHeight(), 0);
		}
		this.flushGraphics();
	}

	/**
	 * Static entry point so package code such as ServerResponseHandler can repaint after it sets
	 * isSucc.
	 */
	static void redraw(PaymentSuccessCanvas canvas) {
		canvas.render();
	}

	protected final void keyPressed(int keyCode) {
		// Any accepted key reports a result; isSucc only decides whether it is 100 or 101.
		if (keyCode == -6 || keyCode == -21 || keyCode == 21 || keyCode == -1 || keyCode == -202 || getGameAction(keyCode) == Canvas.FIRE) {
			if (huafubao.isSucc) {
				this.huafubao.resultListener.onResult(100, "支付成功");
			} else {
				this.huafubao.resultListener.onResult(101, "支付失败");
			}
		}
	}

	protected final void pointerPressed(int x, int y) {
		// The hit area is the imgQuit rectangle at the bottom-left, where render draws it.
		boolean isTouched = this.huafubao.isPointInRect(x, y, 0, this.getHeight() - this.huafubao.imgQuit.getHeight(), this.huafubao.imgQuit.getWidth(),
				this.huafubao.imgQuit.getHeight());
		if (isTouched) {
			// A tap is handled as key code -6, which keyPressed accepts.
			keyPressed(-6);
		}
	}

	protected final void pointerReleased(int x, int y) {
		// do nothing
	}
}
