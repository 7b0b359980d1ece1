/*
 * Scrolling text panel that shows a title, a wrapped note, a subtitle and a list of reward lines
 * inside a clipped box. setContent splits the texts into rows and adds them to count, and
 * keyPressUp and keyPressDown move index, the first visible row. paint shifts every row up by
 * index row heights and draws each reward line as an icon followed by a name or an amount.
 * setColor has to be called before paint, because paint reads four entries of Color.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class  StringDetail{
	public int mx, my;
	/**
	 * 滚动显示框宽
	 */
	public int width;
	/**
	 * 滚动显示框高
	 */
	public int height;
	protected int mItemHeight;
	private String mTitle;
	private String[] mDetailStr;
	private String sTitle;
	private String[] sDetailStr;
	int[] Color;
	Image money;
	Image expImg;
	/**
	 * Total row count, including one row each for the title and the subtitle.
	 */
	int count;
	int index=0;//索引
	int mNumVisible;//显示数量

	public StringDetail(int x, int y, int width, int height) {
		mItemHeight=Tools.FONT_ROW_SPACE+4;
		mx = x;
		my = y;
		this.width = width;
		this.height = height;
		mNumVisible =0;
		
		// For example, a height of 100 with a row height of 20 gives 5 rows; measure does not
		// recompute this.
		mNumVisible=this.height / mItemHeight;//最多可显示的个数
	}
	public void keyPressDown() {
		// 向下滚动处理
		if (index < count- mNumVisible) {
			index++;
			
			
		}
	}

	public void keyPressUp() {
		// 向上滚动处理
		if (index > 0) {
			index--;
		}
	}
	/**
	 * 设置文字内容
	 * 
	 * @param mtitle 标题
	 * @param mnote 说明
	 * @param stitle 副标题
	 * @param items 需要的条件
	 */
	public void setContent(String mtitle, String mnote, String stitle,
			String items) {
		mTitle = mtitle;
		mDetailStr = Tools.splitStringByWidth(mnote, width-20);
		// count is added to, not reset, so each call adds its rows to the total already there; the
		// extra 2 are the title and subtitle rows.
		count+=mDetailStr.length+2;
		sTitle = stitle;

		// null or "-1" means no reward lines, and paint then skips that section.
		if (items != null && !items.equals("-1")) {
			sDetailStr = Tools.splitStr(items, "|");
			count+=sDetailStr.length;
		}else
		{
			 sDetailStr=null;
		}
	}

	public void setColor(int[] CoLor) {
		Color = CoLor;
	}

	public void measure(int x, int y, int width, int height) {
		this.mx = x;
		this.my = y;
		this.width = width;
		this.height = height;
	}

	public void paint(Graphics g) {
		g.setClip(mx, my, width, height);

		int x = mx;
		// Rows scrolled past start above the box, and the clip hides them.
		int y = my + 2-index * mItemHeight;
		if(count>mNumVisible)
		MyTools.drawRollArrow(g, null, null, mx + width - 15, my + 0x05, height - 0x0a,
				count, mNumVisible, index);
		// Matching colours draw plain text, otherwise a shadowed pair is drawn; Color[0..1] is
		// used for the title and Color[2..3] for the subtitle.
		if (Color[0] == Color[1]) {
			g.setColor(Color[0]);
			g.drawString(mTitle, x + 4, y+2, Graphics.TOP | Graphics.LEFT);
		} else {
			Tools.drawFontWithShadow2(g, mTitle, x + 4, y, Color[0], Color[1],
					Graphics.TOP | Graphics.LEFT);
		}
		y += mItemHeight;
		g.setColor(0XFFFFFF);
		int i;
		for (i = 0; i < mDetailStr.length; i++) {		
			g.drawString(mDetailStr[i], x + 4, y, Graphics.TOP | Graphics.LEFT);	
			y+=mItemHeight;
		}
		if (Color[2] == Color[3]) {
			g.setColor(Color[2]);
			g.drawString(sTitle, x + 4, y, Graphics.TOP | Graphics.LEFT);
		} else {
			Tools.drawFontWithShadow2(g, sTitle, x + 4, y, Color[2],
					Color[3], Graphics.TOP | Graphics.LEFT);
		}
		y += mItemHeight;
		g.setColor(0XFFFFFF);
		if(sDetailStr!=null)
			for (i = 0; i < sDetailStr.length; i++) {				
				// Each entry is comma-separated numbers whose first value is the kind: 1 item (id,
				// count), 2 equipment (id, always shown as X 1), 3 money amount, 5 experience
				// amount; any other kind draws nothing but still takes a row.
				short[] jlIntArr = Tools.splitStrToShortArr(sDetailStr[i],
						",");
				if (jlIntArr[0] == 1) {
					x= mx + 4;
					// Item data and images are loaded on demand before the lookup.
					GameData.readItemData();
					if (GameData.itemImg == null)
					GameData.initItemImg();
					if (GameData.itemImg[GameData.getItemSite(jlIntArr[1])] != null) {						
						g.drawImage(GameData.itemImg[GameData.getItemSite(jlIntArr[1])],
								x+
								GameData.itemImg[GameData.getItemSite(jlIntArr[1])]
										.getWidth() / 2, y - 2 + mItemHeight/2,
								Graphics.VCENTER | Graphics.HCENTER);
						x+=GameData.itemImg[GameData.getItemSite(jlIntArr[1])].getWidth();
					}					
					g.drawString(GameData.itemLib[GameData.getItemSite(jlIntArr[1])],
							x,y, Graphics.TOP | Graphics.LEFT);
					x+=Tools.myFont.stringWidth(GameData.itemLib[GameData.getItemSite(jlIntArr[1])])+5;
					g.drawString("X" +jlIntArr[2],
							x,y, Graphics.TOP | Graphics.LEFT);
				}else
				if (jlIntArr[0] == 2) {
					x= mx + 4;
					Equip.readEquipData();
					if (Equip.equipImg == null)
					Equip.initEquipImg();
					if (Equip.equipImg[GameData.getEquipSite(jlIntArr[1])] != null) {						
						g.drawImage(Equip.equipImg[GameData.getEquipSite(jlIntArr[1])],
								x+
								Equip.equipImg[GameData.getEquipSite(jlIntArr[1])]
										.getWidth() / 2, y - 2 + mItemHeight/2,
								Graphics.VCENTER | Graphics.HCENTER);
						x+=Equip.equipImg[GameData.getEquipSite(jlIntArr[1])].getWidth();
					}					
					g.drawString(Equip.equipLib[GameData.getEquipSite(jlIntArr[1])],
							x,y, Graphics.TOP | Graphics.LEFT);
					x+=Tools.myFont.stringWidth(Equip.equipLib[GameData.getEquipSite(jlIntArr[1])])+5;
					g.drawString("X 1",
							x,y, Graphics.TOP | Graphics.LEFT);
				}else
				if (jlIntArr[0] == 3) {
					x= mx + 4;
					if(money==null)
					money = Pool.getImageFromPool("/pic/D10.gf");
					g.drawImage(money, x+money.getWidth() / 2, y - 2 + mItemHeight/2,
								Graphics.VCENTER | Graphics.HCENTER);
					
					g.drawString("" + jlIntArr[1],money.getWidth()+x+5,
							y, Graphics.TOP | Graphics.LEFT);
				}else
				if (jlIntArr[0] == 5) {
					x= mx + 4;
					if(expImg==null)
					expImg = Pool.getImageFromPool("/icon/13.gf");
					g.drawImage(expImg, x+expImg.getWidth() / 2, y - 2 + mItemHeight/2,
								Graphics.VCENTER | Graphics.HCENTER);					
					g.drawString("经验", x+expImg.getWidth()+5, y, Graphics.TOP | Graphics.LEFT);
					g.drawString("" + jlIntArr[1],x+10+expImg.getWidth()+Tools.myFont.stringWidth("田田"),
							y, Graphics.TOP | Graphics.LEFT);
				}
				y+=mItemHeight;
			}
		// Resets the clip to the whole canvas so later drawing is not confined to this box.
		g.setClip(0, 0, SceneCanvas.self.getWidth(), SceneCanvas.self.getHeight());
	}
	
}
