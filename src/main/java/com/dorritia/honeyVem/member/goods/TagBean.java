/*
 * Holds a category tag; id -1 and the preset name mark a tag not yet loaded, and the other strings
 * start empty.
 */
package com.dorritia.honeyVem.member.goods;

public class TagBean {

        public int id=-1;
        public String classCnName="";
        public String classKeyword="";
        public String classNo="";
        public String name="小学";
        public int index=0;
}
