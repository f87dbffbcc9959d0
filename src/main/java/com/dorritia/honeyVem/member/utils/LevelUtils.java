/*
 * Finds a level record by its level string in the list held by HoneyContext, and exposes that
 * record's icon and name. When nothing matches, the result is a new empty LevelBean instead of
 * null, so the two getters can chain calls without a null check.
 */
package com.dorritia.honeyVem.member.utils;

import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.home.bean.LevelBean;

import java.util.List;

public class LevelUtils {

    public static LevelBean getLevelInfo(String level){
        LevelBean levelBean = null;
        List<LevelBean> levelBeans = HoneyContext.getInstance().getLevel();
        if(levelBeans.size() > 0){
            for(int i = 0; i < levelBeans.size(); i++){
                // The first match wins, so any later entry with the same level is ignored.
                if(levelBeans.get(i).getLevel().equals(level)){
                    levelBean = levelBeans.get(i);
                    break;
                }
            }
        }
        if (levelBean == null) levelBean = new LevelBean();
        return levelBean;
    }

    public static String getLevelIconUrl(String level){
        return getLevelInfo(level).getLevelIcon();
    }

    public static String getLevelName(String level){
        return getLevelInfo(level).getLevelName();
    }

}
