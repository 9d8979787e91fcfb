/*
 * Describes a template's render settings: platform bits, render area, canvas size, frame rate and
 * count, duration, definition, version array, optional aspect and background, flags, import areas
 * and cover name. The string and list fields start empty, and their setters and the full
 * constructor ignore null so they stay non-null. Aspect, background and version have no default
 * and may be null, as their @Nullable getters mark. hasPlatform reads the platform field as a
 * bitmask. The nested Background and Aspect classes carry the optional parts and print readable
 * toString texts.
 */
package com.selvinor.module.editing.template.data.v1;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class EditTplConfigure implements Serializable {

    /**
     * Public and set by no constructor or setter here, so it stays empty unless assigned directly.
     */
    public String jsonName = "";

    /**
     * Read as a bitmask by hasPlatform; a template may carry several platform bits at once.
     */
    private int platform;
    private String renderArea = "";
    private int width;
    private int height;
    private int frameRate;
    private int frameCount;
    /**
     * No consistency between durationUs, frameRate and frameCount is enforced; each is stored as
     * given.
     */
    private long durationUs;
    private int definition;
    /**
     * Stored by reference and may be null.
     */
    private int[] version;
    private Aspect aspect;
    private Background background;
    private int flags;
    private ArrayList<String> importArea = new ArrayList<>();
    private String coverName = "";

    @Nullable
    public Aspect getAspect() {
        return aspect;
    }

    @Nullable
    public Background getBackground() {
        return background;
    }

    public String getCoverName() {
        return coverName;
    }

    public int getDefinition() {
        return definition;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public int getFlags() {
        return flags;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the live list, so callers can add import areas in place.
     */
    public ArrayList<String> getImportArea() {
        return importArea;
    }

    public int getPlatform() {
        return platform;
    }

    public String getRenderArea() {
        return renderArea;
    }

    @Nullable
    public int[] getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    /**
     * True when any bit of the argument is also set in the stored platform: with stored 0b101, a
     * query of 0b100 gives 4, which is true, and 0b010 gives 0, which is false. A query of 0 is
     * always false.
     */
    public boolean hasPlatform(int platform) {
        return (platform & this.platform) != 0;
    }

    public void setAspect(Aspect aspect) {
        this.aspect = aspect;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    /**
     * Null is ignored so coverName stays non-null, whereas setAspect, setBackground and setVersion
     * accept null.
     */
    public void setCoverName(String coverName) {
        if (coverName != null) {
            this.coverName = coverName;
        }
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImportArea(ArrayList<String> importArea) {
        if (importArea != null) {
            this.importArea = importArea;
        }
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRenderArea(String renderArea) {
        if (renderArea != null) {
            this.renderArea = renderArea;
        }
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through getVersion.
     */
    public void setVersion(@Nullable int[] version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public EditTplConfigure() {

    }

    /**
     * Copies every argument, except that a null renderArea, importArea or coverName keeps the
     * empty default, matching those setters; aspect, background and version may still arrive as
     * null.
     */
    public EditTplConfigure(int platform,
                            String renderArea,
                            int width,
                            int height,
                            int frameRate,
                            int frameCount,
                            long durationUs,
                            int definition,
                            int[] version,
                            Aspect aspect,
                            Background background,
                            int flags,
                            ArrayList<String> importArea,
                            String coverName) {
        this.platform = platform;
        if (renderArea != null) {
            this.renderArea = renderArea;
        }
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.frameCount = frameCount;
        this.durationUs = durationUs;
        this.definition = definition;
        this.version = version;
        this.aspect = aspect;
        this.background = background;
        this.flags = flags;
        if (importArea != null) {
            this.importArea = importArea;
        }
        if (coverName != null) {
            this.coverName = coverName;
        }
    }


    /**
     * The integer type is not interpreted here; color and fileName may each be null.
     */
    public static class Background implements Serializable {
        public int type;

        @Nullable
        public String color;
        @Nullable
        public String fileName;

        /**
         * 透明度
         */
        public float alpha;

        /**
         * Missing color or fileName print as "null" in the text.
         */
        @Override
        public String toString() {
            return new StringBuilder("[背景类型: ").append(type).append("; 颜色值: ").append(color).append("; 背景文件名: ").append(fileName).append(" 透明度: ").append(alpha).append("]").toString();
        }

        /**
         * Leaves alpha at 0, unlike the three-argument constructor, which sets it to 1f.
         */
        public Background() {
        }

        /**
         * Delegates with alpha 1f, so a background built this way is fully opaque by its alpha
         * value.
         */
        public Background(int type, @Nullable String color, @Nullable String fileName) {
            this(type, color, fileName, 1f);
        }

        public Background(int type, @Nullable String color, @Nullable String fileName, float alpha) {
            this.type = type;
            this.color = color;
            this.fileName = fileName;
            this.alpha = alpha;
        }

    }

    /**
     * num and den are stored as given, with no reduction and no check for zero, so den may be 0.
     */
    public static class Aspect implements Serializable {
        /**
         * 画布比例(宽高比) num:den
         */
        public int num, den;

        @Override
        public String toString() {
            // For Aspect(16, 9) this returns 画布比例(宽高比) 16: 9.
            return new StringBuilder("画布比例(宽高比) ").append(num).append(": ").append(den).toString();
        }

        public Aspect() {
        }

        public Aspect(int num, int den) {
            this.num = num;
            this.den = den;
        }
    }
}
