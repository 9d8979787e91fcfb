/*
 * Holds the latest message for each of five notice categories, each a serializable
 * MSelnelioMessage that stays null until assigned.
 */
package com.selvinor.SelneLio.model.notice;

import java.io.Serializable;

public class MLastMessage implements Serializable{

    private static final long serialVersionUID = -1384596772325766319L;

    public MSelnelioMessage agentAssistant;

    public MSelnelioMessage selnelioOfficial;

    public MSelnelioMessage selnelioCircle;

    public MSelnelioMessage joinGroupApply;

    public MSelnelioMessage selnelioAssistant;

}
