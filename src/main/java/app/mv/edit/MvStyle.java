/*
 * Holds an album video's title text and color, which default to an empty title and white.
 */
package app.mv.edit;

import selnelio.medialib.module.mv.MVColor;

public class MvStyle {
    
    public String title = "";
    
    public MVColor color = MVColor.WHITE;
    
    public MvStyle(String titleText,
                   String captionText,
                   MVColor mvColor) {
        title = titleText;
        color = mvColor;
    }
    
}
