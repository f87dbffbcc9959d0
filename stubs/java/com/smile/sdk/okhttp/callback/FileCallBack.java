// Stand-in for com.smile.sdk.okhttp.callback.FileCallBack (the maker's own SDK, not served by any
// registry): receives the body of an OkHttpUtils request saved as a file, on the main looper.
package com.smile.sdk.okhttp.callback;

import java.io.File;

public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public File getDestFile() {
        return new File(destFileDir, destFileName);
    }

    public abstract void onResponse(File file);

    public abstract void onError(Exception e);
}
