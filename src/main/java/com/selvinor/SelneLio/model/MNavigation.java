/*
 * Holds the navigation menu lists, whose field names match the MMenu group constants.
 */
package com.selvinor.SelneLio.model;

import java.util.List;

public class MNavigation extends ModelBase {
    public List<MMenu> homeMenu;
    public List<MMenu> homeTopicNav;
    public List<MMenu> hotSpot;
}
