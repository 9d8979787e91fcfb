/*
 * Carries the text slots, text colour, icon file path and typeface that LogoLayer applies to a
 * newly built layer in place of template defaults.
 */
package selnelio.venus.sticker;

import android.graphics.Typeface;

public final class LogoHistory {
    public int txtColor;
    public String text1;
    public String text2;
    public String iconPath;
    public Typeface typeface;

    public LogoHistory() {
    }

    public LogoHistory(int color, String text1, String text2, String path, Typeface face) {
        this.txtColor = color;
        this.text1 = text1;
        this.text2 = text2;
        this.iconPath = path;
        this.typeface = face;
    }

    /**
     * Assigns all five fields from the other instance; the strings and the Typeface are shared
     * references.
     */
    public void copy(LogoHistory history){
        text1 = history.text1;
        text2 = history.text2;
        txtColor = history.txtColor;
        iconPath = history.iconPath;
        typeface = history.typeface;
    }
}
