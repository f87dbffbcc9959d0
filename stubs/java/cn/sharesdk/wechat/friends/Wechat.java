// Stand-in for cn.sharesdk.wechat.friends.Wechat (MobSDK ShareSDK, not served by any registry): the
// WeChat friends platform; see Platform for what it answers.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
