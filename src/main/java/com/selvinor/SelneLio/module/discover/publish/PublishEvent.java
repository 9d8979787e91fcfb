package com.selvinor.SelneLio.module.discover.publish;

import com.selvinor.SelneLio.model.PublishMediaEntity;

import java.util.ArrayList;

/**
 * Bus message between PublishService and the pages that show publish tasks: action says what
 * happened or what the service is asked to do, entities carries the tasks concerned.
 */
public class PublishEvent {
    private int action;
    private int publishId;
    private ArrayList<DBPublishEntity> entities = new ArrayList<>();
    /** The media work the event is about (group work pages, action 21). */
    private PublishMediaEntity mediaEntity;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public int getPublishId() { return publishId; }
    public void setPublishId(int publishId) { this.publishId = publishId; }
    public ArrayList<DBPublishEntity> getEntities() { return entities; }
    public void setEntities(ArrayList<DBPublishEntity> entities) { this.entities = entities; }
    public PublishMediaEntity getMediaEntity() { return mediaEntity; }
    public void setMediaEntity(PublishMediaEntity mediaEntity) { this.mediaEntity = mediaEntity; }
}
