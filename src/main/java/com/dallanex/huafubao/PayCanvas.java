/*
 * Draws the second confirmation page, which SmsResponseHandler shows after the confirmation SMS
 * goes out, and handles keys and taps the same way as InfoCanvas. Confirming sends the payment SMS
 * to billing.payNumber as type 31; SmsResponseHandler then either runs the result query or shows
 * the success screen.
 */
package com.dallanex.huafubao;

import com.dallanex.huafubao.cls.ImageUtils;
import com.dallanex.huafubao.cls.SmsSender;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/* Asks the user to confirm the payment; on confirm the payment SMS is sent. */
final class PayCanvas extends GameCanvas {

	private final Huafubao owner;

	private Graphics g;

	private Font titleFont;

	private Font bodyFont;

	private int startY;
	
	private int yoffset;

	public PayCanvas(Huafubao o) {
		super(false);
		owner = o;
		setFullScreenMode(true);
		g = getGraphics();
		titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		bodyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		// Overwrites the static ImageUtils.font, as InfoCanvas does, with the same small plain
		// font.
		ImageUtils.font = bodyFont;
		titleFont.charWidth('刚');
		yoffset = titleFont.getHeight();
		// Drawn once at construction; SmsResponseHandler calls refresh after switching here so the
		// page shows the current billing data.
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
		// With a 40-pixel title and yoffset 20, the heading starts at 45 and the red notice at 45
		// + 20 + 5 = 70.
		startY = owner.imgTitle.getHeight() + yoffset / 2 - 5;
		g.drawString("确认支付", getWidth() / 2, startY, Graphics.HCENTER
				| Graphics.TOP);
		g.setColor(0xff, 0, 0);
		startY = startY + yoffset + 5;
		ImageUtils.drawWrappedText(
				g,
				"尊敬的用户，点击“确认”即同意再次向10658008发送短信以确认支付。",
				getWidth() - 10, 5, startY, yoffset);
		g.setColor(0xdddddd);
		// drawWrappedText cannot move startY, so this fixed step of yoffset * 1.5 + 10 is the room
		// left for the notice; with yoffset 20 the divider lands 40 pixels below its first row.
		startY = startY + yoffset + yoffset / 2 + 10;
		g.drawLine(0, startY, getWidth(), startY);
		g.setColor(0xd9e9f5);
		startY += 1;
		// Same three-row panel as on the tariff page: name, price and service phone.
		g.fillRect(0, startY, getWidth(), 3 * yoffset + 5);
		g.setColor(0);
		g.setFont(bodyFont);
		startY += 5;
		g.drawString("商品名称:" + owner.billing.goodsName, 10, startY,
				Graphics.LEFT | Graphics.TOP);
		startY += (yoffset);
		g.drawString("商品价格:", 10, startY, Graphics.LEFT | Graphics.TOP);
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

	static void refresh(PayCanvas paycanvas) {
		paycanvas.drawPage();
	}

	@Override
	protected final void keyPressed(int keycode) {
		// Cancel ends the flow with FAIL_CODE; a key in neither list does nothing.
		if (keycode == -7 || keycode == -22 || keycode == -203 || keycode == 22
				|| keycode == -4) {
			owner.resultListener.onResult(Huafubao.FAIL_CODE, "支付失败");
		} else if (keycode == -6 || keycode == -21 || keycode == -1
				|| keycode == 21 || keycode == -202
				|| getGameAction(keycode) == Canvas.FIRE) {
			owner.showTip("正在完成支付....", false);
			SmsSender umpsms = new SmsSender(owner.handlerSMS,
					31, owner.billing.payNumber,
					owner.billing.payMessage);
			// delaySeconds is set before start(), so the sender already holds it when its thread
			// runs.
			umpsms.delaySeconds = 4;
			umpsms.start();
		}
	}

	@Override
	protected final void pointerPressed(int x, int y) {
		// Same bottom-corner hit areas as InfoCanvas, mapped onto the confirm and cancel key
		// codes.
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
