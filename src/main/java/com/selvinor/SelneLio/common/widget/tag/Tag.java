package com.selvinor.SelneLio.common.widget.tag;

import java.io.Serializable;

/**
 * One tag of a TagListView: its title, the id of what it stands for (a category, a keyword) and
 * whether it is shown checked.
 */
public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String tID;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String gettID() {
        return tID;
    }

    public void settID(String tID) {
        this.tID = tID;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
