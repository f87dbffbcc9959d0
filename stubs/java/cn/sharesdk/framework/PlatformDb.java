// Stand-in for cn.sharesdk.framework.PlatformDb (MobSDK ShareSDK, not served by any registry): the
// stored sign-in data of a platform. Sign-in is not rebuilt, so nothing is ever stored: it knows
// only the platform name and every other value is null.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String get(String key) {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
