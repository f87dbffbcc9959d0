// Stand-in for com.smile.sdk.BaseFragment (the maker's own SDK, not served by any registry): the
// base of the Java fragments. Subclasses call viewInit/dataInit/viewListenerInit themselves in
// onCreateView; this class registers them on the default EventBus when they have @Subscribe
// methods, and gives them a loading dialog and a toast.
package com.smile.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.smile.sdk.view.CommonLoadingView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    public static EventBus eventBus = EventBus.getDefault();

    private CommonLoadingView loadingView;

    protected abstract void viewInit();

    protected abstract void dataInit();

    protected abstract void viewListenerInit();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.hasSubscriber(getClass(), BaseFragment.class) && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingView == null) {
            loadingView = new CommonLoadingView(activity);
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
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
