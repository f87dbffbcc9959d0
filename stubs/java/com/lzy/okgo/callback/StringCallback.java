// Stand-in for com.lzy.okgo.callback.StringCallback (OkGo 3.x, not served by any registry): gets
// the answer of a request as text, on the main looper.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
