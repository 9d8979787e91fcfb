/*
 * Groups a template's footage resources into typed lists: track, video, image, moving, audio,
 * text, font and effect. addResource routes one resource into a list by an integer type code,
 * while audio, font and effect are filled only through their setters, the constructor or by
 * editing the lists the getters return. The getters return the live lists. The setters store
 * whatever they are given, null included, whereas the list constructor keeps the empty default for
 * each null argument.
 */
package com.selvinor.module.editing.template.data.v1;

import com.selvinor.module.editing.template.data.v1.resource.AudioResource;
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase;
import com.selvinor.module.editing.template.data.v1.resource.EffectResource;
import com.selvinor.module.editing.template.data.v1.resource.TextResource;

import java.io.Serializable;
import java.util.ArrayList;

public class EditTplFootage implements Serializable {
    /**
     * Public and set only by the single-string constructor.
     */
    public String jsonName = "";
    private ArrayList<EditTplResourceBase> track = new ArrayList<>();

    private ArrayList<EditTplResourceBase> video = new ArrayList<>();
    private ArrayList<EditTplResourceBase> image = new ArrayList<>();

    private ArrayList<EditTplResourceBase> moving = new ArrayList<>();
    private ArrayList<AudioResource> audio = new ArrayList<>();
    private ArrayList<TextResource> text = new ArrayList<>();
    /**
     * "font": [string],
     */
    private ArrayList<String> font = new ArrayList<>();
    private ArrayList<EffectResource> effect = new ArrayList<>();

    /**
     * Codes 1, 2 and 3 all go to moving, 7 to image, 8 to video and 9 to track. Code 4 goes to
     * text only when the resource is a TextResource; otherwise it is dropped. Any other code, for
     * example 5 or 6, adds nothing. There is no null check, so a null resource is appended for the
     * listed codes, but is dropped for code 4 because instanceof is false for null.
     */
    public void addResource(int type, EditTplResourceBase resource) {
        switch (type) {
            case 1:
            case 2:
            case 3:
                moving.add(resource);
                break;
            case 4:
                if (resource instanceof TextResource) {
                    text.add((TextResource) resource);
                }
                break;
            case 7:
                image.add(resource);
                break;
            case 8:
                video.add(resource);
                break;
            case 9:
                track.add(resource);
                break;
        }
    }

    /**
     * Returns the stored list, not a copy, and the same holds for every getter here.
     */
    public ArrayList<AudioResource> getAudio() {
        return audio;
    }

    public ArrayList<EffectResource> getEffect() {
        return effect;
    }

    public ArrayList<String> getFont() {
        return font;
    }

    public ArrayList<EditTplResourceBase> getImage() {
        return image;
    }

    public ArrayList<EditTplResourceBase> getMoving() {
        return moving;
    }

    public ArrayList<TextResource> getText() {
        return text;
    }

    public ArrayList<EditTplResourceBase> getTrack() {
        return track;
    }

    public ArrayList<EditTplResourceBase> getVideo() {
        return video;
    }

    /**
     * Stores the argument as given; after a null, getAudio returns null.
     */
    public void setAudio(ArrayList<AudioResource> audio) {
        this.audio = audio;
    }

    public void setEffect(ArrayList<EffectResource> effect) {
        this.effect = effect;
    }

    public void setFont(ArrayList<String> font) {
        this.font = font;
    }

    public void setImage(ArrayList<EditTplResourceBase> image) {
        this.image = image;
    }

    /**
     * A null here makes a later addResource with code 1, 2 or 3 fail on the null list.
     */
    public void setMoving(ArrayList<EditTplResourceBase> moving) {
        this.moving = moving;
    }

    public void setText(ArrayList<TextResource> text) {
        this.text = text;
    }

    public void setTrack(ArrayList<EditTplResourceBase> track) {
        this.track = track;
    }

    public void setVideo(ArrayList<EditTplResourceBase> video) {
        this.video = video;
    }

    public EditTplFootage() {

    }

    /**
     * Sets only jsonName; every list keeps its empty default.
     */
    public EditTplFootage(String jsonName) {
        this.jsonName = jsonName;
    }

    /**
     * Leaves jsonName empty and keeps the given lists themselves, not copies, so the caller's
     * later changes show through.
     */
    public EditTplFootage(ArrayList<EditTplResourceBase> track,
                          ArrayList<EditTplResourceBase> video,
                          ArrayList<EditTplResourceBase> image,
                          ArrayList<EditTplResourceBase> moving,
                          ArrayList<AudioResource> audio,
                          ArrayList<TextResource> text,
                          ArrayList<String> font,
                          ArrayList<EffectResource> effect) {
        if (track != null) {
            this.track = track;
        }
        if (video != null) {
            this.video = video;
        }
        if (image != null) {
            this.image = image;
        }
        if (moving != null) {
            this.moving = moving;
        }
        if (audio != null) {
            this.audio = audio;
        }
        if (text != null) {
            this.text = text;
        }
        if (font != null) {
            this.font = font;
        }
        if (effect != null) {
            this.effect = effect;
        }
    }
}
