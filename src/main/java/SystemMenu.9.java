import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Pet screen renderer. The pet list, the state and the selection are static, so every instance
 * draws the same pets. Drawing assumes layout, the images and the zhiru animations have been set
 * up first.
 */
public class SystemMenu implements PayListener {

    public static String[] petShowlist;
    public static byte petState;            //宠物界面状态:0宠物列表,1菜单,2宠物详情,3抛弃确认,4提示信息,5宠物技能,7植入,8提炼确认

    public static PetData[] pets;       //所有宠物信息
    static byte petsInsideIndex;            //菜单索引
    static String[][] petstdata;
    public static String showMessage;
    /**
     * 技能状态 0:技能列表,1:技能详情
     */
    public static byte Pet_skillState=0;
    static short equipShowRow = 6;
    static short equipShowLine = 2;
    public static int[] petShowMenu;

    Image D02;
    Image D05;
    Image D13;
    ColorfulText colorText;
    Image common_number;
    Image ok_no;
    public PetListView petList;             //宠物列表
    Animate petShowAv;           //宠物动画
    public ListView petSkillViewList;    //技能view
    byte shake;

    Image shulian;
    Image tzjy;
    Image arrow;
    Image zhiruImg;
    Image number05;

    /**
     * 左右两侧植入位置的动画
     */
    Animate zhiruAv1,zhiruAv2;

    /**
     * 0:选择植入位置,1:选择植入材料,2:植入成功
     */
    public byte zhiru=0;

    public boolean leftPlay=false,rightPlay=false;

    public int ImageWid = 193;
    int image1Height = 0;
    int image2Height = 0;
    int image1Wid = 0;

    public int MENUWID = 0;
    int petAddFyIdex = 0;   //改变界面所用的页数索引
    int petAddIdx = 0;      //索引
    int positionIdx = 0;    //改变界面所用到的 位置

    byte[][] zhiruItem = null;
    int ztjxCount = 1;
    int ztjyIndx = 0;

    int[] layout;

    int screenSizeW;
    int screenSizeH;

    /**
     * Draws three rows h apart, reading para[0..2]. Note that this method takes (h, w) but passes
     * them on as (w, h).
     */
    private void drawRoleAtt2(Graphics g, int x, int y, int h, int w, int[] para) {
        for (int i = 0; i < 3; i++) {
            drawRoleAtt2ByItem(g, x, y + i * h, w, h, i, para);
        }

    }

    /**
     * The background is the fourth of four equal horizontal strips of D05, cut to width w. The
     * icon is frame index + 3 of D13's ten vertical frames, so rows 0–2 use frames 3–5. Anchor 20
     * is TOP|LEFT.
     */
    private void drawRoleAtt2ByItem(Graphics g, int x, int y, int w, int h,
            int index, int[] para) {
        g.drawRegion(D05, 0, (D05.getHeight() >> 2) * 3, w,
                D05.getHeight() >> 2, 0, x, y + 3, 20);

        Tools.drawClipImg(g, D13, D13.getWidth(),
                D13.getHeight() / 10, index + 3, x, y - 8, 20, 0);
        Tools.drawNumberImage(g, para[index], x + D13.getWidth(),y - 4,
                common_number, 6, 7, 20);
    }

    /**
     * zhiruAv1 and zhiruAv2 must already exist. Clears the scroll, the selection, the slot
     * position and the cached material list, and returns implanting to step 0.
     */
    public void resetPetData() {
        petAddFyIdex = 0;
        petAddIdx = 0;
        positionIdx = 0;
        zhiruItem = null;
        zhiru=0;
        zhiruAv1.setFrame(0);
        zhiruAv2.setFrame(0);
    }

    private void drawPetsInfo(Graphics g) {
        // A null pet array means no pets. Only a message is drawn and every other state is
        // ignored.
        if (pets == null) {
            g.setColor(0xffffff);
            g.drawString("没有宠物", screenSizeW / 2, screenSizeH / 2 + image2Height / 2, 17);
            return;
        }

        // These states share the list background. States 1, 3 and 8 then draw their menu or
        // confirmation on top.
        if (petState == 0 || petState == 1 || petState == 3 || petState == 8) {
            if (petList != null) {
                petList.paint(g);

                int image1Y = layout[1] + layout[3] + image1Height;

                int img2Height = image2Height / 4;
                if (petShowAv != null) {
                    // Clip to the left half so the animation cannot spill over the attribute
                    // panel. The clip is restored to full screen right after, because later
                    // drawing relies on it.
                    g.setClip(layout[0], image1Y, ImageWid/2, image2Height);
                    MyTools.playOneAni(g, petShowAv,
                            layout[0] - 10 + layout[2] / 4, image1Y + image2Height, true, 0);
                    g.setClip(0, 0, screenSizeW, screenSizeH);
                }

                int starX = layout[0] + layout[2] / 2;
                int starW = layout[2] / 8;

                // Only the first four btBatAttrib values are shown, each only when above zero.
                // Each uses one quadrant of D02: [0] bottom-right, [1] top-right, [2] top-left,
                // [3] bottom-left. starX moves by layout[2]/8 only after a drawn icon, so the
                // shown ones pack left with no gaps.
                if (pets[petList.getPotion()].btBatAttrib != null &&
                        D02 != null) {
                    if (pets[petList.getPotion()].btBatAttrib[0] > 0) {
                        g.drawRegion(D02, D02.getWidth() / 2,
                                D02.getHeight() / 2, D02.getWidth() / 2,
                                D02.getHeight() / 2, 0, starX, image1Y +img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[0],
                                starX +D02.getWidth() / 2,image1Y + img2Height / 2,
                                common_number, 6, 7, 0x6);
                        starX += starW;

                    }
                    if (pets[petList.getPotion()].btBatAttrib[1] > 0) {
                        g.drawRegion(D02, D02.getWidth() / 2, 0,
                                D02.getWidth() / 2, D02.getHeight() / 2,
                                0, starX, image1Y +img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[1],
                                starX +
                                D02.getWidth() / 2,
                                image1Y + img2Height / 2, common_number,
                                6, 7, 0x6);
                        starX += starW;

                    }

                    if (pets[petList.getPotion()].btBatAttrib[2] > 0) {
                        g.drawRegion(D02, 0, 0, D02.getWidth() / 2,
                                D02.getHeight() / 2, 0, starX, image1Y + img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[2],
                                starX + D02.getWidth() / 2,
                                image1Y + img2Height / 2, common_number, 6, 7, 0x6);
                        starX += starW;

                    }

                    if (pets[petList.getPotion()].btBatAttrib[3] > 0) {
                        g.drawRegion(D02, 0, D02.getHeight() / 2,
                                D02.getWidth() / 2, D02.getHeight() / 2,
                                0, starX, image1Y + img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[3],
                                starX + D02.getWidth() / 2,
                                image1Y + img2Height / 2, common_number, 6, 7, 0x6);
                    }
                }

                int img2StarX = layout[0] + layout[2] / 2 - 4;
                int img2StarY = image1Y + img2Height + 10;
                // The same three petStData pairs (1/2, 4/5, 13/14) feed drawRoleAtt here, in
                // drawPetSkill and in drawOnePetInfo. Change them together to keep the screens
                // consistent.
                int[][] para = new int[3][2];
                para[0][0] = pets[petList.getPotion()].petStData[1];
                para[0][1] = pets[petList.getPotion()].petStData[2];
                para[1][0] = pets[petList.getPotion()].petStData[4];
                para[1][1] = pets[petList.getPotion()].petStData[5];
                para[2][0] = pets[petList.getPotion()].petStData[13];
                para[2][1] = pets[petList.getPotion()].petStData[14];
                drawRoleAtt(g, img2StarX, img2StarY, img2Height, para);
            }

            if (petState != 0) {
                if (petState == 1) {
                    int menuW = 16;
                    short menuX;
                    short menuY;
                    // Width fits two characters plus 10 px of padding.
                    short w = (short) (Tools.myFont.stringWidth("佳佳") + 10);
                    // Menu height is 16 px per entry plus 2 px per gap between petShowlist lines.
                    // For 4 entries and 4 lines that is 64 + 6 = 70.
                    short h = (short) (petShowMenu.length * menuW +
                            ((petShowlist.length - 1)<<1));
                    // Centred vertically, then raised by two font row spaces.
                    menuY = (short) ((screenSizeH - h) / 2 - (Tools.FONT_ROW_SPACE<<1));
                    menuX = (short) (screenSizeW / 2);
                    drawFlickFram(g, petShowMenu, petsInsideIndex, menuX,
                            menuY + 6, w, h, 0x67464D);
                } else if (petState == 3) {
                    MyTools.drawShowAlert(g,
                            "确定要抛弃宠物： " + pets[petList.getPotion()].petName +
                            "？", null, ok_no, screenSizeW, screenSizeH);
                } else if (petState == 8) {
                    MyTools.drawShowAlert(g, "是否提炼获得该宠物能力基因，提炼后宠物会消失？",
                            null, ok_no, screenSizeW, screenSizeH);
                } else if (petState == 4){
                    MyTools.drawShowAlert(g, showMessage, null, ok_no, screenSizeW, screenSizeH);
                }
            }
        } else if (petState == 2) {
            drawOnePetInfo(g, pets[petList.getPotion()]);
        } else if (petState == 5) {
            drawPetSkill(g, pets[petList.getPotion()], true);
        } else if (petState == 7) {
            int image1X = layout[0] + 7;
            int image1Y = layout[1] + layout[3] + 6;
             Tools.drawFontWithShadow2(g, pets[petList.getPotion()].petName, screenSizeW>>1, image1Y,
                     0x90FEFB, 0x083EAB, Graphics.HCENTER | Graphics.TOP);

            if(petShowAv!=null){
                MyTools.playOneAni(g, petShowAv, screenSizeW>>1, screenSizeH>>1, true, 0);
            }

            // The slot animations advance one frame per paint, and only while their play flag is
            // set. Each flag drops once its animation reaches the last frame, so the effect plays
            // once per trigger.
            zhiruAv1.setPosition(image1X + 23,layout[1] + layout[3] + MENUWID / 2);
            zhiruAv1.paint(g);
            if(leftPlay) zhiruAv1.nextFrame(true);
            zhiruAv2.setPosition(layout[2] - 34 + image1X, layout[1] + layout[3] + MENUWID / 2);
            zhiruAv2.paint(g);
            if(rightPlay) zhiruAv2.nextFrame(true);
            // Either animation resting on its last frame forces zhiru to 2 on every paint. Only
            // resetPetData, by rewinding both frames to 0, lets the implant screen leave the
            // success alert.
            if(zhiruAv1.getFrame()>=zhiruAv1.getFrameLength()-1){
                leftPlay=false;
            }
            if(zhiruAv2.getFrame()>=zhiruAv2.getFrameLength()-1){
                rightPlay=false;
            }
            if(zhiruAv1.getFrame()>=zhiruAv1.getFrameLength()-1 || zhiruAv2.getFrame()>=zhiruAv2.getFrameLength()-1){
                zhiru=2;
            }

            for (int i = 0; i < 2; i++) {
                drawOutLine(g,
                        image1X + (layout[2] - 34) * i,
                        image1Y, 0xEDDFEC, 0x6A425D);
                // A zhiru slot holds the item id in [1], where 0 means empty. A nonzero [0] marks
                // the item as already implanted, which adds the "[已植入]" tag below.
                if (pets[petList.getPotion()].zhiru[i][1] != 0) {
                    int arraySide = GameData.getItemSite(pets[petList.getPotion()].zhiru[i][1]);
                    // getItemSite returns -1 for an id it cannot place. The icon is skipped then,
                    // instead of indexing itemImg with -1.
                    if(arraySide!=-1 && GameData.itemImg[arraySide] != null)
                        g.drawImage(GameData.itemImg[arraySide],
                            image1X + 11 + (layout[2] - 34) *
                                i, image1Y + 11, 0x03);
                }
            }
            if (zhiru == 0) {
                if (arrow != null) {
                    /** 选择的箭头 */
                    g.drawRegion(arrow, 0, 0, 15, 15, 0,
                        image1X + positionIdx * (layout[2] - 34) + shake,
                        image1Y + 11, 0x03);

                    // The hint text fills the bottom third of the image1Height band. With
                    // image1Height 90 it starts 60 px down and is 30 px tall.
                    int strStarY = layout[1] + layout[3] + (image1Height * 2 / 3); //提示文字的y坐标
                    int strH = image1Height / 3;

                    if(colorText!=null)colorText.clear();
                    else colorText = new ColorfulText();
                    if (pets[petList.getPotion()].zhiru[positionIdx][1] != 0) {
                        int arraySide = GameData.getItemSite(
                                pets[petList.getPotion()].zhiru[positionIdx][1]);
                        if (zhiruItem != null && petAddIdx < zhiruItem.length) {
                            String str = GameData.itemLib[arraySide];
                            if (pets[petList.getPotion()].zhiru[positionIdx][0] != 0) {
                                str += "[已植入]";
                            }
                            colorText.addText(str, layout[2] - 12, null, 0x90FEFB);
                            colorText.addText(GameData.itemNote[arraySide], layout[2] - 12, null, 0x90FEFB);
                        }
                    }

                    colorText.addText("O键选择物品,选择好植入的材料,O键进行植入", layout[2] - 12,
                            null, 0x90FEFB);
                    // The visible line count is the box height divided by FONT_ROW_SPACE.
                    colorText.setPos(layout[0] + 4, strStarY, layout[2] - 12, strH, strH / Tools.FONT_ROW_SPACE);
                    colorText.drawColorTextNew(g, colorText, 1, true, false);
                }
            } else if (zhiru == 1) {
                g.setColor(0x232426);
                g.fillRect(layout[0] + 3, layout[1] + layout[3] + 105,
                        image1Wid - 3, 2);
                g.setColor(0xD6E4E4);
                g.fillRect(layout[0] + 4, layout[1] + layout[3] + 106,
                        image1Wid - 5, 1);

                g.drawImage(zhiruImg, layout[0] + 3, layout[1] + layout[3] + MENUWID / 2,
                        0x14);
                int equipX = layout[0] + 15;
                int equipY = layout[1] + layout[3]+ 115;
                int equipShowSpace = 26;

                for (int i = 0; i < equipShowLine; i++) {
                    for (int j = 0; j < equipShowRow; j++) {
                        drawOutLine(g, equipX + equipShowSpace * j,
                                    equipY + equipShowSpace * i, 0xEDDFEC, 0x6A425D);

                        // Grid cell to item index is petAddFyIdex * equipShowRow + i *
                        // equipShowRow + j, so petAddFyIdex counts scrolled rows, not pages. With
                        // 6 columns, scroll 1, row 1, column 2 gives 6 + 6 + 2 = 14. Cells past
                        // the end of zhiruItem get only an outline.
                        if (zhiruItem != null &&
                            petAddFyIdex * equipShowRow + j +
                                equipShowRow * i < zhiruItem.length) {
                            int arraySide = GameData.getItemSite(
                                    zhiruItem[
                                    petAddFyIdex * equipShowRow + j +
                                    equipShowRow * i][0]);
                            if(arraySide!=-1 && GameData.itemImg[arraySide] != null)
                                g.drawImage(GameData.itemImg[arraySide],
                                        equipX +11 + equipShowSpace * j,
                                        equipY +11 +
                                        equipShowSpace * i, Graphics.HCENTER | Graphics.VCENTER);

                            // zhiruItem rows hold the item id in [0] and the count in [1]. The
                            // count is drawn centred under the icon.
                            Tools.drawNumberImage(g,
                                    zhiruItem[
                                    petAddFyIdex * equipShowRow + j +
                                    equipShowRow * i][1],
                                    equipX +11 + equipShowSpace * j,
                                    equipY + 20 + equipShowSpace *
                                    i, common_number, 6, 7, 0x21);
                        }
                    }
                }

                if(colorText!=null)colorText.clear();
                else colorText = new ColorfulText();
                // The description box gets what is left of zhiruImg below the grid: 2 rows × 26
                // px, so 52 px less than the image.
                int itemDesH = zhiruImg.getHeight() - equipShowLine * equipShowSpace;

                if (zhiruItem != null && petAddIdx < zhiruItem.length) {
                    int arraySide = GameData.getItemSite(zhiruItem[petAddIdx][0]);
                    colorText.addText(
                            GameData.itemLib[arraySide],
                            layout[2] - 12, null, 0xD1F9F9);
                    colorText.addText(GameData.itemNote[arraySide], layout[2] - 12,
                                                      null, 0xD1F9F9);
                    colorText.setPos(layout[0] + 4, equipY + equipShowLine * 22, layout[2] - 12, itemDesH, itemDesH / Tools.FONT_ROW_SPACE);
                    colorText.drawColorTextNew(g, colorText, 1, true, false);
                }


                // The arrow cell is relative to the scrolled window. Column is petAddIdx % 6 and
                // row is petAddIdx / 6 - petAddFyIdex, so index 14 at scroll 1 lands on column 2,
                // row 1. A petAddIdx outside the two visible rows puts the arrow off the grid.
                short rollArrX = (short) (petAddIdx % equipShowRow);
                short rollArrY = (short) (petAddIdx / equipShowRow - petAddFyIdex);
                if (arrow != null) {
                    /** 选择的箭头 */
                    g.drawRegion(arrow, 0, 0, 15, 15, 0,
                            equipX + rollArrX * equipShowSpace + shake,
                            equipY +11 + rollArrY * equipShowSpace,0x03);
                }

                // With the default 6 columns, 18 / equipShowRow evaluates to 3.
                MyTools.drawRollArrow(g, null, null,
                                      layout[0]+ layout[2] - 20, equipY,
                                      equipShowSpace * equipShowLine, 18 / equipShowRow,
                                      equipShowLine, petAddFyIdex);

                g.setClip(0, 0, screenSizeW, screenSizeH);
            } else if (zhiru == 2) {
                MyTools.drawShowAlert(g, "恭喜您," + pets[petList.getPotion()].petName + "植入成功!! ", null,
                                      null, screenSizeW,
                                      screenSizeH);
            }
        }
    }

    private void drawPetSkill(Graphics g, PetData pet, boolean drawA) {
        int img1StarX;
        int img1Height = image1Height;

        int startX;
        int startY;
        if (petShowAv != null) {
            g.setClip(layout[0], layout[1]+layout[3], layout[2]/2, image1Height);
            MyTools.playOneAni(g, petShowAv,
                               layout[0]-8 + (layout[2] >> 2),
                               layout[1]+layout[3] + image1Height, true,
                               0);
            g.setClip(0, 0, screenSizeW, screenSizeH);
        }
        img1StarX = layout[0] + layout[2] / 2;

        startY = layout[1]+layout[3];
        Tools.drawFontWithShadow2(g, pet.petName, img1StarX-10, startY+4,0x90FEFB, 0x083EAB, 0x14);
        startY +=img1Height/4;
        int[][] para = new int[3][2];
        para[0][0] = pet.petStData[1];
        para[0][1] = pet.petStData[2];
        para[1][0] = pet.petStData[4];
        para[1][1] = pet.petStData[5];
        para[2][0] = pet.petStData[13];
        para[2][1] = pet.petStData[14];
        drawRoleAtt(g, img1StarX-4, startY+10, img1Height/4, para);

        if(Pet_skillState==0){
            startX = layout[0];
            startY = layout[1]+layout[3] + image1Height;
            if(petSkillViewList!=null)
                petSkillViewList.paint(g);

            startX += ImageWid/2;
            startY += image2Height;
            if(shulian!=null){
                 g.drawImage(shulian, startX,startY, 0x21);
                 startX += shulian.getWidth()+15;
            }
            int skillExp = pets[petList.getPotion()].petStSkill[petSkillViewList.getIndex()].skillExp;

            Tools.drawNumberImage(g,skillExp,startX,startY,common_number,6,7,0x28);
            // The glyph at x 60 is the eleventh 6-px cell of common_number. It sits between
            // skillExp, which is right-aligned and ends at startX, and upExp, which starts 6 px
            // later.
            g.drawRegion(common_number, 60, 0, 6, 7, 0, startX, startY, Graphics.BOTTOM | Graphics.LEFT);

            int upExp = 0;

            // Skills with an ID in this list always show 0 as the upper value.
            if(!Tools.intArrContain(new short[]{7, 29, 30, 31, 32,35, 36, 37, 38}, petSkillViewList.getID(petSkillViewList.getIndex())))
                upExp = pets[petList.getPotion()].petStSkill[petSkillViewList.getIndex()].upExp;
            Tools.drawNumberImage(g, upExp, startX+ 6, startY, common_number, 6,7, 0x24);
        }else if(Pet_skillState==1){
            if(colorText!=null) colorText.clear();
            else colorText = new ColorfulText();

            int skillSide = GameData.getSkillSite(petSkillViewList.getID(petSkillViewList.getIndex()));

            // Skill images are loaded on first use and kept.
            if (Skill.skillImgArr == null) {
                Skill.initSkillImg();
            }
            g.drawImage(Skill.skillImgArr[skillSide],
                    layout[0] + 10,layout[1] + layout[3]+ image1Height + 2, 0x14);
            Tools.drawFontWithShadow(g, Skill.skillLib[skillSide],
                                     layout[0] + 15 +
                                     Skill.skillImgArr[skillSide].getWidth(),layout[1] + layout[3]+ image1Height + 2, 0xFCFFE7, 0x5C1D4A, 0x14);
            if(number05 ==null){
                number05 = Pool.getImageByBytesFromPool("/pic/number05.gf", 2);
            }

          // The level is right-aligned (0x18) to end 30 px past centre. "级" starts at 45 px,
          // leaving a fixed gap.
          Tools.drawFontWithShadow(g, (int) pets[petList.getPotion()].petStSkill[petSkillViewList.getIndex()].level+"",
                                    layout[0] + 30 + layout[2]/2,
                                    layout[1] + layout[3]+ image1Height + 2, 0xFE8AAF, 0x862423, 0x18);
            Tools.drawFontWithShadow(g, "级", layout[0] + 45 + layout[2]/2 ,
                                    layout[1] + layout[3]+ image1Height + 2, 0xFCFFE7, 0x5C1D4A, 0x14);

            colorText.addText(Skill.skillNote[skillSide], image1Wid-10,
                              null, 0xffffff);
            // Text height is image2Height minus one row space and 3 px. The line count follows
            // from FONT_ROW_SPACE.
            colorText.setPos(layout[0] + 4,layout[1] + layout[3]+ image1Height +Tools.FONT_ROW_SPACE,image1Wid-10,image2Height-Tools.FONT_ROW_SPACE-3,(image2Height-Tools.FONT_ROW_SPACE-3)/Tools.FONT_ROW_SPACE);
            colorText.drawColorTextNew(g, colorText,1, true, false);

        }
    }

    private void drawOnePetInfo(Graphics g, PetData pet) {
        drawSpriteAtt(g, pet.btBatAttrib);

        int img1StarX = layout[0] + 4;
        // One fifth of image2Height is the row unit: gene icons sit 3 units down and their
        // description 4 units down, 2 units tall.
        int img1Height = image2Height / 5;
        int img1StarY = layout[1] + layout[3]+image1Height;

        if (petShowAv != null) {
            g.setClip(img1StarX, layout[1]+layout[3],layout[2]/2, image1Height);
            MyTools.playOneAni(g, petShowAv,
                               img1StarX-8 + (layout[2]>>2), img1StarY, true,
                               0);
            g.setClip(0, 0, screenSizeW, screenSizeH);
        }

        Tools.drawFontWithShadow2(g, pet.petName, img1StarX + 4,
                               img1StarY, 0x90FEFB, 0x083EAB, 0x24);
        Tools.drawFontWithShadow2(g, pet.petStData[0] + "  级", img1StarX + 12 + Tools.myFont.stringWidth(pet.petName),
                                img1StarY, 0xFDFFEA, 0x5D1E4D, 0x24);

        if(tzjy!=null)g.drawImage(tzjy,img1StarX + 4, img1StarY + img1Height * 3, 20);
        else
        Tools.drawFontWithShadow2(g, "特征基因:",
                img1StarX + 4, img1StarY + img1Height * 3, 0xFEEC4C, 0x8B4919, 0x14);
        // Item names must be loaded before getItemSite and itemLib are used below.
        if (GameData.itemLib==null) {
            GameData.readItemData();
        }

        if(colorText!=null)colorText.clear();
        else colorText = new ColorfulText();

        // The gene is parsed once per pet from column 18 of the data row for id - 1, so ids start
        // at 1. The table is read once and shared statically.
        if(pet.gene==null){
            if(petstdata==null){
                String petFile = Tools.readUTFFile("/bin/petdata.bin");
                petstdata =  Tools.getStrLineArrEx2(petFile,"petdata","end", null,"\t");
            }

            pet.gene = Tools.splitStrToByteArr(petstdata[pet.id-1][18],",");
        }

        // Slot spacing is the first item icon's width plus 10, so itemImg[0] must be loaded.
        int zhiruX = GameData.itemImg[0].getWidth()+10;

        for (int i = 0; i < 3; i++) {
            drawOutLine(g,layout[0] +layout[2] / 2 - 2 +zhiruX * i,
                                       img1StarY -2 + img1Height * 3, 0xEDDFEC, 0x6A425D);
        }

        // Three outlines are always drawn, but only ztjxCount slots are filled. Slot 0 shows
        // gene[0] and slot j shows implant slot j - 1.
        for (int j = 0; j < ztjxCount; j++) {
            if(j==0){
                int index = GameData.getItemSite(pet.gene[0]);
                g.setColor(0xFFFFFF);
                g.drawImage(GameData.itemImg[index], layout[0] +layout[2] / 2 + zhiruX * j,
                        img1StarY+2 + img1Height * 3, 0x14);
            }else{
                int arraySide = GameData.getItemSite(pet.zhiru[j-1][1]);
                if (arraySide != -1) {
                    g.drawImage(GameData.itemImg[arraySide],
                            layout[0] +layout[2] / 2 + zhiruX * j,
                            img1StarY+2 + img1Height * 3, 0x14);
                }
            }
        }

        if(arrow!=null)g.drawRegion(arrow, 0, 0,15, 15, 0,
                                        layout[0] +layout[2] / 2 + shake +
                                        ztjyIndx * zhiruX,
                              img1StarY +8 + img1Height * 3, Graphics.HCENTER | Graphics.VCENTER);


            // ztjyIndx selects the description. For 1 and 2 text appears only once that implant
            // slot is marked as implanted.
            if (ztjyIndx == 0) {
                 int index = GameData.getItemSite(pet.gene[0]);
                 g.setColor(0xFFFFFF);
                 colorText.addText(
                        GameData.itemLib[index] + GameData.itemNote[index],
                        layout[2] - 10,
                        null, 0x90FEFB);
            } else if (ztjyIndx == 1) {
                if (pet.zhiru[0][0] != 0) {
                    int arraySide = GameData.getItemSite(pet.zhiru[0][1]);
                    colorText.addText(GameData.itemNote[arraySide],
                                               layout[2] - 10, null, 0x90FEFB);
                }

            } else if (ztjyIndx == 2) {
                if (pet.zhiru[1][0] != 0) {
                    int arraySide = GameData.getItemSite(pet.zhiru[1][1]);
                    colorText.addText(GameData.itemNote[arraySide],
                                               layout[2] - 10, null, 0x90FEFB);
                }
            }
        colorText.setPos(layout[0] + 4, img1StarY + img1Height * 4,
                                  layout[2] - 10,
                                  img1Height * 2, 1);
        colorText.drawColorTextNew(g, colorText, 1, true, false);

        // The 10 px shift applies only to the attribute rows; the name above has already been
        // drawn.
        img1StarY += 10;
        int[][] para = new int[3][2];
        para[0][0] = pet.petStData[1];
        para[0][1] = pet.petStData[2];
        para[1][0] = pet.petStData[4];
        para[1][1] = pet.petStData[5];
        para[2][0] = pet.petStData[13];
        para[2][1] = pet.petStData[14];
        int[] para2 = new int[3];
        para2[0] = pet.petStData[7];
        para2[1] = pet.petStData[9];
        para2[2] = pet.petStData[11];
        drawRoleAtt(g, img1StarX, img1StarY, img1Height, para);
        drawRoleAtt2(g, img1StarX + 2 + layout[2] / 2, img1StarY,
                     img1Height, image1Wid/2-8, para2);
    }
}
