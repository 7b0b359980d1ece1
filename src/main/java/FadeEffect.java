/*
 * Draws black full-screen transitions frame by frame and starts the game once a fade-out ends. A
 * caller picks a style with setType, then calls setFadeIn or setFadeOut to seed fadeX and raise
 * one flag, then calls paint each frame while inFading is true. paint draws only the pillar and
 * blind styles and moves fadeX one step per call. During a fade-in, key handling is switched off
 * through SceneCanvas.self.game.keyCt and switched back on at the end. The step is larger when
 * Config.model is one of a listed set of models.
 */
import javax.microedition.lcdui.Graphics;

public class FadeEffect
{

	/**
	 * Style codes compared with type in setFadeIn, setFadeOut and paint.
	 */
	public static byte TYPE_PILLAR = 0;

	public static byte TYPE_blind = 1;

	public static byte TYPE_Arcall = 2;

	public static byte TYPE_Arc = 3;

	public static byte COUNT = 2;

	int Radlengh;

	/**
	 * For pillar this is the x of the leftmost bar; for blind it is the side of every square.
	 */
	int fadeX;

	private boolean showFadeIn; // 是否播放淡入效果

	private boolean showFadeOut; // 是否播放淡出效果
	short toSceneNum;

	short toScenePos;

	private byte type = 0;

	/**
	 * Grid pitch for blind; it is also the largest square size, which fully covers a cell.
	 */
	int blindW = 30;


	/**
	 * Call this before setFadeIn or setFadeOut, because those seed fadeX from the current type.
	 */
	public void setType(int plagType)
	{
		type = (byte)plagType;
	}

	public void setFadeIn()
	{
		showFadeIn = true;
		showFadeOut = false;
		if (type == TYPE_PILLAR)
			fadeX = 0;
		else if (type == TYPE_blind)
			fadeX = blindW;
		else if (type == TYPE_Arc)
			Radlengh = 0;
		else if (type == TYPE_Arcall)
			Radlengh = 0;

	}

	/**
	 * Pillar starts one screen width to the left so the black block slides in from the left.
	 */
	public void setFadeOut()
	{
		showFadeIn = false;
		showFadeOut = true;
		if (type == TYPE_PILLAR)
			fadeX = -SceneCanvas.self.getWidth();
		else if (type == TYPE_blind)
			fadeX = 0;
		else
			fadeX = 0;

	}

	public boolean inFading()
	{
		if (showFadeIn || showFadeOut)
			return true;
		else
			return false;
	}

	// 记录淡出结束后要切换到的场景和位置
	public void setSceneAfterFadeOut(int sceneNum, int posNum)
	{
		// The values are narrowed to short, so values outside the short range wrap.
		toSceneNum = (short)sceneNum;
		toScenePos = (short)posNum;
	}


	public void paint(Graphics g)
	{

		if (type == TYPE_PILLAR)
		{
			if (showFadeIn) // 播放淡入效果
			{
				// Keys stay off for the whole fade-in and are turned back on only when it
				// finishes.
				SceneCanvas.self.game.keyCt = false;
				int colSpace = 20; // 每列的间距
				g.setColor(0x000000);
				g.fillRect(fadeX, 0, 4, SceneCanvas.self.getHeight());
				g.fillRect(fadeX + colSpace, 0, 8, SceneCanvas.self
						.getHeight());

				g.fillRect(fadeX + colSpace + colSpace, 0, 8 + 4, SceneCanvas.self
						.getHeight());

				g.fillRect(fadeX + colSpace * 3, 0, 8 + 8, SceneCanvas.self
						.getHeight());

				// The solid block starts 80px after the leading bar, so the bars read as a ragged
				// edge moving right.
				g.fillRect(fadeX + colSpace * 4, 0, SceneCanvas.self.getWidth(),
						SceneCanvas.self.getHeight());
				if (Config.model.equals("D608")
						|| Config.model.equals("N7610")
						|| Config.model.equals("E398")
						|| Config.model.equals("L6")
						|| Config.model.equals("L7")
						|| Config.model.equals("K1")
						|| Config.model.equals("N6230i"))
				{
					fadeX += 30; // 更新参数
				} else
					fadeX += 20;
				// With width 176 and step 20, fadeX runs 0, 20, …, 180, so the screen clears after
				// 9 frames.
				if (fadeX > SceneCanvas.self.getWidth()) // 已经完成淡入效果
				{
					showFadeIn = false;
					SceneCanvas.self.game.keyCt = true;
				}
			} else if (showFadeOut) // 播放淡出效果
			{
				// This is checked before drawing, so the frame with fadeX at 0 is still painted
				// fully black when the game starts.
				if (fadeX >= 0)
				{
					showFadeOut = false;
					SceneCanvas.self.game.start();
				}

				int colSpace = 20; // 每列的间距
				g.setColor(0x000000);
				g.fillRect(fadeX, 0, 4, SceneCanvas.self.getHeight());
				g.fillRect(fadeX + colSpace, 0, 8, SceneCanvas.self
						.getHeight());

				g.fillRect(fadeX + colSpace + colSpace, 0, 8 + 4, SceneCanvas.self
						.getHeight());

				g.fillRect(fadeX + colSpace * 3, 0, 8 + 8, SceneCanvas.self
						.getHeight());

				g.fillRect(fadeX, 0, SceneCanvas.self.getWidth(), SceneCanvas.self
						.getHeight());

				// The bars that trail the block's right edge shrink from 16px to 4px wide.
				g.fillRect(fadeX + SceneCanvas.self.getWidth() + colSpace - 16,
						0, 16, SceneCanvas.self.getHeight());
				g.fillRect(fadeX + SceneCanvas.self.getWidth() + colSpace * 2
						- 12, 0, 12, SceneCanvas.self.getHeight());

				g.fillRect(fadeX + SceneCanvas.self.getWidth() + colSpace * 3
						- 8, 0, 8, SceneCanvas.self.getHeight());

				g.fillRect(fadeX + SceneCanvas.self.getWidth() + colSpace * 4
						- 4, 0, 4, SceneCanvas.self.getHeight());
				if (Config.model.equals("D608")
						|| Config.model.equals("N7610")
						|| Config.model.equals("E398")
						|| Config.model.equals("L6")
						|| Config.model.equals("L7")
						|| Config.model.equals("K1")
						|| Config.model.equals("N6230i"))
				{
					// The step is clamped to 0 so the last frame lands exactly on full cover.
					if (fadeX + 30 <= 0)
						fadeX += 30;
					else
						fadeX = 0;
				} else if (fadeX + 20 <= 0)
					fadeX += 20;
				else
					fadeX = 0; // 更新参数
			}

		}
		else if (type == TYPE_blind)
		{
			// One extra cell covers any remainder; width 176 gives 176/30+1 = 6 columns, reaching
			// 180px.
			byte Xnum = (byte)(SceneCanvas.self.width / blindW + 1);
			byte Ynum = (byte)(SceneCanvas.self.height / blindW + 1);
			g.setColor(0);
			if (showFadeIn) // 播放淡入效果
			{
				SceneCanvas.self.game.keyCt = false;
				for (int i = 0; i < Xnum; i++)
				{
					for (int j = 0; j < Ynum; j++)
					{
						// Each square grows from the top-left corner of its cell, so the cells
						// tile the screen when fadeX equals blindW.
						g.fillRect(blindW * i, blindW * j, fadeX, fadeX);
					}
				}
				if (Config.model.equals("D608")
						|| Config.model.equals("N7610")
						|| Config.model.equals("E398")
						|| Config.model.equals("L6")
						|| Config.model.equals("L7")
						|| Config.model.equals("K1")
						|| Config.model.equals("N6230i"))
				{
					fadeX -= 5;
				} else
					fadeX -= 3; // 更新参数

				// From 30 in steps of 3 the size runs down to -3 after 11 frames.
				if (fadeX < 0)
				{// 已经完成淡入效果
					showFadeIn = false;
					SceneCanvas.self.game.keyCt = true;
				}
			} else if (showFadeOut) // 播放淡出效果
			{
				for (int i = 0; i < Xnum; i++)
				{
					for (int j = 0; j < Ynum; j++)
					{
						g.fillRect(blindW * i, blindW * j, fadeX, fadeX);
					}
				}

				// 更新参数
				if (Config.model.equals("D608")
						|| Config.model.equals("N7610")
						|| Config.model.equals("E398")
						|| Config.model.equals("L6")
						|| Config.model.equals("L7")
						|| Config.model.equals("K1")
						|| Config.model.equals("N6230i"))
				{
					fadeX += 5;
				} else
					fadeX += 3;
				// From 0 in steps of 3 this ends when the size reaches 33, and fadeX is reset for
				// the next use.
				if (fadeX > blindW)
				{ // 完成淡出效果
					showFadeOut = false;
					fadeX = 0;
					SceneCanvas.self.game.start();
				}
			}
		}
	}
}
