/*
 * Holds page-name strings for the home page and the nearby-machine page.
 */
package com.dorritia.honeyVem.member.base;

public class HoneyConstant {

    public interface PageManager{
        /**
         * 首页
         */
        String PAGE_HOME="HomeFragment";
        /**附近机器*/
        String PAGE_NEARBY_MAC="NearbyMachineActivity";

    }
}
