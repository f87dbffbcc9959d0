/*
 * Holds one member message as strings: title, content, createDate, the sender's avatarUrl,
 * nickname and level, the read flag and the object fields. Each has a plain getter and setter,
 * with no parsing or defaults.
 */
package com.dorritia.honeyVem.member.mine.ui.message.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * One message; hasRead is "0" while unread. A reply message names what it is about by
 * objectType, objectId and objectParam.
 */
public class MessageBean extends HoneyBean {
    private String id;
    private String title;
    private String content;
    /**
     * Kept unformatted; DateUtils.formatDate can reformat it when it starts with yyyy-M-d.
     */
    private String createDate;
    private String avatarUrl;
    private String nickname;
    /**
     * Stored as text, like LevelBean.level, so any numeric use needs parsing.
     */
    private String level;
    /**
     * A string flag, so compare it with "0" using equals, not ==.
     */
    private String hasRead;
    /**
     * None of the three object fields has a default, so a message that carries no object leaves
     * all of them null.
     */
    private String objectId;
    private String objectType;
    private String objectParam;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHasRead() {
        return hasRead;
    }

    public void setHasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectParam() {
        return objectParam;
    }

    public void setObjectParam(String objectParam) {
        this.objectParam = objectParam;
    }
}
