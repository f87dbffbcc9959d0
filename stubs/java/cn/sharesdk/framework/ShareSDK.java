// Stand-in for cn.sharesdk.framework.ShareSDK (MobSDK ShareSDK, not served by any registry): looks
// up the WeChat platforms by name. Share and sign-in are not rebuilt; see Platform.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /**
     * The platform of that name, or null for a platform this stand-in does not have.
     */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
