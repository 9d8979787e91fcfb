package com.selvinor.module.tpl;

import java.io.Serializable;

/**
 * A head image the user imported for template face layers; the list of them is stored by
 * TplHeadCache. uri is the path of the head image file.
 */
public class TplHead implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uri;

    /**
     * True while the head list is in delete mode; shows the remove button. Not a stored state.
     */
    public transient boolean prepareDelete;

    public TplHead(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
