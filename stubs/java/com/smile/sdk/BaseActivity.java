// Stand-in for com.smile.sdk.BaseActivity (the maker's own SDK, not served by any registry): the
// base of the Java screens. Subclasses call viewInit/dataInit/viewListenerInit themselves after
// setting their content view; this class registers them on the default EventBus when they have
// @Subscribe methods, and gives them a loading dialog, a toast and a two-button dialog.
package com.smile.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.smile.sdk.view.CommonLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {

    public static EventBus eventBus = EventBus.getDefault();

    private CommonLoadingView loadingView;

    protected abstract void viewInit();

    protected abstract void dataInit();

    protected abstract void viewListenerInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscriber(getClass(), BaseActivity.class) && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingView == null) {
            loadingView = new CommonLoadingView(this);
        }
        if (!loadingView.isShowing()) {
            loadingView.show();
        }
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message dialog with a positive and, when negText is given, a negative button; a null
     * listener just closes the dialog.
     */
    public void showDialog(String msg, String posText, DialogInterface.OnClickListener posListener,
                           String negText, DialogInterface.OnClickListener negListener) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(posText, posListener);
        if (negText != null) {
            builder.setNegativeButton(negText, negListener);
        }
        builder.show();
    }

    /**
     * EventBus refuses to register an object without @Subscribe methods, so only classes that
     * declare some (below the SDK base) are registered.
     */
    static boolean hasSubscriber(Class<?> clazz, Class<?> base) {
        for (Class<?> c = clazz; c != null && c != base; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
