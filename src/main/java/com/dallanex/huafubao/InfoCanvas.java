/*
 * Draws the tariff page into the canvas's offscreen buffer and turns keys and taps into either a
 * cancel, reported to the ResultListener as FAIL_CODE, or the sending of the confirmation SMS.
 * That SMS is sent as type 30, which SmsResponseHandler uses to switch to PayCanvas once it goes
 * out.
 */
package com.dallanex.huafubao;

import com.dallanex.huafubao.cls.ImageUtils;
import com.dallanex.huafubao.cls.SmsSender;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class InfoCanvas extends GameCanvas {

	private final Huafubao owner;

	/**
	 * Offscreen buffer graphics, taken once; drawPage draws into it and flushGraphics shows the
	 * result.
	 */
	private Graphics g;

	private Font titleFont;

	private Font bodyFont;

	/**
	 * Running top of the next row, advanced as drawPage moves down the page.
	 */
	private int startY;

	/**
	 * Height of the large bold font, used as the row step for both fonts.
	 */
	private int yoffset;

	public InfoCanvas(Huafubao o) {
		super(false);
		owner = o;
		setFullScreenMode(true);
		g = getGraphics();
		titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		bodyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		// ImageUtils.font is static, so each canvas constructor overwrites it; both set the same
		// small plain font.
		ImageUtils.font = bodyFont;
		titleFont.charWidth('刚');
		yoffset = titleFont.getHeight();
		// The page is drawn once here from the billing values at this moment; refresh must be
		// called to show later changes.
		drawPage();

	}

	private void drawPage() {
		g.setColor(0xf3f9fb);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (owner.imgTitle != null) {
			g.drawImage(ImageUtils.resize(owner.imgTitle, getWidth(),
					owner.imgTitle.getHeight()), 0, 0,
					Graphics.LEFT | Graphics.TOP);
		}
		g.setColor(0, 0, 0);
		g.setFont(titleFont);
		// With a 40-pixel title image and yoffset 20, the heading starts at 40 + 10 - 5 = 45, and
		// the divider below it at 45 + 20 + 10 - 5 = 70.
		startY = owner.imgTitle.getHeight() + yoffset / 2 - 5;
		g.drawString("资费说明", getWidth() / 2, startY, Graphics.HCENTER
				| Graphics.TOP);
		g.setColor(0xdddddd);
		startY = startY + yoffset + yoffset / 2 - 5;
		g.drawLine(0, startY, getWidth(), startY);
		g.setColor(0xd9e9f5);
		startY += 1;
		// Three rows plus 5 pixels high, holding the name, price and phone rows drawn next from
		// startY + 5.
		g.fillRect(0, startY, getWidth(), 3 * yoffset + 5);
		g.setColor(0);
		g.setFont(bodyFont);
		startY += 5;
		g.drawString("商品名称:" + owner.billing.goodsName, 10, startY,
				Graphics.LEFT | Graphics.TOP);
		startY += (yoffset);
		g.drawString("商品价格:", 10, startY, Graphics.LEFT | Graphics.TOP);
		// slightly adjust
		int x = titleFont.stringWidth("商品价格:") - 10;
		String price = owner.billing.getPrice() / 100 + "元";
		g.setColor(0xff, 0, 0);
		g.drawString(price, x, startY, Graphics.LEFT | Graphics.TOP);
		x += titleFont.stringWidth(price) - 10;
		g.setColor(0, 0, 0);
		g.drawString("(不含通信费)", x, startY, Graphics.LEFT | Graphics.TOP);
		startY += (yoffset);
		g.drawString("客服电话:" + owner.billing.serviceTel, 10, startY, Graphics.LEFT
				| Graphics.TOP);
		g.setColor(0xdddddd);
		startY += (yoffset);
		g.drawLine(0, startY, getWidth(), startY);
		g.setColor(0);
		startY += yoffset / 2;
		ImageUtils.drawWrappedText(g,
				"尊敬的用户，点击“确认”即同意向10658008发送短信以确认购买。", getWidth() - 10, 5, startY,
				yoffset);
		if (owner.imgConfirm != null) {
			g.drawImage(owner.imgConfirm, 0, getHeight()
					- owner.imgConfirm.getHeight(), 0);
		}
		if (owner.imgBack != null) {
			g.drawImage(owner.imgBack, getWidth() - owner.imgBack.getWidth(),
					getHeight() - owner.imgBack.getHeight(), 0);
		}
		flushGraphics();
	}

	static void refresh(InfoCanvas ifCanvas) {
		ifCanvas.drawPage();
	}

	@Override
	protected final void keyPressed(int keycode) {
		System.out.print("keycode = " + keycode);
		// These codes end the flow with FAIL_CODE; the listener decides what follows, and a key in
		// neither list is ignored.
		if (keycode == -7 || keycode == -22 || keycode == -203 || keycode == 22
				|| keycode == -4) {
			owner.resultListener.onResult(Huafubao.FAIL_CODE, "支付失败");
		} else if (keycode == -6 || keycode == -21 || keycode == 21
				|| keycode == -1 || keycode == -202
				|| getGameAction(keycode) == Canvas.FIRE) {
			owner.showTip("正在确认信息....", false);
			// Type 30 tells SmsResponseHandler that this was the confirmation SMS.
			new SmsSender(owner.handlerSMS, 30, owner.billing.confirmNumber,
					owner.billing.confirmMessage).start();
		}
	}

	@Override
	protected final void pointerPressed(int x, int y) {
		// Taps on the confirm image at bottom left and the back image at bottom right go through
		// keyPressed with -6 and -7, which fall into the confirm and cancel branches.
		if (owner.isPointInRect(x, y, 0,
				getHeight() - owner.imgConfirm.getHeight(),
				owner.imgConfirm.getWidth(), owner.imgConfirm.getHeight())) {
			keyPressed(-6);
		} else if (owner.isPointInRect(x, y, getWidth()
				- owner.imgBack.getWidth(), getHeight()
				- owner.imgBack.getHeight(), owner.imgBack.getWidth(),
				owner.imgBack.getHeight())) {
			keyPressed(-7);
		}
	}

	@Override
	protected final void pointerReleased(int x, int y) {

	}
}
