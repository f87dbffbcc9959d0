/*
 * Saves a JSON array of dictionary items as one shared-preferences string and later finds one
 * item's value by its code. setIconInfo must have stored data first, or getIconUrl returns an
 * empty string.
 */
package com.dorritia.honeyVem.member.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.goods.SpecSymbolConfigBean.SysDictItem;
import com.smile.sdk.BaseApplication;
import com.smile.sdk.utils.SpUtils;

import java.util.List;

public class IconUtils {
    public static void setIconInfo(String content){
        SpUtils.put(BaseApplication.context,"icons","url",content);
    }

    public static String getIconUrl(String iconItemCode){
        String url = "";
        // The "" prefix turns the stored value into a String, so a missing entry reads as the ""
        // default and returns early.
        String content = "" + SpUtils.get(BaseApplication.context,"icons","url","");
        if(TextUtils.isEmpty(content)){
            return url;
        }

        List<SysDictItem> list = JSON.parseArray(content, SysDictItem.class);
        for(SysDictItem bean : list){
            if(bean.getItemCode().equals(iconItemCode)){
                url = bean.getItemValue();
                break;
            }
        }

        return url;
    }
}
