/*
 * Draws a full-screen notice page for the payment flow and turns key or touch input into a failure
 * result. The constructor sets up fonts and paints once, and showMessage replaces the body text
 * and repaints. The public failed flag selects the red 错误 title and the back image on the next
 * render. Input is acted on only while failed is true: the listed keys, or a tap on the back
 * image, report code 101 with 支付失败 to huafubao's result listener.
 */
package com.dallanex.huafubao;

import com.dallanex.huafubao.cls.ImageUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class PaymentFailureCanvas extends GameCanvas {
	private final Huafubao huafubao;
	/**
	 * Read by render and by the input handlers; setting it changes nothing on screen until
	 * showMessage causes the next render.
	 */
	public boolean failed;
	private Graphics graphics;
	private int lineHeight;
	private Font titleFont, bodyFont;
	private String message;
	private int textY;

	public PaymentFailureCanvas(Huafubao main) {
		super(false);
		this.huafubao = main;
		// Text drawn by the constructor's first render, until showMessage replaces it.
		this.message = "...";
		this.textY = 0;
		this.failed = false;
		this.setFullScreenMode(true);
		this.graphics = this.getGraphics();
		this.titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		this.bodyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// ImageUtils.font is static, so the most recently constructed canvas decides its value.
		ImageUtils.font = bodyFont;
		// Line spacing for both title and body comes from the larger title font.
		this.lineHeight = this.titleFont.getHeight();
		this.render();
	}

	/**
	 * Repaints the whole off-screen buffer from the current failed flag and message; it can be
	 * called any number of times.
	 */
	private void render() {
		this.graphics.setColor(0xf3f9fb);
		this.graphics.fillRect(0, 0, this.getWidth(), this.getHeight());// 填充背景色
		if (this.huafubao.imgTitle != null) {
			Image img = ImageUtils.resize(this.huafubao.imgTitle, this.getWidth(), this.huafubao.imgTitle.getHeight());
			graphics.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		String title;
		if (this.failed) {
			title = "错误";
			this.graphics.setColor(0xff0000);
			if (this.huafubao.imgBack != null) {
				graphics.drawImage(this.huafubao.imgBack, this.getWidth() - this.huafubao.imgBack.getWidth(), this.getHeight()
						- this.huafubao.imgBack.getHeight(), 0);
			}
		} else {
			title = "提示";
			this.graphics.setColor(0, 0, 0);
		}
		this.graphics.setFont(this.titleFont);
		// Example: with an imgTitle 40 pixels high and lineHeight 20, the title is drawn at y 40 +
		// 10 - 5 = 45, and the next line moves the body to 45 + 20 + 10 - 5 = 70.
		this.textY = (this.huafubao.imgTitle.getHeight() + lineHeight / 2) - 5;
		this.graphics.drawString(title, this.getWidth() / 2, textY, Graphics.TOP | Graphics.HCENTER);
		this.textY += lineHeight + lineHeight / 2 - 5;
		this.graphics.setFont(this.bodyFont);
		this.graphics.setColor(0xff0000);
		ImageUtils.drawWrappedText(this.graphics, this.message, this.getWidth() - 10, 5, this.textY, lineHeight);
		// Nothing drawn above appears until flushGraphics copies the buffer to the screen.
		this.flushGraphics();
	}

	public final void showMessage(String message) {
		this.message = message;
		// Only the exact text 系统异常 gets the cmnet access-point hint appended; any other message is
		// shown unchanged.
		if ("系统异常".equals(message)) {
			this.message = message + ",请使用cmnet接入点!";
		}
		this.render();
	}

	protected final void keyPressed(int keyCode) {
		if (this.failed) {
			// Only these key codes react; -7 is also the code pointerPressed passes for a tap.
			if (keyCode == -7 || keyCode == -22 || keyCode == 22 || keyCode == -4 || keyCode == -203) {
				this.huafubao.resultListener.onResult(101, "支付失败");
			}
		} else {
			// do nothing
		}
	}

	protected final void pointerPressed(int x, int y) {
		// The hit area is the imgBack rectangle at the bottom-right, matching render.
		boolean isTouched = this.huafubao.isPointInRect(x, y, this.getWidth() - this.huafubao.imgBack.getWidth(), this.getHeight()
				- this.huafubao.imgBack.getHeight(), this.huafubao.imgBack.getWidth(), this.huafubao.imgBack.getHeight());
		// A tap outside the back image's rectangle, or any tap while failed is false, does
		// nothing.
		if (isTouched) {
			if (this.failed) {
				keyPressed(-7);// 模拟右软键
			} else {
				// do nothing
			}
		}
	}

	protected final void pointerReleased(int x, int y) {
		// do nothing
	}
}
