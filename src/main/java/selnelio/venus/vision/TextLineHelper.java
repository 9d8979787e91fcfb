/*
 * Lays out and draws caption text onto a Canvas through one shared Paint, either in horizontal
 * lines or in vertical columns. calculateText and calculateVText split an array of
 * TextBlock.InnerBlock into lines or columns that fit the width or height given at construction.
 * drawHorizontal and drawVertical then regroup one line into TextParam runs and draw each run,
 * with the stroke first and the fill over it. Vertical columns step leftward because drawVertical
 * grows the caller's all_border_txt_w after each column, so the same Size2f must be passed to
 * every column of one caption. The drawing methods change the Paint's style, colour, stroke width
 * and text size and leave them changed.
 */
package selnelio.venus.vision;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import selnelio.venus.helper.Size2f;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

public class TextLineHelper {
    // 显示变量
    private Canvas canvas;
    private Paint paint;
    // 限定宽高
    private float width;
    /**
     * Width and height limits are read only by calculateText and calculateVText; drawing does not
     * clip to them.
     */
    private float height;

    public TextLineHelper(Canvas canvas, Paint paint , float w , float h) {
        this.canvas = canvas;
        this.paint = paint;
        width = w;
        height = h;
    }

    /**
     * 绘制英文与数字
     */
    private float drawEnglishAndNum(String txt, float x, float y,float fontSize ,float linegap ,int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // 英文字母和数字计算处理
        Rect rect = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), rect);
        // Vertical middle of the glyph bounds. rect.top is measured from the baseline and is
        // negative above it, so y=100 with a top of -30 and a height of 40 gives dy=90. Rotating
        // 90 degrees about (x + fontSize/2, dy) turns the Latin run to read downward inside the
        // column.
        float dy = (y + rect.height() / 2.0f + rect.top);
        canvas.save();
        canvas.rotate(90, x + fontSize / 2.0f, dy);
        canvas.drawText(txt, x, y, paint);
        canvas.restore();
        // After the rotation, the run's bound width is the height it occupies in the column, so
        // that width plus half the gap is the advance.
        return rect.width() + linegap / 2.0f;
    }

    /**
     * 绘制英文描边
     */
    private void drawEnglishStroke(String txt, float strokeWidth, int strokeColor, float x, float y,float fontSize) {
        // 英文字母和数字计算处理
        Rect rect = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), rect);
        float dy = (y + rect.height() / 2.0f + rect.top);
        if (strokeWidth > 0) {
            canvas.save();
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.rotate(90, x + fontSize / 2.0f, dy);
            canvas.drawText(txt, x, y, paint);
            canvas.restore();
        }
    }

    /**
     * 绘制横向emoji
     */
    private float drawHorizontalEmoji(String target, float x, float y,float fontSize) {
        paint.setStyle(Paint.Style.FILL);
        Rect rect = new Rect();
        float singText = paint.measureText(target);
        // Scales the text size so the emoji's advance equals fontSize: fontSize 40 measuring 50
        // gives size 32. A zero measurement keeps a ratio of 1. The new size stays on the Paint,
        // which is why drawHorizontal resets it for each run.
        float ratio = singText > 0 ? fontSize / singText : 1;
        float newTextSize = fontSize * ratio;
        paint.setTextSize(newTextSize);
        paint.getTextBounds(target,0,target.length(),rect);
        canvas.drawText(target, x, y, paint);
        // The advance is the bounds width plus a fixed 10 pixels; drawHorizontal adds no padding
        // after emoji.
        return rect.width() + 10;
    }

    /**
     * 绘制横向文字
     */
    private float drawHorizontalText(String target, float x, float y, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        Rect rect = new Rect();
        paint.getTextBounds(target, 0, target.length(), rect);
        canvas.drawText(target, x, y, paint);
        // Returns the ink bounds width rather than measureText's advance, so side bearings are not
        // counted in the step.
        return rect.width();
    }

    // 字体描边
    private void drawStroke(String target, float strokeWidth, int strokeColor, float x, float y) {
        // Called before the fill in both layouts so the fill is painted over the inner half of the
        // stroke.
        if (strokeWidth > 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawText(target, x, y, paint);
        }
    }

    /**
     * 绘制竖向emoji
     */
    private float drawVerticalEmoji(String target, float x, float y,float fontSize ,float linegap) {
        paint.setStyle(Paint.Style.FILL);
        Rect rect = new Rect();
        float singText = paint.measureText(target);
        // When measureText reports 0, the bounds width becomes the divisor for the same
        // fontSize-fitting ratio used in the horizontal case.
        if (singText == 0) {
            paint.getTextBounds(target, 0, target.length(), rect);
            singText = (float) rect.width();
        }
        float ratio = fontSize / singText;
        float newTextSize = fontSize * ratio;
        paint.setTextSize(newTextSize);
        canvas.drawText(target, x, y, paint);
        paint.getTextBounds(target, 0, 1, rect);
        // 每个文字总是偏移 文字一半 + 文字间距
        return fontSize + linegap / 2.0f;
    }

    /**
     * 绘制竖向文字
     */
    private float drawVerticalText(String target, float x, float y,float fontSize ,float linegap, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // 每个文字总是偏移 文字一半 + 文字间距
        canvas.drawText(target, x, y, paint);
        // Each character takes the same fixed step of fontSize plus half the gap, whatever its
        // actual glyph height.
        return fontSize + linegap / 2.0f;
    }

    /**
     * 判断是否为汉字
     *
     * @param a char
     * @return true表示为中文
     */
    public static boolean isChinese(char a) {
        // BASIC_LATIN is among the accepted blocks, so ASCII letters, digits, space and '\n' all
        // return true. organizerVText tests isEngOrNum first, so there only non-alphanumeric ASCII
        // such as space or '\n' takes this path.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.BASIC_LATIN
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符是否为英文
     *
     * @param a char
     * @return true表示为英文
     */
    private static boolean isEnglish(char a) {
        if ((a >= 'A' && a <= 'Z') || (a >= 'a' && a <= 'z')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符是否为数字
     *
     * @param a char
     * @return true表示为数字
     */
    private static boolean isNum(char a) {
        if (a >= '0' && a <= '9') {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEngOrNum(char a) {
        return (isEnglish(a) || isNum(a));
    }

    private static boolean isText(char a) {
        return isChinese(a) || isEngOrNum(a);
    }

    public static class TextParam {
        // 字符内容，可以为emoji
        public StringBuilder builder;
        // 字符类型 ； 0 为emoji等其他字符， 1 为文字， 2 为竖布局中连续的英文数字
        public int type;

        public TextParam(StringBuilder builder, int type) {
            this.builder = builder;
            this.type = type;
        }
    }

    /**
     * 横布局时字符重新整理,连续文字组成一个TextParam,type为1
     */
    private ArrayList<TextParam> organizerHText(TextBlock.InnerBlock[] Blocks){
        ArrayList<TextParam> params = new ArrayList<>();
        // A block starts a type-0 run only when its type is not 1 and its first char fails isText;
        // such a run is that one block with all its chars and is never merged with neighbours.
        for (int i = 0 ; i < Blocks.length ; i ++)
            if (Blocks[i].type != 1 && !isText(Blocks[i].txt[0])){ // emoji处理
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0 ; j < Blocks[i].txt.length ; j ++){
                    stringBuilder.append(Blocks[i].txt[j]);
                }
                params.add(new TextParam(stringBuilder,0));
            }else { // 英文、数字、中文处理
                StringBuilder stringBuilder = new StringBuilder();
                // Merges consecutive type-1 blocks into one run. The loop stops one past the run,
                // so i -= 1 lets the for loop's i++ land on the first block after it.
                while (i < Blocks.length && Blocks[i].type == 1){
                    stringBuilder.append(Blocks[i].txt);
                    i ++;
                }
                i -= 1;
                params.add(new TextParam(stringBuilder,1));
            }
        return params;
    }

    // 竖布局时字符重新整理，连续英文数字组成一个TextParam,type为2
    private ArrayList<TextParam> organizerVText(TextBlock.InnerBlock[] Blocks) {
        ArrayList<TextParam> params = new ArrayList<>();
        for (int i = 0; i < Blocks.length; i++)
            if (!isEngOrNum(Blocks[i].txt[0])) { // 中文、emoji处理
                StringBuilder stringBuilder = new StringBuilder();
                // In vertical mode, each isChinese block becomes its own type-1 run holding only
                // its first char, while other non-alphanumeric blocks keep all their chars as type
                // 0.
                if (isChinese(Blocks[i].txt[0])) {
                    stringBuilder.append(Blocks[i].txt[0]);
                    params.add(new TextParam(stringBuilder, 1));
                } else {
                    for (int j = 0; j < Blocks[i].txt.length; j++) {
                        stringBuilder.append(Blocks[i].txt[j]);
                    }
                    params.add(new TextParam(stringBuilder, 0));
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                // Merges consecutive blocks that start with a letter or digit into one type-2 run,
                // which is drawn rotated; i is stepped back afterwards for the same reason as in
                // organizerHText.
                while (i < Blocks.length && isEngOrNum(Blocks[i].txt[0])) {
                    stringBuilder.append(Blocks[i].txt);
                    i++;
                }
                i -= 1;
                params.add(new TextParam(stringBuilder, 2));
            }
        return params;
    }

    /**
     *  计算横布局换行后的每一行的字符
     *  收字符类型处理，换行
     */
    public ArrayList<TextBlock.InnerBlock[]> calculateText(TextBlock.InnerBlock[] Blocks,float fontSize,float offsetW) {
        // 每行每列承纳字数
        float fontCount = (float)Math.floor((width - offsetW * 2)/fontSize);
        ArrayList<TextBlock.InnerBlock[]> allLine = new ArrayList<>();
        // fontCount is the number of fontSize cells across the usable width: width 720, offsetW 20
        // and fontSize 40 give floor(680/40) = 17. Arrays no longer than that come back as a
        // single line holding the very same array.
        if (Blocks.length > fontCount){
            // Float division gives the line cap: 40 blocks over 17 cells is ceil(2.35) = 3 lines.
            // The loop also stops as soon as every block has been placed.
            int allLineCount = (int)Math.ceil(Blocks.length/fontCount);
            int all = 0;
            for (int i = 0 ; i < allLineCount && all < Blocks.length;i ++) {
                // 收集每行内容
                ArrayList<TextBlock.InnerBlock> blocks = new ArrayList<>();
                StringBuilder txt = new StringBuilder();
                int endNum = all;
                for (int j = all; j < Blocks.length; j++) {
                    // The first check uses the absolute index j but the line's own character
                    // count, so each line first takes at least fontCount chars. After that, a
                    // block joins only while the text gathered so far, before block j, measures
                    // within width - fontSize - 2*offsetW - 20; for example, 720 - 40 - 40 - 20 =
                    // 620.
                    if (j >= fontCount && txt.length() >= fontCount){
                        String text = txt.toString();
                        float w =  paint.measureText(text);
                        float realWidth = width - fontSize - offsetW * 2 - 20;
                        if (w > realWidth){
                            // Block j is not added here, so the next line starts at it.
                            endNum ++;
                            break;
                        }
                        txt.append(Blocks[j].txt);
                        blocks.add(Blocks[j]);
                    }else {
                        txt.append(Blocks[j].txt);
                        blocks.add(Blocks[j]);
                    }
                    endNum = j;
                }
                // The next line starts after the blocks taken here; without a break that is
                // Blocks.length, which stops the outer loop.
                all += Math.max(1, blocks.size());
                TextBlock.InnerBlock[] innerBlocks = new TextBlock.InnerBlock[blocks.size()];
                allLine.add(blocks.toArray(innerBlocks));
            }
        }else {
            allLine.add(Blocks);
        }
        return allLine;
    }

    /**
     *  计算竖布局换行后的每一行的字符
     *  收字符类型处理，换行
     */
    public ArrayList<TextBlock.InnerBlock[]> calculateVText(TextBlock.InnerBlock[] Blocks,float fontSize,float offsetH){
        ArrayList<TextBlock.InnerBlock[]> allLine = new ArrayList<>();
        // 每行每列承纳字数
        float fontCount = (float)Math.floor((height - offsetH * 2)/fontSize) - 2;
        // Columns hold two cells fewer than fit: height 1280, offsetH 40 and fontSize 40 give
        // floor(1200/40) - 2 = 28. Shorter arrays come back as one column holding the same array.
        if (Blocks.length > fontCount){
            int allLineCount = (int)Math.ceil(Blocks.length/fontCount);
            int all = 0;
            for (int i = 0 ; i < allLineCount && all < Blocks.length;i ++){
                ArrayList<TextBlock.InnerBlock> blocks = new ArrayList<>();
                int endNum = all;
                for (int j = all ; j < Blocks.length ; j ++){
                    // Past the first check, height is measured by getBlockHeight, with fontSize as
                    // the per-item gap and offsetH as each non-Latin block's step. The result is
                    // compared with height - fontSize - 2*offsetH - 20, and block j is not yet
                    // counted.
                    if (j >= fontCount && blocks.size() >= fontCount){
                        float h = getBlockHeight(blocks.toArray(new TextBlock.InnerBlock[0]),fontSize,offsetH);
                        float realHeight = height - fontSize - offsetH * 2 - 20;
                        if (h > realHeight){
                            endNum ++;
                            break;
                        }
                        blocks.add(Blocks[j]);
                    }else {
                        blocks.add(Blocks[j]);
                    }
                    endNum = j;
                }
                all += Math.max(1, blocks.size());
                TextBlock.InnerBlock[] innerBlocks = blocks.toArray(new TextBlock.InnerBlock[0]);
                allLine.add(innerBlocks);
            }
        }else {
            allLine.add(Blocks);
        }
        return allLine;
    }

    /**
     * @param Blocks 一行的字符以类型化整理后的字串
     * @param padding 这里是控制文字之间多出的x轴距离
     * 绘制横布局文字
     */
    public void drawHorizontal(TextBlock.InnerBlock[] Blocks,float x,float y,float fontSize, float strokeWidth,int strokeColor,int textColor, float padding) {
        // Runs are placed left to right from x, with finallyW as the running offset; text runs add
        // padding after their width, and emoji runs do not.
        ArrayList<TextParam> params = organizerHText(Blocks);
        float finallyW = 0;
        for (int i = 0 ; i < params.size() ; i ++){
            TextParam textParam = params.get(i);
            String text = textParam.builder.toString();
            // Reset for every run because drawing an emoji leaves a rescaled size on the Paint.
            paint.setTextSize(fontSize);
            if (textParam.type == 1) {// 英文加数字加中文字符范围
                String tex = textParam.builder.toString();
                drawStroke(tex,strokeWidth,strokeColor,x + finallyW , y);
                float offset = drawHorizontalText(text, x + finallyW, y,textColor);
                finallyW = offset + padding + finallyW;
            }else { // emoji
                float offset = drawHorizontalEmoji(text, x + finallyW, y,fontSize);
                finallyW = offset + finallyW;
            }
        }
    }

    /**
     * @param Blocks 一行的字符以类型化整理后的字串
     * @param padding 多处应用，这里是控制画面之外多出的y轴距离
     * 绘制竖布局文字
     * 文字所占宽高累加到 all_border_txt_w，供背景框、换行宽高检测用
     */
    public void drawVertical(TextBlock.InnerBlock[] Blocks, float x , float y, float fontSize, float strokeWidth,int strokeColor,int textColor, float padding, Size2f all_border_txt_w) {
        float finallyH = 0;
        paint.setTextSize(fontSize);
        ArrayList<TextParam> params = organizerVText(Blocks);
        // 由于先绘制后计算宽度，有可能返回后的参数不是连续的
        for (int i = 0 ; i < params.size() ; i ++){
            paint.setTextSize(fontSize);
            TextParam textParam = params.get(i);
            String text = textParam.builder.toString();
            // '\n' counts as isChinese, so it arrives as its own one-char type-1 run and ends the
            // column here; runs after it are not drawn.
            if (text.equals("\n"))
                break;
            // 文字类型
            if (textParam.type == 2){ // 英文加数字
                // Each column sits left of the previous ones by the width accumulated so far in
                // all_border_txt_w, while finallyH walks down the column.
                drawEnglishStroke(text, strokeWidth,strokeColor,x - all_border_txt_w.width,  y + finallyH,fontSize);
                float offset = drawEnglishAndNum(text, x - all_border_txt_w.width, y + finallyH, fontSize, padding,textColor);
                finallyH = offset + finallyH;
            }else if (textParam.type == 1){ // 中文
                drawStroke(text, strokeWidth,strokeColor,x - all_border_txt_w.width,  y + finallyH);
                float offset = drawVerticalText(text, x - all_border_txt_w.width, y + finallyH, fontSize, padding,textColor);
                finallyH = offset + finallyH;
            }else { // emoji
                float offset = drawVerticalEmoji(text, x - all_border_txt_w.width, y + finallyH, fontSize,padding);
                finallyH = offset + finallyH;
            }
        }
        // Each column widens the total by fontSize + padding, so with 40 and 10 the columns start
        // at x, x - 50 and x - 100; height keeps the tallest column.
        all_border_txt_w.width = fontSize + padding + all_border_txt_w.width; // 横向加宽
        all_border_txt_w.height = Math.max(finallyH,all_border_txt_w.height);
    }


    /**
     * 计算文字类型连续体距离
     */
    public float getBlockHeight(TextBlock.InnerBlock[] Blocks, float linegap, float offsetH){
        // Sums along one column. A run of Latin letters and digits adds the ink width of its
        // blocks' first chars, since it is drawn rotated, and every other block adds offsetH. Each
        // run or block then adds linegap, and '\n' stops the sum.
        float finallyH = 0;
        for (int i = 0; i < Blocks.length; i++) {
            // 文字类型
            if (isEngOrNum(Blocks[i].txt[0])) { // 英文加数字
                StringBuilder text = new StringBuilder();
                while (i < Blocks.length && isEngOrNum(Blocks[i].txt[0])) {
                    text.append(Blocks[i].txt[0]);
                    i++;
                }
                i -= 1;
                Rect txtRect = new Rect();
                paint.getTextBounds(text.toString(), 0, text.length(), txtRect);
                finallyH += txtRect.width();
            }else if (Blocks[i].txt[0] == '\n'){
                break;
            }else { // 中文
                Rect txtRect = new Rect();
                paint.getTextBounds(Blocks[i].txt, 0, 1, txtRect);
                finallyH += offsetH;
            }
            finallyH += linegap;
        }
        return finallyH;
    }

}
