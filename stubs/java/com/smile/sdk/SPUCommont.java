// Stand-in for com.smile.sdk.SPUCommont (the maker's own SDK, not served by any registry): the
// preferences base of HoneyContext. It holds the shared "loading" flag that BaseActivityNew and
// BaseFragmentNew read and write through HoneyContext, in the "honeyMember" preferences file.
package com.smile.sdk;

import com.smile.sdk.utils.SpUtils;

public class SPUCommont {

    private static final String SP_NAME = "honeyMember";
    private static final String SP_KEY_LOADING = "loading";

    public boolean getLoading() {
        return (boolean) SpUtils.get(BaseApplication.context, SP_NAME, SP_KEY_LOADING, false);
    }

    public void saveLoading(boolean loading) {
        SpUtils.put(BaseApplication.context, SP_NAME, SP_KEY_LOADING, loading);
    }
}
