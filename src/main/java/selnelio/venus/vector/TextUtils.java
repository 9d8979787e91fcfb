/*
 * Splits text into user-perceived characters and into lines for layout. breakChar converts the
 * grapheme clusters from breakCharByICU into char arrays. Segments joined by the zero-width joiner
 * are merged, so an emoji sequence stays one piece. The line splitters measure with a caller's
 * Paint against a box width, and splitTextByBoth first cuts at the system line separator, then
 * wraps each piece.
 */
package selnelio.venus.vector;

import android.graphics.Paint;

import selnelio.venus.helper.Size2i;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class TextUtils {
    /**
     * emoji 拼接符
     */
    private final static char COMBINE_SYMBOL = '\u200D';
    /**
     * emoji 结束符
     */
    private final static char EOF_SYMBOL = '\uFE0F';

    /**
     * Copies each cluster from boxed Characters into a char array, keeping the clusters in order.
     */
    public static List<char[]> breakChar(char[] src) {
        List<List<Character>> clusters = breakCharByICU(src);
        List<char[]> pieces = new ArrayList<>(clusters.size());
        for (List<Character> cluster : clusters) {
            int length = cluster.size();
            char[] c = new char[length];
            for (int i = 0; i < length; i++) {
                c[i] = cluster.get(i);
            }
            pieces.add(c);
        }
        return pieces;
    }

    /**
     * <pre>
     * emoji 分解元 { char +  \u200D(拼接符) + ... + char + EOF(emoji 结束符)}
     * 例：{💁🏻‍♂【💁🏻_1 + 拼接符 + ♂】}
     * 开发使用注意：
     * BreakIterator 还有其他使用方式，比如词语分解与句子分解，具体可以观摩文档
     * 但是分解对中文的支持不是太好，例如无法区分有多个字构成的常用的术语，地名，例如：北京、局部性原理
     * </pre>
     */
    private static List<List<Character>> breakCharByICU(char[] src) {
        BreakIterator boundary = BreakIterator.getCharacterInstance();
        boundary.setText(new String(src));
        List<List<Character>> clusters = new ArrayList<>();
        List<Character> cluster = new ArrayList<>();
        // offset is the index of the last char already copied. Starting at -1 makes the first copy
        // begin at index 0.
        int offset = -1;
        int end;
        while (true) {
            end = boundary.next();
            if (BreakIterator.DONE == end) {
                // A cluster left open by a trailing joiner is flushed here.
                if (!cluster.isEmpty()) {
                    clusters.add(cluster);
                }
                break;
            }
            // A segment ending in the joiner is copied whole and kept open, so the next segment
            // joins this cluster. offset points at the joiner, so copying resumes after it.
            if (src[end - 1] == COMBINE_SYMBOL) {
                while (++offset <= end - 1) {
                    cluster.add(src[offset]);
                }
                offset = end - 1;
                continue;
            }

            while (++offset <= end - 1) {
                cluster.add(src[offset]);
            }

            // 预读下一个边界，判断是否与当前字符拼接
            int following = boundary.next();
            if (BreakIterator.DONE != following) {
                // If the following segment does not end in the joiner, the current cluster is
                // closed. previous() steps the iterator back, so the loop's next call to next()
                // returns that boundary again. For "ab" the boundaries are 1 and 2: at end 1 the
                // peek sees 2, 'b' is not the joiner, so ["a"] is closed and the next pass copies
                // 'b'.
                if (src[following - 1] != COMBINE_SYMBOL) {
                    clusters.add(cluster);
                    cluster = new ArrayList<>();
                }
                boundary.previous();
            } else {
                clusters.add(cluster);
                cluster = new ArrayList<>();
            }
            offset = end - 1;
        }
        return clusters;
    }

    /**
     * 判断是否中文
     */
    public static boolean isChinese(String text) {
        // True when at least one char lies in U+4E00..U+9FA5, not only when all do. The pattern is
        // compiled on every call.
        return Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(text).find();
    }

    /**
     * 判断是否英文
     */
    public static boolean isEnglish(String text) {
        // Matches only when every char is an ASCII letter. Because of the *, an empty string also
        // counts as English.
        return text.matches("^[a-zA-Z]*");
    }

    /**
     * 根据最大宽度自己获取换行内容
     *
     * @param text 要换行的文字
     * @return 自动换行列表
     */
    public static List<String> splitTextByAuto(String text, Size2i boxSize, Paint paint) {
        List<String> lines = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            float width = paint.measureText(currentLine.toString());
            if (width + paint.measureText(c) >= boxSize.width) {
                lines.add(currentLine.toString());
                currentLine.delete(0, currentLine.length());
                currentLine.append(c);
            } else {
                currentLine.append(c);
            }

            // The last line is flushed inside the loop on the final char. Empty text never enters
            // the loop and yields an empty list.
            if (i == text.length() - 1 && currentLine.length() > 0) {
                lines.add(currentLine.toString());
            }
        }

        return lines;
    }

    public static List<String> splitTextByBoth(String text, Size2i boxSize, Paint paint) {
        List<String> lines = new ArrayList<>();
        // 先根据换行拆分行，然后自适应换行
        List<String> tempText = splitTextByInitiative(text);

        for (int i = 0; i < tempText.size(); i++) {
            List<String> autoLines = splitTextByAuto(tempText.get(i), boxSize, paint);
            lines.addAll(autoLines);
        }

        return lines;
    }

    /**
     * 根据手动换行的内容对文字进行换行
     *
     * @param text 要换的行的文字
     * @return 换行后的文字的文字列表
     */
    public static List<String> splitTextByInitiative(String text) {
        // Splits only on the separator from the line.separator system property. Arrays.asList
        // returns a fixed-size list, so callers cannot add to it.
        String[] lines = android.text.TextUtils.split(text, System.getProperty("line.separator"));
        return Arrays.asList(lines);
    }
}
