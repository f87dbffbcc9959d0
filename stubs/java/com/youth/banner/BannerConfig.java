// Stand-in for com.youth.banner.BannerConfig (banner 1.4, not served by any registry): the indicator
// style and position constants.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
