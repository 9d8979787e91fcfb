/*
 * Holds a template's business data as five lists of small serializable records: sources, freeze
 * points, segments, chroma-matte settings and editor settings, each record carrying a refer
 * string. The getters return the live lists, so callers fill them in place, and the setters
 * replace a list outright. Only setSource and the one-argument constructor ignore null, so the
 * source list can never become null while the other four can.
 */
package com.selvinor.module.editing.template.data.v1;

import java.io.Serializable;
import java.util.ArrayList;

public class EditTplBusiness implements Serializable {

    /**
     * Pairs a refer string with an integer footageType; the defaults of empty string and 0 mean an
     * instance built with the no-argument constructor has no null refer.
     */
    public static class Source implements Serializable {
        public String refer = "";
        public int footageType = 0;
        public Source() {
        }
        public Source(String refer, int footageType) {
            this.refer = refer;
            this.footageType = footageType;
        }
    }


    /**
     * Records a refer, a sourceId and a long time; no range or consistency between the three is
     * checked.
     */
    public static class Freeze implements Serializable {
        public String refer = "";
        public String sourceId = "";
        public long time;

        public Freeze() {
        }

        public Freeze(String refer, String sourceId, long time) {
            this.refer = refer;
            this.sourceId = sourceId;
            this.time = time;
        }
    }


    public static class Segment implements Serializable {
        public String refer = "";

        public Segment() {
        }

        public Segment(String refer) {
            this.refer = refer;
        }
    }


    /**
     * The alpha field defaults to 1f here and in the three-argument constructor, while strength
     * defaults to 0.
     */
    public static class ChromaMatte implements Serializable {
        public String refer = "";
        public String color = "";
        public float alpha = 1f;
        public float strength;

        public ChromaMatte() {
        }

        /**
         * Delegates with alpha fixed at 1f, so ChromaMatte("a", "#00FF00", 0.5f) ends with alpha 1
         * and strength 0.5.
         */
        public ChromaMatte(String refer, String color, float strength) {
            this(refer, color, 1f, strength);
        }

        public ChromaMatte(String refer, String color, float alpha, float strength) {
            this.refer = refer;
            this.color = color;
            this.alpha = alpha;
            this.strength = strength;
        }
    }


    /**
     * Holds two groups of settings, text and karaoke values or layer animation values; each
     * constructor fills only one group and leaves the other at 0 or empty string. No constructor
     * sets transitionDuration.
     */
    public static class Editor implements Serializable {
        public String refer = "";
        public String sourceId = "";
        public float textAnimationDuration;
        public float layerAnimationDuration, layerAnimationMultiple;
        public float transitionDuration;

        public float karaokeTextStroke;
        public String karaokeTextStrokeColor = "";
        public String karaokeTextColor = "";

        public Editor() {
        }

        /**
         * Text and karaoke form: layerAnimationDuration, layerAnimationMultiple and
         * transitionDuration stay 0.
         */
        public Editor(String refer, String sourceId, float textAnimationDuration,
                      float karaokeTextStroke, String karaokeTextStrokeColor, String karaokeTextColor) {
            this.refer = refer;
            this.sourceId = sourceId;
            this.textAnimationDuration = textAnimationDuration;
            this.karaokeTextStroke = karaokeTextStroke;
            this.karaokeTextStrokeColor = karaokeTextStrokeColor;
            this.karaokeTextColor = karaokeTextColor;
        }

        /**
         * Layer animation form: textAnimationDuration and karaokeTextStroke stay 0, and both
         * karaoke colour strings stay empty.
         */
        public Editor(String refer, String sourceId, float layerAnimationDuration, float layerAnimationMultiple) {
            this.refer = refer;
            this.sourceId = sourceId;
            this.layerAnimationDuration = layerAnimationDuration;
            this.layerAnimationMultiple = layerAnimationMultiple;
        }
    }


    /**
     * Every list starts empty, so the getters return non-null until a setter other than setSource
     * is passed null.
     */
    private ArrayList<Source> source = new ArrayList<>();
    private ArrayList<Freeze> freeze = new ArrayList<>();
    private ArrayList<Segment> segment = new ArrayList<>();
    private ArrayList<ChromaMatte> chromaMatte = new ArrayList<>();
    private ArrayList<Editor> editor = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so a caller's changes are seen by this object
     * and serialized with it.
     */
    public ArrayList<ChromaMatte> getChromaMatte() {
        return chromaMatte;
    }

    public ArrayList<Editor> getEditor() {
        return editor;
    }

    public ArrayList<Freeze> getFreeze() {
        return freeze;
    }

    public ArrayList<Segment> getSegment() {
        return segment;
    }

    public ArrayList<Source> getSource() {
        return source;
    }

    public void setChromaMatte(ArrayList<ChromaMatte> chromaMatte) {
        this.chromaMatte = chromaMatte;
    }

    public void setEditor(ArrayList<Editor> editor) {
        this.editor = editor;
    }

    public void setFreeze(ArrayList<Freeze> freeze) {
        this.freeze = freeze;
    }

    public void setSegment(ArrayList<Segment> segment) {
        this.segment = segment;
    }

    /**
     * A null argument is ignored, keeping the current list so source stays non-null.
     */
    public void setSource(ArrayList<Source> source) {
        if (source != null) {
            this.source = source;
        }
    }

    public EditTplBusiness() {

    }

    /**
     * Applies the same null rule as setSource; the other four lists keep their empty defaults.
     */
    public EditTplBusiness(ArrayList<Source> source) {
        if (source != null) {
            this.source = source;
        }
    }
}
