// Stand-in for top.zibin.luban.OnCompressListener (Luban, not served by any registry): the
// listener of an image compression; only the interface is used.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
