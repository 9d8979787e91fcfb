/*
 * Static text helpers for captions. breakChar splits text into user-visible clusters, keeping
 * sequences glued by a zero width joiner together; the vertical layout relies on this for its
 * rows. The split methods wrap text into lines, either at line separators, by measured width
 * against a box, or both in that order. The file also has a script check by regex, a formatter
 * that fills a small fixed set of date patterns from the current clock, and a JSON color reader.
 */
package bhb.media.chaos.caption;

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

  private final static char COMBINE_SYMBOL = '\u200d'; // zero width joiner, glues characters like emoji sequences together
  private final static char EOF_SYMBOL = '\ufe0f';

  /**
   * Copies each group from breakCharByICU into its own char array, preserving order. Empty input
   * gives an empty list.
   */
  public static List<char[]> breakChar(char[] chars) {
    final List<List<Character>> output = breakCharByICU(chars);
    final List<char[]> out = new ArrayList<>(output.size());

    for (List<Character> list : output) {
      char[] tmp = new char[list.size()];
      for (int i = 0; i < tmp.length; ++i) {
        tmp[i] = list.get(i);
      }
      out.add(tmp);
    }
    return out;
  }

  /**
   * Walks boundaries with a one-step lookahead. When the next cluster ends on a joiner, the
   * current group stays open. On that branch the cluster's characters are appended to the group.
   */
  private static List<List<Character>> breakCharByICU(char[] chars) {
    // Character boundaries come from java.text.BreakIterator over the whole string; n is the end
    // of the current cluster and p the index of its last consumed char.
    final BreakIterator BI = BreakIterator.getCharacterInstance();
    BI.setText(new String(chars));
    List<List<Character>> list = new ArrayList<>();
    List<Character> group = new ArrayList<>();

    for (int p = -1, n = BI.next(); true; ) {
      // DONE (-1) as the first boundary means empty input, so an empty list is returned.
      if (-1 == n) {
        if (!group.isEmpty()) list.add(group);
        return list;
      }

      {
        // A cluster ending in a joiner is appended without closing the group, so the following
        // cluster joins it.
        if (chars[n - 1] == COMBINE_SYMBOL) {
          for (int i = p + 1; i <= n - 1; ++i)
            group.add(chars[i]);
        } else {
          for (int i = p + 1; i <= n - 1; ++i)
            group.add(chars[i]);
          p = n - 1;
          // Peeks one boundary ahead to see whether the next cluster ends on a joiner. For "ab":
          // after 'a', the next end is 2 and chars[1] is 'b', so [a] is closed; then [b] is closed
          // at DONE.
          int nex = BI.next();

          if (-1 == nex) {
            list.add(group);
            break;
          }

          // a following joiner keeps the current cluster open
          if (chars[nex - 1] != COMBINE_SYMBOL) {
            list.add(group);
            group = new ArrayList<>();
          }
          // Steps the iterator back so that the next() call below returns the peeked boundary
          // again as the new n.
          BI.previous();
        }

        p = n - 1;
        n = BI.next();
      }
    }

    // Reached only through the break on the lookahead's DONE.
    return list;
  }

  /**
   * True when any char (find, not a full match) lies in U+4E00–U+9FA5; the pattern is compiled on
   * every call.
   */
  public static boolean isChinese(String text) {
    String regex = "[\\u4e00-\\u9fa5]+";
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(text);
    if (m.find()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Whole-string match of ASCII letters only, so digits, spaces or accents give false and an empty
   * string gives true.
   */
  public static boolean isEnglish(String charaString) {
    return charaString.matches("^[a-zA-Z]*");
  }

  /**
   * Returns the current local date and time in one of the fixed patterns, or fmt unchanged when it
   * matches none.
   */
  public static String makeFormatTimeDate(String fmt) {
    // Calendar.MONTH is zero-based, hence month + 1 in every branch.
    Calendar calendar = Calendar.getInstance(Locale.CHINESE);

    if ("MM.DD".equals(fmt)) {
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d.%d", month + 1, day);
    } else if ("MM/DD".equals(fmt)) {
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d/%d", month + 1, day);
    } else if ("MM/DD HH:mm".equals(fmt)) {
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      // Month and day are unpadded, hour and minute are padded to two digits; March 5 at 14:07
      // gives "3/5 14:07".
      return String.format(Locale.CHINESE, "%d/%d %02d:%02d", month + 1, day, hour, minute);
    } else if ("MM月DD日".equals(fmt)) {
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d月%d日", month + 1, day);
    } else if ("MM月DD日 HH:mm".equals(fmt)) {
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      return String.format(Locale.CHINESE, "%d月%d日 %02d:%02d", month + 1, day, hour, minute);
    } else if ("YYYY.MM.DD".equals(fmt)) {
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d.%d.%d", year, month + 1, day);
    } else if ("YYYY/MM/DD".equals(fmt)) {
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d/%d/%d", year, month + 1, day);
    } else if ("YYYY/MM/DD HH:mm".equals(fmt)) {
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      return String.format(Locale.CHINESE, "%d/%d/%d %02d:%02d", year, month + 1, day, hour, minute);
    } else if ("YYYY-MM-DD".equals(fmt)) {
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d-%d-%d", year, month + 1, day);
    } else if ("YYYY年MM月DD日".equals(fmt)) {
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d年%d月%d日", year, month + 1, day);
    } else if ("YYYY年MM月DD日 HH:mm".equals(fmt)) {
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      return String.format(Locale.CHINESE, "%d年%d月%d日 %02d:%02d", year, month + 1, day, hour, minute);
    } else if ("HH:mm".equals(fmt)) {
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      return String.format(Locale.CHINESE, "%02d:%02d", hour, minute);
    } else if ("HH点mm分".equals(fmt)) {
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      // Unlike "HH:mm", both values are unpadded here, so 9:05 gives "9点5分".
      return String.format(Locale.CHINESE, "%d点%d分", hour, minute);
    } else if ("YYYY年".equals(fmt)) {
      int year = calendar.get(Calendar.YEAR);
      return String.format(Locale.CHINESE, "%d年", year);
    } else if ("M月".equals(fmt)) {
      int month = calendar.get(Calendar.MONTH);
      return String.format(Locale.CHINESE, "%d月", month + 1);
    } else if ("D日".equals(fmt)) {
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return String.format(Locale.CHINESE, "%d日", day);
    } else if ("星期X".equals(fmt)) {
      int day = calendar.get(Calendar.DAY_OF_WEEK);
      // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is never used; for example,
      // Wednesday is 4 and picks "三".
      String[] type = {"日", "日", "一", "二", "三", "四", "五", "六"};
      return String.format(Locale.CHINESE, "星期%s", type[day]);
    }

    return fmt;
  }

  /**
   * A missing key or empty value yields 0, a fully transparent color; a non-empty string
   * Color.parseColor cannot read throws IllegalArgumentException.
   */
  public static int parseColor(JSONObject object, String key) {
    String colorString = object.optString(key);
    return colorString.length() > 0 ? Color.parseColor(colorString) : 0;
  }

  /**
   * 对字符文本进行自动折行处理
   *
   * @param _text         文本内容
   * @param _availableBox 输出区域尺寸
   * @param _paint        使用的画笔参数
   */
  public static List<String> splitTextByAuto(String _text, Size2i _availableBox, Paint _paint) {
    // Greedy wrap, one UTF-16 char at a time; an empty text gives an empty list.
    StringBuilder drawText = new StringBuilder();
    List<String> mTexts = new ArrayList<>();
    for (int i = 0; i < _text.length(); i++) {
      String string = _text.substring(i, i + 1);
      float wordWidth = _paint.measureText(drawText.toString());
      float strWidth = _paint.measureText(string);
      // Breaks when the line plus the next char would reach the box width. With width 100 and
      // chars 30 wide, 90 + 30 ≥ 100, so each line holds three chars. A char wider than the box on
      // its own still goes on a line, and when it is the first char, an empty string is added
      // before it.
      if ((wordWidth + strWidth) >= _availableBox.width) {
        mTexts.add(drawText.toString());
        drawText.delete(0, drawText.length());
        drawText.append(string);
      } else {
        drawText.append(string);
      }

      // Flushes the last partial line once the final char has been handled.
      if (i == _text.length() - 1) {
        if (drawText.length() > 0) {
          mTexts.add(drawText.toString());
        }
      }
    }

    return mTexts;
  }

  /**
   * 对字符文本进行双重处理方式
   *
   * @param _text         文本内容
   * @param _availableBox 输出区域尺寸
   * @param _paint        使用的画笔参数
   */
  public static List<String> splitTextByBoth(String _text, Size2i _availableBox, Paint _paint) {
    List<String> show = new ArrayList<>();

    // Explicit line breaks come first, then each paragraph is width-wrapped; an empty paragraph
    // yields no line, because wrapping empty text adds nothing.
    List<String> src = splitTextByInitiative(_text);
    for (int i = 0; i < src.size(); ++i) {
      show.addAll(splitTextByAuto(src.get(i), _availableBox, _paint));
    }
    return show;
  }

  /**
   * 按换行符对字符文本进行分行处理
   *
   * @param _text 文本内容
   */
  public static List<String> splitTextByInitiative(String _text) {
    // TextUtils.split treats the separator as a regex and returns an empty array for empty text;
    // Arrays.asList gives a fixed-size list.
    final List<String> texts = Arrays.asList(TextUtils.split(_text, System.getProperty("line.separator")));
    return texts;
  }
}
