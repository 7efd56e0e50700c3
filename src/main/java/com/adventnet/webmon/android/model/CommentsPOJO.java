package com.adventnet.webmon.android.model;

import java.io.Serializable;

/**
 * Written from its callers (the comments sheet and its list): one comment on an alarm, with its
 * id, author name and zuid, text, time, and whether it was edited.
 */
public class CommentsPOJO implements Serializable {

    private String id;
    private String name;
    private String zuid;
    private String comment;
    private String date;
    private boolean editedFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZuid() {
        return zuid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getEditedFlag() {
        return editedFlag;
    }

    public void setEditedFlag(boolean editedFlag) {
        this.editedFlag = editedFlag;
    }
}
