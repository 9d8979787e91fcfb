/*
 * Pairs a TopicAlbum with an sid string and an ArrayList of MTopic results, all null until
 * assigned.
 */
package com.selvinor.SelneLio.model.topic;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.ModelBase;

import java.util.ArrayList;

public class TopicAlbumList extends ModelBase {

    private static final long serialVersionUID = 3378936093207709719L;

    public TopicAlbum album;

    public String sid;

    public ArrayList<MTopic> results;
}
