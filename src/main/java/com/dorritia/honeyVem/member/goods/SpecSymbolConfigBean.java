/*
 * Looks up spec display colors from dictionaries stored as list entries. getSysDictList picks the
 * first SpecBean whose dictName matches and returns its item list. The color getters on that list
 * then search items by itemName and return the item's value. A missing dictionary comes back as an
 * empty list, so every getter falls back to its default color.
 */
package com.dorritia.honeyVem.member.goods;

import java.util.ArrayList;
import java.util.ListIterator;

public class SpecSymbolConfigBean extends ArrayList<SpecSymbolConfigBean.SpecBean> {


    public static class SpecBean{
        private String dictCode;
        private String dictName;
        private SysDictList sysDictItemList;

        public String getDictCode() {
            return dictCode;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public SysDictList getSysDictItemList() {
            return sysDictItemList;
        }

        public void setSysDictItemList(SysDictList sysDictItemList) {
            this.sysDictItemList = sysDictItemList;
        }
    }

    public static class SysDictList extends ArrayList<SysDictItem>{
        private final String FONT_COLOR="fontColor";
        private final String SELECT_FONT_COLOR="selectFontColor";
        private final String BACKGROUND_COLOR="backgroundColor";
        private final String SELECT_BACKGROUND_COLOR="selectBackgroundColor";
        /**
         * The defaults are hex color strings; the selected and unselected variants share the same
         * default.
         */
        private final String DEFAULT_FONT_COLOR="#425B55";
        private final String DEFAULT_BACKGROUND_COLOR="#FFFFFF";
        /**
         * Returns the first matching item's value; that value may be null if the item carries
         * none.
         */
        public String getFontColor(){
            SysDictItem item=   getSysDictIte(FONT_COLOR);
            if (item==null){
                return DEFAULT_FONT_COLOR;
            }
            return item.itemValue;
        }
        public String getSelectFontColor(){
            SysDictItem item=   getSysDictIte(SELECT_FONT_COLOR);
            if (item==null){
                return DEFAULT_FONT_COLOR;
            }
            return item.itemValue;
        }
        public String getBackgroundColor(){
            SysDictItem item=   getSysDictIte(BACKGROUND_COLOR);
            if (item==null){
                return DEFAULT_BACKGROUND_COLOR;
            }
            return item.itemValue;
        }
        public String getSelectBackgroundColor(){
            SysDictItem item=   getSysDictIte(SELECT_BACKGROUND_COLOR);
            if (item==null){
                return DEFAULT_BACKGROUND_COLOR;
            }
            return item.itemValue;
        }

        private SysDictItem getSysDictIte(String  name){
            ListIterator<SysDictItem> listIterator= listIterator();
            SysDictItem item;
            while (listIterator.hasNext()){
                item= listIterator.next();
                // Calling equals on the requested name tolerates items whose itemName is null.
                if (name.equals(item.itemName)){
                    return item;
                }
            }
            return null;
        }
    }
    public static class SysDictItem{
        private String itemCode;
        private String itemName;
        private String itemValue;

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }
    }
    /**
     * dictName must be non-null; when the matching SpecBean has no item list, this returns null
     * rather than an empty list.
     */
    public SysDictList getSysDictList(String dictName){
        ListIterator<SpecBean> listIterator= listIterator();
        SpecBean specBean;
        while (listIterator.hasNext()){
            specBean= listIterator.next();
            if (dictName.equals(specBean.dictName)){
                return specBean.sysDictItemList;
            }
        }
        // A fresh empty list lets callers use the color getters without a null check and get the
        // defaults.
        return new SysDictList();
    }
}
