/*
 * Holds one notice setting, a single isOpen flag that starts false.
 */
package com.selvinor.SelneLio.model;

public class MNoticeConfig extends ModelBase {

    private static final long serialVersionUID = 7790900850895496660L;

    public boolean isOpen;

}
