/*
 * Holds one track of an editing template as a serializable data object: size, frame rate,
 * direction, flags, usage, composition name and id, an optional camera description and background,
 * and lists of layers, parent entries and transitions. The nested CameraDesc, Transition and
 * Parent types are public-field holders stored in those fields and lists. The list fields start
 * empty, and the constructor and setters that take lists skip null, so code that sets lists only
 * through them always gets a list back. Getters return the stored objects themselves, so a
 * caller's changes land in the track.
 */
package com.selvinor.module.editing.template.data.v1.track;

import com.selvinor.module.editing.template.data.v1.EditTplConfigure;
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class EditTplTrack implements Serializable
{
    /**
     * Field-only holder kept in cameraDesc; its strings start empty rather than null and its
     * numbers start at zero until a caller sets them.
     */
    public static class CameraDesc implements Serializable
    {
        public int depth;
        public String fileName = "";
        public long inPoint;
        public int nodes;
        public long outPoint;
        public String parentId = "";
    }
    
    /**
     * One entry of the transition list, linking a sourceId to an inPoint/outPoint span and two
     * scene names; it is Serializable so it can be written out with the track.
     */
    public static class Transition implements Serializable
    {
        public long inPoint;
        public long outPoint;
        public String sourceId = "";
        public String sceneIn = "";
        public String sceneOut = "";
        
        public Transition() {
        }
        
        /**
         * Stores the arguments as given, so a null string replaces the empty default with null.
         */
        public Transition(long inPoint, long outPoint, String sourceId, String sceneIn, String sceneOut) {
            this.inPoint = inPoint;
            this.outPoint = outPoint;
            this.sourceId = sourceId;
            this.sceneIn = sceneIn;
            this.sceneOut = sceneOut;
        }
    }
    
    /**
     * One entry of the parent list, with a size, an inPoint/outPoint span and its objectId,
     * parentId and fileName; all fields are set directly.
     */
    public static class Parent implements Serializable
    {
        public int dimen;
        public int height;
        public String fileName = "";
        public long inPoint;
        public String objectId = "";
        public long outPoint;
        public String parentId = "";
        public int width;
    }
    
    private EditTplConfigure.Background background;
    private CameraDesc cameraDesc;
    private String compName = "";
    /**
     * Starts at 2 for tracks built by the no-argument or two-argument constructor; the full
     * constructor and setCoordinate overwrite it.
     */
    private int coordinate = 2;
    private int direction;
    private long durationUS;
    private int flags;
    private int frameRate;
    private int height;
    private ArrayList<EditTplLayer> layers = new ArrayList<EditTplLayer>();
    private String objectId = "";
    private ArrayList<Parent> parent = new ArrayList<Parent>();
    private ArrayList<Transition> transition = new ArrayList<Transition>();
    private int usage;
    private int width;
    
    public EditTplTrack() {
    }
    
    /**
     * Gives the new track a random UUID string as objectId, so each call yields a fresh id; every
     * other field keeps its default, including the empty lists and coordinate 2.
     */
    public EditTplTrack(final int usage, final String compName) {
        this.usage = usage;
        this.compName = compName;
        this.objectId = UUID.randomUUID().toString();
    }
    
    /**
     * Copies every value as passed, so strings, cameraDesc and background may end up null, while a
     * null list argument keeps the empty list from the field initializer. A non-null list is kept
     * by reference, not copied, so later edits by the caller reach this track.
     */
    public EditTplTrack(final int flags, final int usage, final int width, final int height, final String compName, final String objectId, final int direction, final int frameRate, final long durationUS, final int coordinate, final CameraDesc cameraDesc, final EditTplConfigure.Background background, final ArrayList<Transition> transition, final ArrayList<Parent> parent, final ArrayList<EditTplLayer> layers) {
        this.flags = flags;
        this.usage = usage;
        this.width = width;
        this.height = height;
        this.compName = compName;
        this.objectId = objectId;
        this.direction = direction;
        this.frameRate = frameRate;
        this.durationUS = durationUS;
        this.coordinate = coordinate;
        this.cameraDesc = cameraDesc;
        this.background = background;
        if (transition != null) {
            this.transition = transition;
        }
        if (parent != null) {
            this.parent = parent;
        }
        if (layers != null) {
            this.layers = layers;
        }
    }
    
    public EditTplConfigure.Background getBackground() {
        return this.background;
    }
    
    public CameraDesc getCameraDesc() {
        return this.cameraDesc;
    }
    
    public String getCompName() {
        return this.compName;
    }
    
    public int getCoordinate() {
        return this.coordinate;
    }
    
    public int getDirection() {
        return this.direction;
    }
    
    public long getDurationUS() {
        return this.durationUS;
    }
    
    public int getFlags() {
        return this.flags;
    }
    
    public int getFrameRate() {
        return this.frameRate;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    /**
     * Returns the stored list itself; adding or removing layers through it edits this track
     * directly.
     */
    public ArrayList<EditTplLayer> getLayers() {
        return this.layers;
    }
    
    public String getObjectId() {
        return this.objectId;
    }
    
    public ArrayList<Parent> getParent() {
        return this.parent;
    }
    
    public ArrayList<Transition> getTransition() {
        return this.transition;
    }
    
    public int getUsage() {
        return this.usage;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public void setBackground(final EditTplConfigure.Background background) {
        this.background = background;
    }
    
    public void setCameraDesc(final CameraDesc cameraDesc) {
        this.cameraDesc = cameraDesc;
    }
    
    public void setCompName(final String compName) {
        this.compName = compName;
    }
    
    public void setCoordinate(final int coordinate) {
        this.coordinate = coordinate;
    }
    
    public void setDirection(final int direction) {
        this.direction = direction;
    }
    
    public void setDurationUS(final long durationUS) {
        this.durationUS = durationUS;
    }
    
    public void setFlags(final int flags) {
        this.flags = flags;
    }
    
    public void setFrameRate(final int frameRate) {
        this.frameRate = frameRate;
    }
    
    public void setHeight(final int height) {
        this.height = height;
    }
    
    /**
     * A null argument is ignored and the current list is kept, as in the full constructor;
     * setParent and setTransition follow the same rule.
     */
    public void setLayers(final ArrayList<EditTplLayer> layers) {
        if (layers != null) {
            this.layers = layers;
        }
    }
    
    public void setObjectId(final String objectId) {
        this.objectId = objectId;
    }
    
    public void setParent(final ArrayList<Parent> parent) {
        if (parent != null) {
            this.parent = parent;
        }
    }
    
    public void setTransition(final ArrayList<Transition> transition) {
        if (transition != null) {
            this.transition = transition;
        }
    }
    
    public void setUsage(final int usage) {
        this.usage = usage;
    }
    
    public void setWidth(final int width) {
        this.width = width;
    }
}
