/*
 * Shows a chapter story. ToDrawChap loads block number num from /bin/story.bin, replaces '&' with
 * the first role name, wraps the text into lines and picks a speed, and paint then advances the
 * display once per frame. Way 1 scrolls the whole block upward inside a clip until it has passed
 * targetY. Any other way types each line character by character in a centered window of cilpNum
 * rows, moving finished rows up. At the end paint clears showChap, calls nextScript(5) and drops
 * storyArr.
 */
import javax.microedition.lcdui.Graphics;

public class DrawChap {
	String story;

	String[] storyArr;

	short storyY,  targetY;

	short cilpX,cilpY, cilphigh;

	short drawWay;
	
	private byte drawIndex, drawRow;

	boolean showCt = false;

	short cilpH = 0, cilpNum = 4;


	public void paint(Graphics g){
		int rowSpace = Tools.myFont.getHeight();
		if (drawWay == 1) {
			g.setColor(0xff0000);
			g.setClip(cilpX, cilpY, Config.screenSize[0], storyY);

			// cilphigh falls by chapQuick, which is 2 in this mode, on every even thread step, so
			// the text rises 2 pixels every other frame.
			if (SceneCanvas.self.threadStep % 2 == 0) {
				cilphigh -= SceneCanvas.self.game.chapQuick;
			}
			// targetY is the start y minus the full text height, so scrolling stops only after the
			// last line has left the top; for example y 20 with 5 lines of 16 pixels gives -60.
			if (cilphigh > targetY) {
				for (int i = 0; storyArr != null && i < storyArr.length; i++) {
					g.setColor(0xffffff);
					g.drawString(storyArr[i], Config.screenSize[0] / 2, cilphigh
							+ rowSpace * i, 17);
				}
			} else {
				SceneCanvas.self.game.showChap = false;
				SceneCanvas.self.game.eventManager.nextScript(5);
				storyArr = null;
			}

		}else{
			//剧情
			g.setColor(0x0);
			g.fillRect(0, 0, Config.screenSize[0], Config.screenSize[1]);

			g.setColor(0xff0000);

			//绘制文字的区域
			g.setClip(cilpX, Config.screenSize[1] / 2 - cilpNum * rowSpace / 2, Config.screenSize[0],cilpNum * rowSpace);
			if(drawRow<=storyArr.length-1){
				// Once drawRow reaches cilpNum, the current line is pinned to the window's last
				// row while the finished rows are shifted up through cilpH.
				if (drawRow <= cilpNum - 1) {
					g.setColor(0xffffff);
					// x comes from the width of the whole line with a top-left anchor, so the
					// partly typed text starts where the finished line will sit and does not drift
					// as characters appear.
					g.drawString(storyArr[drawRow].substring(0, drawIndex + 1),Config.screenSize[0] / 2 - Tools.myFont.stringWidth(storyArr[drawRow]) / 2, Config.screenSize[1] / 2 - cilpNum * rowSpace / 2
							+ drawRow * rowSpace, 20);
				} else {
					g.setColor(0xffffff);
					g.drawString(storyArr[drawRow].substring(0, drawIndex + 1),Config.screenSize[0] / 2 - Tools.myFont.stringWidth(storyArr[drawRow]) / 2, Config.screenSize[1] / 2 - cilpNum * rowSpace / 2
							+ (cilpNum - 1) * rowSpace, 20);
				}
			}

			if (showCt) {
				for (int i = 0; storyArr != null && i < drawRow; i++) {
					g.setColor(0xffffff);
					g.drawString(storyArr[i], Config.screenSize[0] / 2, cilpH
							+ Config.screenSize[1] / 2 - cilpNum * rowSpace / 2
							+ rowSpace * i, 17);
				}
			}
			g.setClip(0, 0, Config.screenSize[0], Config.screenSize[1]);
			// Every chapQuick-th thread step (8 in this mode) reveals one more character; after a
			// line's last character, the next such step moves on to the next row and turns on
			// drawing of the finished rows.
			if (drawIndex < storyArr[drawRow].length() - 1) {
				if (SceneCanvas.self.threadStep % SceneCanvas.self.game.chapQuick == 0) {
					drawIndex++;
				}
			} else {
				if (SceneCanvas.self.threadStep % SceneCanvas.self.game.chapQuick == 0) {
					showCt = true;
					drawRow++;
					// With cilpNum 4, finishing the fourth line makes drawRow 4, so every earlier
					// row moves up one row height to make room.
					if (drawRow >= cilpNum) {
						cilpH -= rowSpace;
					}
					drawIndex = 0;
				}
			}

			if (drawRow > storyArr.length - 1) {
				SceneCanvas.self.game.showChap = false;
				SceneCanvas.self.game.eventManager.nextScript(5);
				storyArr = null;
				showCt = false;
				cilpH = 0;
			}
		}
	}
	public void ToDrawChap(int num, int x, int y, int h,int way) {
		cilpX = (short) x;
		cilpY = (short) y;
		cilphigh = (short) (y + h);
		drawWay = (short) way;
		String tem = Tools.readUTFFile("/bin/story.bin");
		story = Tools.getSubString(tem, "Story" + num + ":", "Story" + num
				+ "End");
		
		if(story.indexOf("&")!=-1){
			story = MyTools.replace(story, "&", GameData.roleNames[0]);
		}
		
		// Lines are split at CRLF and wrapped to the screen width minus 10 pixels.
		storyArr = Tools.splitStr(story, "\r\n", Config.screenSize[0]-10);
		story = null;
		storyY = (short) h;
		// 文字全部滚出显示区域时的纵坐标
		targetY = (short) (-(storyArr.length * Tools.myFont.getHeight()) + y);
		drawRow = 0;
		drawIndex = 0;
		if(drawWay==1){
			SceneCanvas.self.game.chapQuick = 2;
		}else{
			SceneCanvas.self.game.chapQuick = 8;
		}
	}
}
