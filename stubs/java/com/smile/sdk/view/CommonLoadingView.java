// Stand-in for com.smile.sdk.view.CommonLoadingView (the maker's own SDK, not served by any
// registry): a small dialog with a spinning progress bar, shown and dismissed like a Dialog.
package com.smile.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class CommonLoadingView extends Dialog {

    public CommonLoadingView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
