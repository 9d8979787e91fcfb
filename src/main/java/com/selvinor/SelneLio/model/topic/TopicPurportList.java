/*
 * Pairs a TopicPurport info object with an sid string and an ArrayList of MTopic results.
 */
package com.selvinor.SelneLio.model.topic;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.ModelBase;

import java.util.ArrayList;

public class TopicPurportList extends ModelBase {

    public TopicPurport info;

    public String sid;

    public ArrayList<MTopic> results;
}
