/*
 * Text helpers for a renderer. breakChar splits a char array into user-visible clusters through
 * the platform BreakIterator, keeps clusters linked by a zero-width joiner together, and returns
 * them as char arrays. makeFormatTimeDate renders the current time in one of a fixed set of
 * pattern strings. The split methods cut text into lines at line separators, at a pixel width
 * measured with a Paint, or both, with splitTextByBoth feeding each separated line to the width
 * splitter.
 */
package bhb.media.chaos;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import selnelio.venus.helper.Size2i;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChaosTextUtil {

    /**
     * U+200D, the zero-width joiner; a cluster ending in it is not closed.
     */
    private static final char COMBINE_SYMBOL = 0x200D;
    private static final char EOF_SYMBOL = 0xFE0F;

    /**
     * Converts each cluster from breakCharByICU to a char[] in the same order; an empty input
     * gives an empty list.
     */
    public static List<char[]> breakChar(char[] srcChar) {
        char[] currentChar;
        List<List<Character>> clusters = breakCharByICU(srcChar);
        List<char[]> combineChars = new ArrayList<>(clusters.size());
        for (List<Character> cluster : clusters) {
            currentChar = new char[cluster.size()];
            for (int i = 0, n; i < (n = cluster.size()); i++) {
                currentChar[i] = cluster.get(i);
            }
            combineChars.add(currentChar);
        }
        return combineChars;
    }

    /**
     * <p>Desc  将所给序列拆分成若干独立序列组合，表情字符被单独拆分并返回</p>
     *
     * @param chars 源序列
     * @return 拆分结果，包含拆分点元素
     */
    private static List<List<Character>> breakCharByICU(char[] chars) {
        // 使用ICU自带的词元拆分器字符模式
        BreakIterator iterator = BreakIterator.getCharacterInstance();

        // 获取ICU拆分实体的实例
        String targets = new String(chars);
        // The iterator walks a String copy while chars is indexed directly; both use UTF-16
        // offsets, so a boundary b means the cluster ends at chars[b - 1].
        iterator.setText(targets);

        // 迭代拆分指针
        int boundary;

        // 源序列的扫描指针
        int cursor = -1;
        // limit is the last index of the current cluster, and cursor the last index already
        // copied.
        int limit;

        // 当前待处理元素
        Character c;
        // Stays open across clusters while joiners link them, and is added to resultList only when
        // closed.
        List<Character> charList;
        List<List<Character>> resultList = new ArrayList<>();

        // Runs until next() reports DONE; each pass consumes one boundary, because any look-ahead
        // is undone with previous().
        for (charList = new ArrayList<>(); ; ) {
            // 下一组词元边界点
            boundary = iterator.next();

            // 拆分完毕，跳出循环
            if (-1 == boundary) {
                // A cluster left open by a trailing joiner is flushed here.
                if (!charList.isEmpty()) {
                    resultList.add(charList);
                }
                break;
            }

            // Example: boundaries 2 then 3 give limit 1, copying chars[0..1], and then limit 2,
            // copying chars[2].
            limit = boundary - 1;

            // 边界前一个字符是挤装字符（ZWJ）时，将这一组字符并入当前序列
            c = chars[limit];
            // A cluster ending in the joiner is copied and left open, so the next cluster is
            // appended to the same list.
            if (c == COMBINE_SYMBOL) {
                while (++cursor <= limit) {
                    charList.add(chars[cursor]);
                }
                // The copy loop leaves cursor at limit + 1; resetting it to limit makes the next
                // copy start right after this cluster.
                cursor = limit;
                continue;
            }

            // 将当前元素记录到当前序列中
            while (++cursor <= limit) {
                charList.add(chars[cursor]);
            }

            // 试探ICU下一组拆分字段是否是组合字符集
            // 如果不是就另起炉灶重新开辟一个新的缓存集合
            // 用来记录这一组新的结果序列
            boundary = iterator.next();

            // Look-ahead: the list is closed unless the following cluster also ends in a joiner,
            // in which case that cluster is appended to it on the next pass.
            if (-1 != boundary) {
                if (chars[boundary - 1] != COMBINE_SYMBOL) {
                    resultList.add(charList);
                    charList = new ArrayList<>();
                }

                // 游标回退，避免ICU内部游标的变更
                iterator.previous();

            } else {
                // This was the last cluster, so it is closed here and the next pass meets DONE
                // with an empty list.
                resultList.add(charList);
                charList = new ArrayList<>();
            }

            cursor = limit;
        }

        return resultList;
    }

    /**
     * True when any char lies in U+4E00 to U+9FA5, since find() needs only a partial match; an
     * empty string gives false.
     */
    public static boolean isChinese(String text) {
        String pattern = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        return m.find();
    }

    public static boolean isEnglish(String text) {
        // The whole string must be ASCII letters, and the * makes an empty string return true.
        return text.matches("^[a-zA-Z]*");
    }

    /**
     * Month is zero-based in Calendar, hence every + 1. Month and day print unpadded, while hour
     * and minute are padded to two digits except in the 点/分 form; for example month index 2, day 5
     * at 9:07 with "MM/DD HH:mm" gives "3/5 09:07". Any unrecognised pattern, including null, is
     * returned unchanged.
     */
    public static String makeFormatTimeDate(String format) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);

        if ("MM.DD".equals(format)) {
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d.%d", mon + 1, day);
        }

        if ("MM/DD".equals(format)) {
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d/%d", mon + 1, day);
        }

        if ("MM/DD HH:mm".equals(format)) {
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            return String.format(Locale.CHINESE, "%d/%d %02d:%02d", mon + 1, day, hour, min);
        }

        if ("MM月DD日".equals(format)) {
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d月%d日", mon + 1, day);
        }

        if ("MM月DD日 HH:mm".equals(format)) {
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            return String.format(Locale.CHINESE, "%d月%d日 %02d:%02d", mon + 1, day, hour, min);
        }

        if ("YYYY.MM.DD".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d.%d.%d", year, mon + 1, day);
        }

        if ("YYYY/MM/DD".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d/%d/%d", year, mon + 1, day);
        }

        if ("YYYY/MM/DD HH:mm".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            return String.format(Locale.CHINESE, "%d/%d/%d %02d:%02d", year, mon + 1, day, hour, min);
        }


        if ("YYYY-MM-DD".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d-%d-%d", year, mon + 1, day);
        }

        if ("YYYY年MM月DD日".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d年%d月%d日", year, mon + 1, day);
        }

        if ("YYYY年MM月DD日 HH:mm".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int mon = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            return String.format(Locale.CHINESE, "%d年%d月%d日 %02d:%02d", year, mon + 1, day, hour, min);
        }

        if ("HH:mm".equals(format)) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            return String.format(Locale.CHINESE, "%02d:%02d", hour, min);
        }

        if ("HH点mm分".equals(format)) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            return String.format(Locale.CHINESE, "%d点%d分", hour, min);
        }

        if ("YYYY年".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            return String.format(Locale.CHINESE, "%d年", year);
        }

        if ("M月".equals(format)) {
            int month = calendar.get(Calendar.MONTH);
            return String.format(Locale.CHINESE, "%d月", month + 1);
        }

        if ("D日".equals(format)) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d日", day);
        }

        if ("星期X".equals(format)) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so slot 0 is never indexed and
            // Sunday maps to 日.
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            String[] c = new String[]{"日", "日", "一", "二", "三", "四", "五", "六",};
            return String.format(Locale.CHINESE, "星期%s", c[day]);
        }

        return format;
    }

    /**
     * A missing key gives an empty string and returns 0; any other value goes to Color.parseColor,
     * which throws IllegalArgumentException when it cannot parse it.
     */
    public static int parseColor(JSONObject json, String key) {
        String color = json.optString(key);
        return color.length() > 0 ? Color.parseColor(color) : 0;
    }

    /**
     * Greedy wrap one UTF-16 char at a time: a char joins the line while the line width plus its
     * own width stays below size.width, otherwise the line is emitted and the char starts the next
     * one. Example: width 100 with 30-pixel chars gives three chars per line, since a fourth makes
     * 90 + 30 = 120. Empty text yields an empty list.
     */
    public static List<String> splitTextByAuto(String text, Size2i size, Paint paint) {
        List<String> lineList = new ArrayList<>();
        StringBuilder out = new StringBuilder();

        String string;

        int i = 0;
        while (i < text.length()) {
            // Takes one char and advances i, so the two halves of a surrogate pair are measured
            // separately.
            string = text.substring(i, ++i);
            // If the first char already reaches the width, an empty line is emitted before it, and
            // a char wider than size.width ends up alone on its own line.
            if (paint.measureText(out.toString()) + paint.measureText(string) >= size.width) {
                lineList.add(out.toString());
                out.delete(0, out.length());
                out.append(string);

            } else {
                out.append(string);
            }

            // 最后一个字符处理完后收尾
            if (i == text.length() && out.length() > 0) {
                lineList.add(out.toString());
            }
        }
        return lineList;
    }

    /**
     * Each separated line is wrapped on its own, so no wrapped line spans a line break, and an
     * empty separated line adds nothing.
     */
    public static List<String> splitTextByBoth(String text, Size2i size, Paint paint) {
        List<String> lineList = new ArrayList<>();
        List<String> initiativeLineList = splitTextByInitiative(text);

        for (int i = 0; i < initiativeLineList.size(); i++) {
            lineList.addAll(splitTextByAuto(initiativeLineList.get(i), size, paint));
        }
        return lineList;
    }

    public static List<String> splitTextByInitiative(String text) {
        // TextUtils.split treats the JVM's line.separator as a regular expression and returns an
        // empty array for empty text; the list from Arrays.asList is fixed-size.
        return Arrays.asList(TextUtils.split(text, System.getProperty("line.separator")));
    }

}
