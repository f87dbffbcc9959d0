/*
 * Shows a web page in a WebView, taking its address and heading from the launching Intent's "url"
 * and "title" extras. onCreate binds the activity_web layout, then viewInit configures the
 * WebView, dataInit sets the title and starts loading, and viewListenerInit wires the back icon.
 * That order matters: the URL is loaded only after settings and the WebViewClient are in place,
 * and every step depends on binding being set first.
 */
package com.dorritia.honeyVem.member.base;

import android.databinding.DataBindingUtil;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ActivityWebBinding;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;

public class HoneyWebActivity extends BaseActivity {
    /**
     * Set in onCreate by DataBindingUtil; the other methods all dereference it, so they must run
     * after that call.
     */
    private ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        WebSettings webSettings = binding.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Links clicked inside the page are handled by this client rather than by an external app.
        binding.web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps every navigation
                // inside this activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认实现会取消加载，不信任无效证书
                super.onReceivedSslError(view, handler, error);
            }
        });

    }

    @Override
    protected void dataInit() {
        String title = getIntent().getStringExtra("title");
        binding.rlyTitle.tvTitle.setText(title);
        String url = getIntent().getStringExtra("url");
        binding.web.loadUrl(url);
    }

    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity outright; it does not step back through the WebView's page
                // history.
                finish();
            }
        });

    }
}
