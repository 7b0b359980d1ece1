/*
 * Plays an Av animation as a layer: it holds the current action and frame, steps or jumps through
 * them, draws that frame at the layer position and reports the frame's rectangle blocks. The Av
 * comes from Pool through most readFile overloads, or from setAv, and Pool loads receive the
 * current hMirror, so set hMirror before loading. The query and paint methods return null or 0, or
 * skip drawing, while av is null; getMaxSize does not check. afterLast is raised by
 * nextFrame(false) at the end of an action and cleared by setAct, setFrame and setAv.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 动画管理类，图片动画中间层，控制AV的播放
 */
public class Animate extends MyLayer {

    public Av av;

    /**
     * Index of the current action. setAct ignores ids outside 0..getActLength() - 1, and nextAct
     * and prevAct reset frame to 0 whenever they change action.
     */
    private short actID;
    private short frame;
    /**
     * Becomes true once nextFrame(false) is asked to move past the last frame; frame itself stays
     * on the last frame.
     */
    boolean afterLast;
    boolean hMirror;
    boolean vMirror;
    /**
     * Filled by getFirstFrameBlock on first use and returned from then on.
     */
    short[] firstFrameBlock;

    public int getActID() {
        return actID;
    }

    /**
     * 获取动画Av的动作数
     * @return
     */
    public int getActLength() {
        return av != null ? av.getActLength() : 0;
    }

    public short[] getBlock(int blockType) {
        // Uses the current action and frame, with the layer's own xPosition and yPosition as the
        // offset.
        return getBlock(actID, frame, blockType, xPosition, yPosition);
    }

    public short[] getBlock(int blockType, int x, int y) {
        return getBlock(actID, frame, blockType, x, y);
    }

    public short[] getBlock(int actId, int frame, int blockType, int x, int y) {
        return av != null ? av.getRectBox(actId, frame, x, y, blockType, hMirror) : null;
    }

    public short[] getBlockByActFrame(int actId, int frame, int blockType) {
        return av != null ? av.getRectBox(actId, frame, xPosition, yPosition, blockType, hMirror) : null;
    }

    public short[] getBlockByFrame(int frame, int blockType) {
        return av != null ? av.getRectBox(frame, xPosition, yPosition, blockType, hMirror) : null;
    }

    public short[] getBlockByFrameEx(int frame, int blockType, int xPosition,
            int yPosition) {
        return av != null ? av.getRectBox(frame, xPosition, yPosition, blockType, hMirror) : null;
    }

    /**
     * 获取当前帧的尺寸
     * @return
     */
    public short[] getCurrentSize() {
        return av != null ? av.getCurrentSize(actID, frame) : null;
    }

    public short[] getCurrentSize(int act, int frameId) {
        return av != null ? av.getCurrentSize(act, frameId) : null;
    }

    public String getFilepath() {
        return av != null ? av.filepath : null;
    }

    public short[] getFirstFrameBlock() {
        if (firstFrameBlock == null) {
            // Reads frame 0 and block type 0 at origin 0,0, through the Av overload that takes no
            // action id.
            firstFrameBlock = getBlockByFrameEx(0, 0, 0, 0);
        }
        return firstFrameBlock;
    }

    public int getFrame() {
        return frame;
    }

    public int getFrameLength() {
        // Yields 0 when no Av is loaded or actID is negative. The stepping methods below treat
        // that as an action without frames.
        return actID >= 0 && av != null ? av.getFrameLength(actID) : 0;
    }

    public int getFrameLength(int actId) {
        return actID >= 0 && av != null ? av.getFrameLength(actId) : 0;
    }

    public short[] getLocalRectBox(int blockType) {
        return av != null ? av.getRectBox(actID, frame, 0, 0, blockType, hMirror) : null;
    }

    /**
     * Reads av without a null check, so an Av must be loaded first.
     */
    public short[] getMaxSize() {
        short[] result;
        if (!hMirror) {
            result = av.getMaxSize();
        } else {
            // With hMirror the first value becomes -(temp[0] + temp[2]), which reflects a span
            // that starts at temp[0] and is temp[2] wide about x = 0. For example, 5 and 20 give
            // -25. The other three values are copied into a new array, so the Av's own array is
            // left untouched.
            short[] temp = av.getMaxSize();
            result = new short[] { (short) -(temp[0] + temp[2]), temp[1], temp[2], temp[3] };
        }
        return result;
    }

    /**
     * 切换到下一个动画动作
     * @param loop true为循环播放，false则停留在最后一个动作上
     */
    public void nextAct(boolean loop) {
        // Moves to the next action at frame 0. On the last action it wraps to action 0 only when
        // loop is true; otherwise action and frame stay as they are.
        if (actID < getActLength() - 1) {
            actID++;
            frame = 0;
        } else {
            if (loop) {
                actID = 0;
                frame = 0;
            }
        }
    }

    /**
     * 跳转到下一动画帧
     * @param circle true为循环播放，否则停留在最后一帧上
     */
    public void nextFrame(boolean circle) {

        // With 4 frames, frames 0 to 2 advance. On frame 3, circle resets to 0; otherwise frame
        // stays at 3 and afterLast is set. With no Av the length is 0, so every call takes the
        // else branch.
        if (frame < getFrameLength(actID) - 1) {
            frame++;
        } else {
            if (circle) {
                frame = 0;
            } else {
                afterLast = true;
            }
        }

    }

    public void paint(Graphics g) {
        if (visible && av != null) {
            // Uses the layer position and hMirror, through the Av overload without vMirror.
            av.paint(g, actID, frame, xPosition, yPosition, hMirror);
        }
    }

    public void paint(Graphics g, boolean hMirror) {
        paint(g, hMirror, false);
    }

    /**
     * 绘制动画
     * @param g
     * @param hMirror 水平镜像
     * @param vMirror 垂直镜像
     */
    public void paint(Graphics g, boolean hMirror, boolean vMirror) {
        if (visible && av != null) {
            av.paint(g, actID, frame, xPosition, yPosition, hMirror, vMirror);
        }
    }

    public void paint(Graphics g, int x, int y) {
        if (visible && av != null) {
            // Draws at x, y cast to short for this call only; the layer position is unchanged.
            av.paint(g, actID, frame, (short) x, (short) y, hMirror);
        }
    }

    public void paintBlock(Graphics g) {
        short[] block;
        // Outlines block types 1, 2 and 3 of the current frame in red, blue and magenta. Each
        // block array is read as groups of four values passed to drawRect.
        block = getBlockByActFrame(getActID(), getFrame(), 1);

        g.setColor(0xff0000);
        // The loop steps by 4 and stops at once on a null array, so a type with no blocks draws
        // nothing.
        for (int i = 0; block != null && i < block.length; i += 4) {
            g.drawRect(block[i], block[i + 1], block[i + 2], block[i + 3]);
        }

        block = getBlockByActFrame(getActID(), getFrame(), 2);

        g.setColor(0x0000ff);
        for (int i = 0; block != null && i < block.length; i += 4) {
            g.drawRect(block[i], block[i + 1], block[i + 2], block[i + 3]);
        }

        block = getBlockByActFrame(getActID(), getFrame(), 3);

        g.setColor(0xff00ff);

        for (int i = 0; block != null && i < block.length; i += 4) {
            g.drawRect(block[i], block[i + 1], block[i + 2], block[i + 3]);
        }
    }

    /**
     * 未到目标帧时按flag方向播放一步，越界时循环
     * @param frame 目标帧
     * @param flag 大于0向后播放，小于0向前播放
     */
    public void playTo(int frame, byte flag) {
        // Takes at most one step per call and does nothing once the target frame is reached, so
        // reaching the target takes repeated calls.
        if (this.frame != frame) {
            // A forward step adds flag, and the last frame wraps to 0. With 5 frames, frame 4,
            // target 1 and flag 1, two calls give 0 and then 1.
            if (flag > 0) {
                if (this.frame < getFrameLength(getActID()) - 1) {
                    this.frame += flag;
                } else {
                    this.frame = 0;
                }
            } else if (flag < 0) {
                // A backward step adds the negative flag, and frame 0 wraps to the last frame. A
                // flag of 0 changes nothing.
                if (this.frame > 0) {
                    this.frame += flag;
                } else {
                    this.frame = (short) (getFrameLength(getActID()) - 1);
                }
            }
        }
    }

    /**
     * 跳转到上一动画动作
     * @param loop true为循环播放，false为停留在第一个动作上
     */
    public void prevAct(boolean loop) {
        // Moves to the previous action at frame 0. On action 0 it wraps to the last action only
        // when loop is true.
        if (actID > 0) {
            actID--;
            frame = 0;
        } else {
            if (loop) {
                actID = (short) (getActLength() - 1);
                frame = 0;
            }
        }
    }

    /**
     * 跳转到上一动画帧
     * @param loop true为循环播放，false则停留在第一帧上
     */
    public void prevFrame(boolean loop) {

        // On frame 0 without loop the frame stays and afterLast is left as it is, unlike
        // nextFrame.
        if (frame > 0) {
            frame--;
        } else {
            if (loop) {
                frame = (short) (getFrameLength(actID) - 1);
            }
        }

    }

    /**
     * 读取动画资源
     * @param filepath
     * @return
     */
    public boolean readFile(String filepath) {
        // Pool receives the current hMirror, so set mirroring before loading. The result tells
        // whether an Av was obtained.
        av = Pool.getAvFromPool(filepath, hMirror);
        return av != null;
    }

    public boolean readFile(String filepath, int imageType) {
        av = Pool.getAvFromPool(filepath, hMirror, imageType);
        return av != null;
    }

    /**
     * 读取动画资源文件
     * @param filepath 文件路径
     * @param bitmapPath Av里用到的图片所在目录
     * @return
     */
    public boolean readFile(String filepath, String bitmapPath) {
        av = Pool.getAvFromPool(filepath, bitmapPath, hMirror);
        return av != null;
    }

    public boolean readFile(String filepath, String bitmapPath, int imageType) {
        av = Pool.getAvFromPool(filepath, bitmapPath, hMirror, imageType);
        return av != null;
    }

    public boolean readFile(String filepath, String bitmapPath,
            String[] startString, String[] endString, int imageType) {

        return readFile(filepath, bitmapPath, startString, endString, null,
                null, imageType);
    }

    public boolean readFile(String filepath, String bitmapPath,
            String[] startString, String[] endString, int[] oldColor,
            int[] newColor, int imageType) {
        boolean success = false;
        // Without colour arrays the Av comes from Pool. With either array, a new Av is read
        // outside Pool and its images are loaded with the old and new colour arrays.
        if (oldColor == null && newColor == null) {
            av = Pool.getAvFromPool(filepath, bitmapPath, startString,
                    endString, null, null, -1, false, false, imageType);
            success = av != null;
        } else {
            // av is assigned before reading, so it is replaced even when readFile fails and false
            // is returned.
            av = new Av();
            if (av.readFile(filepath)) {
                av.loadImages(bitmapPath, startString, endString, oldColor,
                        newColor, hMirror, imageType);
                success = true;
            }
        }

        return success;

    }

    public boolean readFile(String filepath, String[] startString,
            String[] endString, int imageType) {
        // The image directory is the path up to and including the last '/', so '/anim/hero' gives
        // '/anim/'. A path with no slash, or with its only slash at index 0, leaves bitmapPath
        // null.
        int lastSlash = filepath.lastIndexOf('/');
        String bitmapPath = null;
        if (lastSlash != -1 && lastSlash > 0) {
            bitmapPath = filepath.substring(0, lastSlash + 1);
        }
        return readFile(filepath, bitmapPath, startString, endString, null,
                null, imageType);
    }

    /**
     * 设置动图的动作
     * @param actID
     */
    public void setAct(int actID) {
        // Every call clears afterLast, even when actID is rejected.
        afterLast = false;
        if (actID >= 0) {
            // Ids beyond the last action are ignored, and the outer check already drops negative
            // ones.
            if (actID <= getActLength() - 1) {
                this.actID = (short) actID;
            }
            // When the resulting action has frames, frame is clamped to its last frame: frame 7
            // with a 5-frame action becomes 4.
            if (frame > getFrameLength(this.actID) - 1
                    && getFrameLength(this.actID) - 1 >= 0) {
                frame = (short)(getFrameLength(this.actID) - 1);
            }
        }
    }

    public void setAv(Av av) {
        afterLast = false;
        this.av = av;
    }

    /**
     * 设置动图的帧数
     * @param frame
     */
    public void setFrame(int frame) {
        afterLast = false;
        // Frames outside 0..getFrameLength(actID) - 1 are ignored, though afterLast has already
        // been cleared.
        if (frame >= 0 && frame <= getFrameLength(actID) - 1) {
            this.frame = (short) frame;
        }
    }

}
