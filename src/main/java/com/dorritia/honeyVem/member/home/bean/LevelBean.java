/*
 * Describes one member level by its level code, name, icon reference and description text, all
 * strings with plain accessors.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * The configuration of one member level, as member/level/all lists it.
 */
public class LevelBean extends HoneyBean {
    /**
     * A string, so levels sorted on it compare as text: "10" comes before "2" unless the values
     * are parsed to numbers first.
     */
    private String level;
    private String levelName;
    private String levelIcon;
    private String descText;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }
}
