// Stand-in for cn.sharesdk.framework.PlatformActionListener (MobSDK ShareSDK, not served by any
// registry): the outcome of a platform action (authorize, user info, share).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
