// Stand-in for cn.sharesdk.wechat.moments.WechatMoments (MobSDK ShareSDK, not served by any
// registry): the WeChat Moments platform; see Platform for what it answers.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
