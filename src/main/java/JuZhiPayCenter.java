/*
 * Runs a modal points-payment dialog drawn on a MIDP Canvas. pay() stores the price, caption text
 * and listener, fetches the player's point balance through AppConnect and switches to the info
 * page. The host canvas must forward paint(), pointerPressed(), and keyPressed() with codes
 * already translated by Key.getGameAction. Confirming calls AppConnect.spendPoints: a Success
 * result shows the success page, and any other result tells the listener the payment failed.
 * Leaving the info or success page reports the outcome to the listener and returns to STATE_NONE.
 * The current state and the gold balance are static, so all instances share one dialog state.
 */
import com.juzi.main.AppConnect;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.meteoroid.core.MeteoroidActivity;

public class JuZhiPayCenter implements PayListener{
	/**
	 * State values double as indexes into infoStartLines, so each must stay below its length of
	 * 14.
	 */
	private static final byte STATE_NONE=0;
	private static final byte STATE_SHOWINFO=6;
	private static final byte STATE_SUCCESS=9;
	private static final byte STATE_FAILURE=11;
	
	private static short screenWidth=240;
	private static short screenHeight=320;
	private boolean swapSoftButton;
	
	/**
	 * Static, so paint and keyPressed of every instance read the same page; STATE_NONE draws no
	 * page and ignores keys.
	 */
	private static byte state;
	/**
	 * Balance string from getPoints; it stays null, or keeps its last value, when the fetch throws
	 * inside pay().
	 */
	static String gold;
	short currentPrice;
	/**
	 * Wrapped lines of the message painted last; keyPressed uses its length to limit scrolling, so
	 * the scroll limits depend on an earlier paint.
	 */
	private String[] msgArr;
	private boolean showScrollAlert;
	private String paySavedText=null;
	private String successMsg="恭喜你购买成功,感谢您对星河游戏的支持！按右软键返回享受更多精彩内容。";
	private final String failureMsg="购买失败，请返回重试";
	
    private PayListener theListener=null;
    private int contentColor=0xFFFFFF,menuColor=0x000000,grayColor=0x707070;
    private String showScrollAlertStr="请按下滚动看完再确定";
    /**
     * First visible message line for each page, indexed by the state value.
     */
    private byte[] infoStartLines=new byte[14];
    /**
     * Computed from the default 240x320 size; the constructor recomputes it for the real screen
     * height.
     */
    private short showLines=(short) ((screenHeight-(Tools.FONT_ROW_SPACE+4)*2) /Tools.FONT_ROW_SPACE);
    private String[] showScrollAlertStrArr=Tools.splitStringByWidth(showScrollAlertStr,screenWidth-8);
    //上下横边图片
    private Image topbarLogoImg;
    private Image topbarBackImg;
    private Image topbarUrlImg;
    private Image bottomBackImg;
    /**
     * Y at which message text starts, just below the top bar.
     */
    private byte topspace;
	/**
     * 创建支付(计费)控制对象
     * @param midlet 所属MIDlet(未使用)
     * @param cWidth 屏幕宽度
     * @param cHeight 屏幕高度
     */
    public JuZhiPayCenter(MIDlet midlet, int cWidth, int cHeight) {
        topbarLogoImg=Tools.getImageByPath("/ui/topbar_logo.gf");
        topbarBackImg=Tools.getImageByPath("/ui/topbar_back.gf");
        topbarUrlImg=Tools.getImageByPath("/ui/topbar_url.gf");
        bottomBackImg=Tools.getImageByPath("/ui/bottom_back.gf");
        // Example: a 29-px-high bar image gives topspace 31, the same value as the fallback used
        // when the image is missing.
        if(topbarBackImg!=null){
        	topspace=(byte) (topbarBackImg.getHeight()+2);
        }else{
        	topspace=31;
        }
        if(topbarUrlImg==null){
        	successMsg="恭喜你购买成功,感谢您对我们游戏的支持！按右软键返回享受更多精彩内容。";
        }
        // Screen size is static, so constructing an instance with another size changes the layout
        // for every instance.
        screenWidth=(short) cWidth;
        screenHeight=(short) cHeight;
        // Example: height 320 and a row space of 16 give (320-62)/16 = 16 visible lines.
        showLines=(short) ((screenHeight - 62) /Tools.FONT_ROW_SPACE);
        showScrollAlertStrArr=Tools.splitStringByWidth(showScrollAlertStr,screenWidth-8);
    }
    
    /**
     * Any chargeType other than 0 selects the failure page; result is ignored and the listener is
     * not called here.
     */
    @Override
    public void chargeResult(int chargeType,String result)
    {
        //购买成功的提示
    	if(chargeType==0){
    		state=STATE_SUCCESS;
    	}else{
    		state=STATE_FAILURE;  //出错了
    	}
    }
	/**
	 * Every press hides the scroll alert. keyCode is compared with Key.LEFT_SOFT, Key.RIGHT_SOFT
	 * and Canvas game actions, so it must already be translated; the raw value 8 is also accepted
	 * as confirm.
	 */
	public void keyPressed(int keyCode) {
		showScrollAlert=false;
		if (state == STATE_SHOWINFO) {
            if (keyCode==8||keyCode==Key.LEFT_SOFT) //左软按键(确定)
            {
        		System.out.println("111111");
                // Blocking call made while handling the key; only the exact string Success counts
                // as paid.
                String result=AppConnect.getInstance(MeteoroidActivity.self).spendPoints(currentPrice,MeteoroidActivity.self);
				
            	System.out.println("result="+result);
                // On success only the local page changes; the listener hears of it when the user
                // leaves the success page with the right soft key.
                if(result.equals("Success")){
                	this.chargeResult(0,"");
                }else{
                    // After a failed spend the dialog stays on the info page, so the user can
                    // retry or go back.
                    theListener.chargeResult(1, "");
                }
            }
            else if (keyCode==Key.RIGHT_SOFT) //右软键(取消)
            {
            	theListener.chargeResult(1, "用户退出付费");
                state=STATE_NONE;
            }else if(keyCode == Canvas.UP){
            	//上键
            	if(infoStartLines[state]>0){
	            	infoStartLines[state]--;
            	}
            }else if(keyCode == Canvas.DOWN){
            	//下键
            	if(msgArr != null && (msgArr.length - infoStartLines[state])>showLines){
	            	infoStartLines[state]++;
            	}
            }
        } else if (state==STATE_SUCCESS)//充值成功提示
        {
        	 
            if (keyCode==Key.RIGHT_SOFT) //右软键(返回)
            {
            	theListener.chargeResult(0, "");
                state=STATE_NONE;
            }else if(keyCode == Canvas.UP){
            	//上键
            	if(infoStartLines[state]>0){
	            	infoStartLines[state]--;
            	}
            }else if(keyCode == Canvas.DOWN){
            	//下键
        	if(msgArr != null && (msgArr.length - infoStartLines[state])>showLines){
	            	infoStartLines[state]++;
            	}
            }
        } 
        else if (state==STATE_FAILURE)//充值失败提示
        {
            if (keyCode==Key.RIGHT_SOFT) //右软键(返回)
            {
                // Going back from the failure page returns to the payment info and refreshes the
                // balance; an exception from getPoints here propagates to the caller.
                state=STATE_SHOWINFO;
				gold=AppConnect.getInstance(MeteoroidActivity.self).getPoints(MeteoroidActivity.self);
            }else if(keyCode == Canvas.UP){
            	//上键
            	if(infoStartLines[state]>0){
	            	infoStartLines[state]--;
	            	
            	}
            }else if(keyCode == Canvas.DOWN){
            	//下键
	            if(msgArr != null && (msgArr.length - infoStartLines[state])>showLines){
	            	infoStartLines[state]++;
            	}
            }
        }
	}
	/**
	 * Repaints the whole background and both bars every frame, then draws only the page for the
	 * current state.
	 */
	public void paint(Graphics g){
		g.setFont(Tools.myFont);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0x3E3830);
		g.fillRect(0, 0, screenWidth, screenHeight);
		paintBar(g);
		if(state==STATE_SHOWINFO){
			String msg;
			// The balance is shown only when one was fetched and the string does not contain
			// Error.
			if(gold!=null && !gold.contains("Error")){
				msg=paySavedText+"\n需金币"+currentPrice+"\n您拥有"+gold+"个金币，不足的话按确认会直接进入广告墙获取金币，不会产生任何信息费。";
			}else{
				msg=paySavedText+"\n需金币"+currentPrice+"\n如不足的话按确认会直接进入广告墙获取金币，不会产生任何信息费。";
			}
			msg+="\n（金币可以购买游戏中的功能、道具或兑换游戏币）";
			paintMsg(g, msg, true, true);
			
            //按钮
            g.setColor(menuColor);
            if (!swapSoftButton) {
				// Confirm is drawn gray until the message is scrolled to its end, which is the
				// same test keyPressed uses for scrolling down.
				if (msgArr != null
						&& (msgArr.length - infoStartLines[state]) > showLines) {
					g.setColor(grayColor);
				}
            	// A bottom anchor (29-FONT_ROW_SPACE)/2 above the screen edge centres one text row
            	// in the 29-px bottom band; with a row space of 13, the text bottom sits 8 px up.
            	g.drawString("确定", 4,screenHeight-(29-Tools.FONT_ROW_SPACE)/2, Graphics.BOTTOM|Graphics.LEFT);
            	g.setColor(menuColor);
            	g.drawString("返回",screenWidth-4,screenHeight-(29-Tools.FONT_ROW_SPACE)/2 , Graphics.BOTTOM|Graphics.RIGHT);
			} else {
				if (msgArr != null
						&& (msgArr.length - infoStartLines[state]) > showLines) {
					g.setColor(grayColor);
				}
				g.drawString("确定", screenWidth - 4,screenHeight-(29-Tools.FONT_ROW_SPACE)/2 , Graphics.BOTTOM
								| Graphics.RIGHT);
				g.setColor(menuColor);
				g.drawString("返回", 4,screenHeight-(29-Tools.FONT_ROW_SPACE)/2 , Graphics.BOTTOM | Graphics.LEFT);
				
            }
            // Centres a framed box on the alert lines: its top is (screenHeight - lines*row)/2 - 2
            // and its height is lines*row + 4, leaving 2 px above and below the text.
            if(showScrollAlert&&showScrollAlertStrArr!=null){
				g.setColor(0xEAE3DC);
				g.fillRect(2, (screenHeight-showScrollAlertStrArr.length*Tools.FONT_ROW_SPACE)/2-2, screenWidth-4, 4+showScrollAlertStrArr.length*Tools.FONT_ROW_SPACE);
				g.setColor(0);
				g.drawRect(2, (screenHeight-showScrollAlertStrArr.length*Tools.FONT_ROW_SPACE)/2-2, screenWidth-4, 4+showScrollAlertStrArr.length*Tools.FONT_ROW_SPACE);
				g.setColor(0);
				for (int i = 0; i < showScrollAlertStrArr.length; i++) {
					g.drawString(showScrollAlertStrArr[i], 4, (screenHeight-showScrollAlertStrArr.length*Tools.FONT_ROW_SPACE)/2-1+Tools.FONT_ROW_SPACE*i, 0);
				}
            }
        } else if(state==STATE_SUCCESS){
        	paintMsg(g, successMsg, true, true);
    		g.setColor(menuColor);
			if (!swapSoftButton) {
	            g.drawString("返回",screenWidth-4,
	            		screenHeight-(29-Tools.FONT_ROW_SPACE)/2, Graphics.BOTTOM|Graphics.RIGHT);
			}else{
	            g.drawString("返回",4,screenHeight-(29-Tools.FONT_ROW_SPACE)/2, Graphics.BOTTOM|Graphics.LEFT);
			}
    	}else if(state==STATE_FAILURE){
       		paintMsg(g,failureMsg, true, true);
    		g.setColor(menuColor);
			if (!swapSoftButton) {
	            g.drawString("返回",screenWidth-4,
	            		screenHeight-(29-Tools.FONT_ROW_SPACE)/2, Graphics.BOTTOM|Graphics.RIGHT);
			}else{
	            g.drawString("返回",4,screenHeight-(29-Tools.FONT_ROW_SPACE)/2, Graphics.BOTTOM|Graphics.LEFT);
			}
    	}
	}
	private void paintBar(Graphics g) {
		if(topbarBackImg!=null){
			// Tiles from x=0 in steps of the image width; the last tile may run past the right
			// edge and is clipped.
			for(int i =0;i<screenWidth;i+=topbarBackImg.getWidth()){
				g.drawImage(topbarBackImg,i,0,Graphics.TOP|Graphics.LEFT);
			}
		}else{
			g.setColor(0xEFEBE7);
			g.fillRect(0, 0, screenWidth,29);
		}
        if(topbarLogoImg!=null){
	        //左上角
	        g.drawImage(topbarLogoImg,4,0,Graphics.TOP|Graphics.LEFT);
        }else{
        	Tools.drawFontWithShadow(g,"支付信息",screenWidth/2,(29-Tools.FONT_ROW_SPACE)/2,
        			0xE04812, 0xFFFFFF ,Graphics.TOP|Graphics.HCENTER);
        }
        //右上角
		if(screenWidth>128 && topbarUrlImg!=null){
			
			// Drawn only on screens wider than 128 px, right-aligned 4 px from the edge.
			g.drawImage(topbarUrlImg,screenWidth-4,0,Graphics.TOP|Graphics.RIGHT);
		}
	/*下横边处理*/
		if(bottomBackImg!=null){
			for(int i =0;i<screenWidth;i+=bottomBackImg.getWidth()){
				// Anchoring at the bottom of screenHeight keeps each tile flush with the lower
				// edge whatever the image height.
				g.drawImage(bottomBackImg,i,screenHeight,Graphics.BOTTOM|Graphics.LEFT);
			}
		}else{
			g.setColor(0xEFEBE7);
			g.fillRect(0,screenHeight-29,screenWidth,29);
		}
	}
	/**
	 * Dark while more lines lie below the visible window, gray otherwise; the apex is at point_y,
	 * with an 8-px base 4 px above it.
	 */
	private void paintDownTriangle(Graphics g,int point_x,int point_y){
		if(msgArr != null && (msgArr.length - infoStartLines[state])>showLines){
			g.setColor(menuColor);
		}else{
			g.setColor(grayColor);
		}
		g.fillTriangle(point_x, point_y, point_x+4, point_y-4, point_x-4, point_y-4);
	}
	
	private void paintMsg(Graphics g,String msg,boolean showBar,boolean showArrow){

		// Lines break at each newline and wrap at screenWidth-4 px.
		msgArr = Tools.splitStr(msg,"\n", screenWidth-4);
		g.setColor(contentColor);
		// Draws at most showLines rows from the page's scroll offset, each FONT_ROW_SPACE below
		// the last, starting at topspace.
		for ( int i = infoStartLines[state]; msgArr!=null && i < msgArr.length && i < infoStartLines[state] + showLines; i++) 
		{
			g.drawString(msgArr[i], 2,topspace+(i-infoStartLines[state])*Tools.FONT_ROW_SPACE, 0);
		}
		//底部居中显示上下箭头
		if(showArrow){
			// The up arrow sits 10 px above the down arrow, both centred horizontally near the
			// bottom.
			paintUpTriangle(g,screenWidth/2,screenHeight-19);
			paintDownTriangle(g, screenWidth/2,screenHeight-9);
		}
	}
	
	/**
	 * Gray when already at the first line; the apex is at point_y, with a 10-px base 5 px below
	 * it.
	 */
	private void paintUpTriangle(Graphics g,int point_x,int point_y){
		if(infoStartLines[state] == 0){
			g.setColor(grayColor);
		}else{
			g.setColor(menuColor);
		}
		g.fillTriangle(point_x, point_y, point_x-5, point_y+5, point_x+5, point_y+5);
	}
	/**
	 * A tap in the 64x32 box at either bottom corner acts as the soft key whose label is drawn
	 * there, following swapSoftButton.
	 */
	public void pointerPressed(int x, int y) {
		if (Tools.checkBoxInter(0, screenHeight - 32, 64, 32, x, y, 1, 1)) {
			if (!swapSoftButton) {
				keyPressed(Key.LEFT_SOFT);
			} else {
				keyPressed(Key.RIGHT_SOFT);
			}
		} else if (Tools.checkBoxInter(screenWidth - 64, screenHeight - 32, 64,32, x, y, 1, 1)) {
			if (!swapSoftButton) {
				keyPressed(Key.RIGHT_SOFT);
			} else {
				keyPressed(Key.LEFT_SOFT);
			}
		}
	}
	/**
	 * Rewrites successMsg so the soft key it names matches the side where Back is drawn; the
	 * wording variant still depends on whether the top-bar right image loaded, as in the
	 * constructor.
	 */
	public void setSwapSoftButton(boolean swapSoftButton) {
		this.swapSoftButton = swapSoftButton;
		if(swapSoftButton){
			if(topbarUrlImg==null){
				successMsg="恭喜你购买成功,感谢您对我们游戏的支持！按左软键返回享受更多精彩内容。";
			}else{
				successMsg="恭喜你购买成功,感谢您对星河游戏的支持！按左软键返回享受更多精彩内容。";
			}
		}else{
			if(topbarUrlImg==null){
					successMsg="恭喜你购买成功,感谢您对我们游戏的支持！按右软键返回享受更多精彩内容。";
			}else{
				successMsg="恭喜你购买成功,感谢您对星河游戏的支持！按右软键返回享受更多精彩内容。";
			}
		}
	}
	@Override
	public void saveBuyInfo(String paySavedText) {
		//空方法
	}
	/**
	 * Must be called before the dialog shows anything. The price is cast to short, so amounts
	 * above 32767 wrap. A failed balance fetch is only logged.
	 */
	public final void pay(int gold,String text,PayListener theListener){
		this.theListener = theListener;
		currentPrice=(short) gold;
		paySavedText=text;
		// The page is set before the fetch, so the dialog shows even if getPoints throws.
		state=STATE_SHOWINFO;
		try{
			this.gold=AppConnect.getInstance(MeteoroidActivity.self).getPoints(MeteoroidActivity.self);
			System.out.println("gold="+this.gold);
		}catch(Exception e){
			System.out.println("向服务器获取桔子数异常");
		}
	}
}
