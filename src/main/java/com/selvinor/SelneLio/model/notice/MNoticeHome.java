/*
 * Wraps one MLastMessage as a ModelBase; lastMessage stays null until set.
 */
package com.selvinor.SelneLio.model.notice;

import com.selvinor.SelneLio.model.ModelBase;

public class MNoticeHome extends ModelBase {

    private static final long serialVersionUID = 6662459382847910087L;

    public MLastMessage lastMessage;

}
