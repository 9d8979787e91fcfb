/*
 * Named ARGB color for MV subtitles, held as a hex string, with a fixed palette of six shared
 * instances and yellow as the default. color() turns the string into an Android color int, and
 * equals compares colors by that string.
 */
package selnelio.medialib.module.mv;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MVColor implements Serializable {
    private static final long serialVersionUID = -6500989116472002354L;

    public String value;
    public String name;
    private boolean isDefault;

    public static final MVColor WHITE = new MVColor("#FFFFFFFF", "白色");
    public static final MVColor GREEN = new MVColor("#FF8AC44A", "绿色");
    public static final MVColor BLUE = new MVColor("#FF2C86DF", "蓝色");
    public static final MVColor YELLOW = new MVColor("#FFECDB39", "黄色");
    public static final MVColor RED = new MVColor("#FFFF5502", "红色");
    public static final MVColor GRAY = new MVColor("#FF7F7F7F", "灰色");

    public MVColor() {
    }

    /**
     * Returns a new list on each call, but its elements are the shared constants, so changing a
     * field on one element changes it everywhere.
     */
    public static List<MVColor> FixedDatas() {
        List<MVColor> list = new ArrayList<>();
        list.add(WHITE);
        list.add(GREEN);
        list.add(BLUE);
        list.add(YELLOW);
        list.add(RED);
        list.add(GRAY);
        return list;
    }

    public static MVColor defaultColor() {
        return YELLOW;
    }

    public MVColor(String value, String name) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns 0 when the value is empty or cannot be parsed.
     */
    public int color() {
        int color = 0;

        if (TextUtils.isEmpty(this.value))
            return color;

        String value = this.value.replace("#", "");

        if (value.length() == 6) {
            // A 6-digit RGB value gets full alpha.
            value = "FF" + value;
        }

        try {
            // Parsed as a long because an alpha of FF overflows int; the cast keeps the low 32
            // bits, so "#336699" becomes 0xFF336699, which is -13408615 as an int.
            color = (int) Long.parseLong(value, 16);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }

    @Override
    public boolean equals(Object obj) {
        // Two colors with the same hex string are equal even if their names differ.
        return super.equals(obj) || ((obj instanceof MVColor)
                && TextUtils.equals(((MVColor) obj).value, value));
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
