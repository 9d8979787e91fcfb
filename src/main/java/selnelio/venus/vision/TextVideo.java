/*
 * Lays out timed text lines on one of two offscreen bitmaps and renders them per frame for a
 * TextAnimation engine, which draws the preview or encodes the video. prepare or prepareBlock
 * loads the lines into both the TextLineMaker and the engine, then tells the client the text is
 * ready. During playback the engine is handed this object with the indexes and scalars arrays, and
 * calls back the update…FromNative methods, which redraw a line on a bitmap and upload it as a
 * texture. textAttrs holds the attributes callers edit, while tempAttrs keeps the last applied
 * values so that updateTextAttribute pushes only changes. setLayoutStyle must be called before
 * prepare, because layoutStyle decides both the bitmap and the layout path.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import selnelio.venus.encoder.VideoEncoderBuffer;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2f;
import selnelio.venus.helper.Vec2f;

import java.util.ArrayList;

public final class TextVideo {
    
    /**
     * Both arrays go to the engine on every update request, and updatePrevTextFromNative reads
     * their first size entries as index and progress pairs, so size above 32 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] indexes = new int[32];
    private final float[] scalars = new float[32];
    
    /**
     * caption (544x960) is the drawing target when layoutStyle is not 0, and ducking (720x480)
     * when it is 0; setLayoutStyle switches the drawer between them with create.
     */
    private final Bitmap caption;
    private final Bitmap ducking;
    private final TextAnimation engine;
    private final TextVideoClient client;
    private final TextLineMaker drawer;
    
    /**
     * tempAttrs is compared with textAttrs field by field using reference inequality, and is fully
     * refreshed from textAttrs only at the end of createDuckingLayout.
     */
    private final TextAttribute textAttrs;
    private final TextAttribute tempAttrs;
    
    /**
     * offset accumulates the applied caption drag; previousOffset is the last pointer position,
     * set by isInChunk when a touch starts and by setChunkLocation when a move is applied.
     */
    private Vec2f offset = new Vec2f(0.0f);
    private Vec2f previousOffset = new Vec2f(0.0f);
    
    /**
     * vAlign and hAlign are used only when caption chunks or blocks are drawn in
     * updateChunkTextFromNative.
     */
    private int vAlign = 1;
    private int hAlign = 1;
    private int layoutStyle = 0;
    
    /**
     * 0 draws plain chunks; any other value draws blocks and is also passed on to drawBlock.
     */
    private int captionStyle = 0;
    
    /**
     * 位移率（拖动）
     */
    private int captureInterval = 2;
    
    public TextVideo(TextAnimation engine, TextVideoClient client) {
        this.engine = engine;
        this.client = client;
        this.ducking = Hand.createBitmap(720, 480);
        this.caption = Hand.createBitmap(544, 960);
        this.drawer = new TextLineMaker(ducking, caption);
        this.textAttrs = new TextAttribute();
        this.tempAttrs = new TextAttribute();
    }
    
    /**
     * Works like createCaptionLayout but also registers each block with the drawer. Every line's
     * spacing and fontSize are overwritten with 20 and 50 before the line is added, so values set
     * by the caller are lost.
     */
    private void createBlockCaptionLayout(ArrayList<TextBlock> blocks, long duration) {
        drawer.clear();
        drawer.clearColor();
        drawer.setTypeface(textAttrs.typeface);
        engine.startTextLine();
        
        for (TextBlock block : blocks) {
            TextLine line = block.textLine;
            
            line.spacing = 20;
            line.fontSize = 50;
            engine.addTextLine(line.inPoint, line.outPoint, line.rotated);
            drawer.addLine(line);
            drawer.addBlockLine(block);
            drawer.addDefaultColor(line.chunk.length);
        }
        
        engine.endTextLine(duration);
        drawer.setTextShadow(textAttrs.shadow);
        drawer.setTextStroke(textAttrs.stroke);
        client.onServerPrepared();
    }
    
    /**
     * Shadow and stroke are applied after all lines are added. The engine gets only each line's
     * timing and rotation, not its size, unlike the ducking layout.
     */
    private void createCaptionLayout(ArrayList<TextLine> lines, long duration) {
        drawer.clear();
        drawer.clearColor();
        drawer.setTypeface(textAttrs.typeface);
        engine.startTextLine();
        
        for (TextLine line : lines) {
            line.spacing = 20;
            line.fontSize = 50;
            
            engine.addTextLine(line.inPoint, line.outPoint, line.rotated);
            drawer.addLine(line);
            drawer.addDefaultColor(line.chunk.length);
        }
        
        engine.endTextLine(duration);
        drawer.setTextShadow(textAttrs.shadow);
        drawer.setTextStroke(textAttrs.stroke);
        client.onServerPrepared();
    }
    
    /**
     * Each line's font size is fitted to the engine's text bounds by the drawer, then its length,
     * height and spacing are passed to the engine. The copy into tempAttrs at the end makes later
     * updateTextAttribute calls detect only what changed after this layout.
     */
    private void createDuckingLayout(ArrayList<TextLine> lines, long duration) {
        drawer.clear();
        drawer.setTypeface(textAttrs.typeface);
        engine.startTextLine();
        Size2f bounds = TextAnimation.getTextBounds();
        
        for (TextLine line : lines) {
            drawer.makeFontSize(line, bounds);
            engine.addTextLine(line.inPoint, line.outPoint, line.rotated);
            engine.setTextAttr(line.text.length(), line.height, line.spacing);
            drawer.addLine(line);
        }
        
        engine.endTextLine(duration);
        drawer.setTextShadow(textAttrs.shadow);
        drawer.setTextStroke(textAttrs.stroke);
        drawer.setColorTable(textAttrs.colorTable, textAttrs.colorCount);
        client.onServerPrepared();
        tempAttrs.copy(textAttrs);
    }
    
    /**
     * Mode 1 seeks to the cover timestamp and draws that video frame, mode 2 draws the given
     * bitmap, and mode 3 draws from a file path. Any other mode draws nothing and never runs
     * completion.
     */
    private void createVideoCover(CoverDescription cover) {
        if (cover == null) return;
        
        switch (cover.mode) {
            case 1:
                engine.seekTo(cover.timestamp);
                engine.updateLastFrame(this, indexes, scalars);
                engine.drawCoverWithFrame();
                cover.completion.run();
                break;
            
            case 2:
                engine.drawCoverWithImage(cover.bitmap);
                cover.completion.run();
                break;
            
            case 3:
                engine.drawCoverWithPath(cover.filepath);
                cover.completion.run();
                break;
            
            default:
                // Do nothing
                break;
        }
    }
    
    /**
     * Does nothing unless the engine is presenting. When layout is true, text is refreshed only if
     * outTextLineFrame reports true.
     */
    private void updateAndRefresh(boolean layout) {
        if (engine.inPresentation()) {
            engine.updateLastFrame(this, indexes, scalars);
            if (!layout || engine.outTextLineFrame()) {
                engine.refreshText();
            }
        }
    }
    
    /**
     * Only the ducking style refits font sizes: each line is measured again and its new height and
     * spacing go to the engine under the same index, followed by a single relayout. Other styles
     * change only the drawer's typeface.
     */
    private void updateTypeface(Typeface typeface) {
        drawer.setTypeface(typeface);
        
        if (layoutStyle == 0) {
            ArrayList<TextLine> lines = drawer.getTextLines();
            Size2f bounds = TextAnimation.getTextBounds();
            for (int i = 0; i < lines.size(); i++) {
                TextLine line = lines.get(i);
                drawer.makeFontSize(line, bounds);
                engine.updateTextAttr(i, line.height, line.spacing);
            }
            engine.requestLayout();
        }
    }
    
    /**
     * Steps the engine, then pulls the last frame state so the shown text matches the new
     * position.
     */
    public void advance() {
        engine.advance();
        engine.updateLastFrame(this, indexes, scalars);
        engine.refreshText();
    }
    
    public void changeFontSize(int value) {
        drawer.changeFontSize(value);
    }
    
    public void clearAll() {
        drawer.clear();
        engine.clearAll();
    }
    
    public void clearLines() {
        drawer.clear();
        engine.clearLines();
    }
    
    public void clearMarkers() {
        engine.clearMarkers();
    }
    
    /**
     * A preview that has not been updated reuses the last frame state; every other case asks the
     * engine for a fresh update. Both paths refresh the text.
     */
    public void drawCurrentFrame(boolean updated, boolean preview) {
        if (preview && !updated) {
            engine.updateLastFrame(this, indexes, scalars);
            engine.refreshText();
        } else {
            engine.requestUpdate(this, indexes, scalars);
            engine.refreshText();
        }
    }
    
    /**
     * For a delayed frame, the frame is drawn, the thread blocks for the nanoseconds left until
     * the presentation time, and then the frame is displayed. Otherwise the frame is drawn with
     * true and the current time becomes the new start timestamp.
     */
    public void drawNextFrame() {
        engine.requestUpdate(this, indexes, scalars);
        
        if (engine.isDelayedFrame()) {
            engine.drawNextFrame(false);
            Hand.blockNano(engine.getPresentationNanos() - System.nanoTime());
            engine.display();
        } else {
            engine.drawNextFrame(true);
            engine.setStartTimestamp(System.nanoTime());
        }
    }
    
    public void fallback() {
        engine.fallback();
        engine.updateLastFrame(this, indexes, scalars);
        engine.refreshText();
    }
    
    public int getLayoutStyle() {
        return layoutStyle;
    }
    
    public Vec2f getOffset() {
        return drawer.captionOffset;
    }
    
    public TextAttribute getTextAttribute() {
        return textAttrs;
    }
    
    /**
     * Also records the touch point as the drag origin for setChunkLocation. The test is inclusive
     * on all edges: with location (100, 200) plus a zero offset and a 300x80 chunk, x must be
     * within 100..400 and y within 200..280.
     */
    public boolean isInChunk(float x, float y) {
        previousOffset.x = x;
        previousOffset.y = y;
        Vec2f location = drawer.captionLocation.plus(drawer.captionOffset);
        Size2f chunk = drawer.getChunkSize();
        if (x >= location.x && x <= location.x + chunk.width &&
                y >= location.y && y <= location.y + chunk.height) {
            return true;
        }
        return false;
    }
    
    /**
     * Order matters: presentation begins before the cover is drawn, each frame sits between
     * frameDrawBegin and frameAvailable, and the engine is finished and suspended before the
     * encoder is told it is complete.
     */
    public void makeVideo(VideoEncoderBuffer encoder, CoverDescription cover) {
        engine.presentationBegin();
        
        //生成首帧封面
        createVideoCover(cover);
        
        //刷新文字图层并最终合成
        while (engine.hasNextFrame()) {
            engine.requestUpdate(this, indexes, scalars);
            encoder.frameDrawBegin();
            engine.drawNextFrame(true);
            encoder.frameAvailable();
            
        }
        
        engine.presentationFinish();
        engine.suspend();
        encoder.frameCompleted(true);
    }
    
    /**
     * Any non-zero layoutStyle takes the caption path, so the ducking layout is used only for
     * style 0.
     */
    public void prepare(ArrayList<TextLine> lines, long duration) {
        if (layoutStyle != 0) {
            createCaptionLayout(lines, duration);
        } else {
            createDuckingLayout(lines, duration);
        }
    }
    
    public void prepareBlock(ArrayList<TextBlock> blocks, long duration) {
        createBlockCaptionLayout(blocks, duration);
    }
    
    public void refreshCaption() {
        engine.requestUpdate(this, indexes, scalars);
        engine.refreshText();
    }
    
    public void resetOffset() {
        drawer.resetOffset();
        offset.x = 0;
        offset.y = 0;
    }
    
    public void setAnchor(Vec2f value) {
        drawer.anchor = value;
    }
    
    public void setBorderDistance(float value) {
        drawer.setBorderDistance(value);
    }
    
    public void setCaptionStyle(int value) {
        captionStyle = value;
    }
    
    public void setChunkBorderStrokeInfo(StrokeInfo info) {
        drawer.setChunkBorderStrokeInfo(info);
    }
    
    /**
     * Moves are applied only when captureInterval reaches 0. Starting from 2, the third call
     * applies, then every second call, so with calls at x 10, 12, 14 after a touch at x 10, the
     * third call moves by 4. previousOffset changes only when a move is applied, so skipped motion
     * is not lost. The caption is refreshed on every call.
     */
    public void setChunkLocation(float x, float y) {
        float dx = x - previousOffset.x;
        float dy = y - previousOffset.y;
        
        if (captureInterval == 0) {
            captureInterval = 2;
            offset.x += dx;
            offset.y += dy;
            drawer.setCaptionOffset(offset.x, offset.y, dx < 0, dy < 0, offset);
            previousOffset.x = x;
            previousOffset.y = y;
        }
        captureInterval -= 1;
        refreshCaption();
    }
    
    /**
     * Adds a relative delta at once, without the every-second-call throttling of setChunkLocation.
     * The sign flags tell the drawer the direction of the move.
     */
    public void setChunkOffset(float x, float y) {
        offset.x += x;
        offset.y += y;
        drawer.setCaptionOffset(offset.x, offset.y, x < 0, y < 0, offset);
        refreshCaption();
    }
    
    public void setDefaultHAlign(int value) {
        drawer.setDefaultHAlign(value);
    }
    
    public void setDefaultVAlign(int value) {
        drawer.setDefaultVAlign(value);
    }
    
    public void setHAlign(int value) {
        hAlign = value;
    }
    
    public void setIsNeedToDrawBorder(boolean value) {
        drawer.setIsNeedToDrawBorder(value);
        refreshCaption();
    }
    
    /**
     * Setting the current value again does not recreate the drawer's target.
     */
    public void setLayoutStyle(int value) {
        if (layoutStyle == value) {
            return;
        }
        
        layoutStyle = value;
        if (layoutStyle != 0) {
            drawer.create(caption);
        } else {
            drawer.create(ducking);
        }
    }
    
    /**
     * Copies the components into both vectors so later drags continue from the new position;
     * getOffset returns the drawer's own vector, not a copy.
     */
    public void setOffset(Vec2f newOffset) {
        drawer.captionOffset.x = newOffset.x;
        drawer.captionOffset.y = newOffset.y;
        offset.x = newOffset.x;
        offset.y = newOffset.y;
    }
    
    public void setOpenAnimation(boolean value) {
        drawer.setOpenAnimation(value);
    }
    
    public void setPerformanceMode(boolean enabled) {
        engine.setPerformanceMode(enabled);
    }
    
    public void setVAlign(int value) {
        vAlign = value;
    }
    
    public void setVerticalRightPadding(int value) {
        drawer.setVerticalRightPadding(value);
    }
    
    /**
     * The caption bitmap is cleared on every call but drawn only when layoutStyle is 1, so other
     * styles upload an empty image. The local offset is zero, so the image is always passed at 0,
     * 0.
     */
    public void updateChunkTextFromNative(int timeIndex, float percent) {
        Vec2f offset = new Vec2f(0);
        caption.eraseColor(0);
        
        if (layoutStyle == 1) {
            if (captionStyle == 0) {
                drawer.drawChunk(timeIndex, vAlign, hAlign, percent, engine.getCurrentTimestamp());
            } else {
                drawer.drawBlock(timeIndex, vAlign, hAlign, percent, captionStyle, engine.getCurrentTimestamp());
            }
        }
        engine.updateCaptionImage(caption, timeIndex, offset.x, offset.y);
    }
    
    /**
     * The three overloads differ only in how much of the line is drawn: all of it, a percent, or a
     * percent over a number of segments.
     */
    public void updateCurrTextFromNative(int index) {
        // 清除离屏画布
        ducking.eraseColor(0);
        // 渲染完整当前文字
        drawer.drawCurrentLine(index);
        // 更新 ducking 文字纹理
        engine.updateDuckingImage(ducking, index);
    }
    
    public void updateCurrTextFromNative(int index, float percent) {
        // 清除离屏画布
        ducking.eraseColor(0);
        // 渲染当前文字
        drawer.drawCurrentLine(index, percent);
        // 更新 ducking 文字纹理
        engine.updateDuckingImage(ducking, index);
    }
    
    public void updateCurrTextFromNative(int index, int segments, float percent) {
        // 清除离屏画布
        ducking.eraseColor(0);
        // 渲染当前文字
        drawer.drawCurrentLine(index, segments, percent);
        // 更新 ducking 文字纹理
        engine.updateDuckingImage(ducking, index);
    }
    
    /**
     * Each listed line is drawn on a cleared ducking bitmap and uploaded under its own index
     * before the next one is drawn, so a single bitmap serves every line.
     */
    public void updatePrevTextFromNative(int size) {
        for (int i = 0; i < size; i++) {
            int index = indexes[i];
            float percent = scalars[i];
            // 清除离屏画布
            ducking.eraseColor(0);
            // 渲染上一句文字
            drawer.drawTextLine(index, percent);
            // 更新 ducking 文字纹理
            engine.updateDuckingImage(ducking, index);
        }
    }
    
    /**
     * Ignores scalars and draws every listed line at full progress.
     */
    public void updatePrevTextFromNativeWithPreview(int size) {
        for (int i = 0; i < size; i++) {
            int index = indexes[i];
            // 清除离屏画布
            ducking.eraseColor(0);
            // 渲染完整上一句文字
            drawer.drawTextLine(index, 1.0F);
            // 更新 ducking 文字纹理
            engine.updateDuckingImage(ducking, index);
        }
    }
    
    /**
     * Returns at once if no lines are laid out. Each changed attribute is applied and recorded in
     * tempAttrs, and one refresh follows if anything changed. Colors go to the color table for the
     * ducking style and to the caption colors otherwise.
     */
    public void updateTextAttribute(boolean layout) {
        if (drawer.getLineCount() < 1) return;
        
        boolean refresh = false;
        
        if (tempAttrs.typeface != textAttrs.typeface) {
            updateTypeface(textAttrs.typeface);
            tempAttrs.typeface = textAttrs.typeface;
            refresh = true;
        }
        
        if (tempAttrs.colorCount != textAttrs.colorCount
                || tempAttrs.colorTable != textAttrs.colorTable) {
            tempAttrs.colorCount = textAttrs.colorCount;
            tempAttrs.colorTable = textAttrs.colorTable;
            
            if (layoutStyle == 0) {
                drawer.setColorTable(textAttrs.colorTable, textAttrs.colorCount);
            } else {
                drawer.setCaptionColor(textAttrs.colorTable, textAttrs.colorCount);
            }
            refresh = true;
        }
        
        if (tempAttrs.shadow != textAttrs.shadow) {
            tempAttrs.shadow = textAttrs.shadow;
            drawer.setTextShadow(textAttrs.shadow);
            refresh = true;
        }
        
        if (tempAttrs.stroke != textAttrs.stroke) {
            tempAttrs.stroke = textAttrs.stroke;
            drawer.setTextStroke(textAttrs.stroke);
            refresh = true;
        }
        
        if (refresh) {
            updateAndRefresh(layout);
        }
    }
}
