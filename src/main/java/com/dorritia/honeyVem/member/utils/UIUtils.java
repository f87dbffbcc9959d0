/*
 * Helpers for sizing and loading views. setListViewHeight measures every adapter row to give a
 * ListView a fixed full height. setControllerListener and loadUri drive Fresco image loading into
 * a SimpleDraweeView, the first resizing the view to the image's aspect ratio. showLargePic and
 * getHtmlData set up a WebView for showing a single image or an HTML fragment. setBarTranslucent
 * makes the status bar translucent through StatusBarUtils.
 */
package com.dorritia.honeyVem.member.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.smile.sdk.utils.LogUtils;
import com.smile.sdk.utils.PhoneUtils;

public class UIUtils {




    /**
     * Makes a ListView as tall as all its rows, so it shows every item without scrolling its own
     * content. A null adapter leaves the height untouched, and an empty adapter sets it to 0.
     */
    public static void setListViewHeight(Context context, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // getView with a null convertView creates a fresh row for each index. Each row is measured
        // at exactly the window width with an unspecified height, so its natural height is
        // recorded.
        for (int index = 0, size = listAdapter.getCount(); index < size; index++) {
            View listItem = listAdapter.getView(index, null, listView);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(PhoneUtils.getWindowWidth(context), View.MeasureSpec.EXACTLY);
            listItem.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        // Dividers sit only between rows. For example, three 100 px rows with 2 px dividers give
        // 300 + 2 × 2 = 304 px.
        totalHeight += (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        layoutParams.height = totalHeight;
        listView.setLayoutParams(layoutParams);
    }

    /**
     * The root view stops fitting system windows so content can draw under the now translucent
     * status bar. Dark status bar icons are tried first.
     */
    public static void setBarTranslucent(Activity context) {
        StatusBarUtils.setRootViewFitsSystemWindows(context, false);

        StatusBarUtils.setTranslucentStatus(context);
        if (!StatusBarUtils.setStatusBarDarkTheme(context, true)) {
            // When dark icons cannot be set, the status bar is tinted black at alpha 0x55 (85 of
            // 255, about one third opaque).
            StatusBarUtils.setStatusBarColor(context, 0x55000000);
        }
    }

    public static void setBarTranslucent(Activity context, int color) {
        StatusBarUtils.setRootViewFitsSystemWindows(context, false);
        StatusBarUtils.setTranslucentStatus(context, color);
        if (!StatusBarUtils.setStatusBarDarkTheme(context, true)) {
            StatusBarUtils.setStatusBarColor(context, 0x55000000);
        }
    }

    /**
     * Loads imgUrl and, once the final image arrives, sets the view's width to imageWidth and its
     * height to match the image's aspect ratio.
     */
    public static void setControllerListener(SimpleDraweeView simpleDraweeView, String imgUrl, int imageWidth) {
        BaseControllerListener mBaseControllerListener = new BaseControllerListener<ImageInfo>() {
            // Captured when the listener is created and changed in place after the image loads.
            final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                // Height keeps the image's aspect ratio. For example, imageWidth 600 and a 1200 ×
                // 800 image give 600 × 800 / 1200 = 400.
                layoutParams.height = (int) ((float) (imageWidth * height) / width);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                LogUtils.d("TAG" + "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        DraweeController simpleDraweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(mBaseControllerListener)
                .setUri(Uri.parse(imgUrl))
                .build();

        simpleDraweeView.setController(simpleDraweeController);
    }

    /**
     * Fresco decodes the image downscaled toward width × hight. Passing the view's existing
     * controller lets Fresco reuse it instead of building a new one.
     */
    public static void loadUri(String uri, SimpleDraweeView simpleDraweeView, int width, int hight) {
        final ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                //设置缩略图
                .setResizeOptions(new ResizeOptions(width, hight))
                //设置渐进式加载
                .setProgressiveRenderingEnabled(true)
                //设置自动旋转
                .setAutoRotateEnabled(true)
                .build();

        // 设置用于加载图片的imagerequest，以及可选图片控制外
        DraweeController simpleDraweeController = Fresco.newDraweeControllerBuilder()
                //设置uri
                .setImageRequest(request)
                //复用旧的controller
                .setOldController(simpleDraweeView.getController())
                //自动播放动画
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(simpleDraweeController);
    }


    /**
     * Sets up the WebView to fit the page to its width, with zoom, zoom controls, scrollbars and
     * overscroll all disabled, then loads imgUrl. The view is made visible after loading starts.
     */
    public static void showLargePic(String imgUrl, WebView mWebView, int backgroundResid) {
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setBackgroundResource(backgroundResid);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  //证书校验失败时拒绝加载
                handler.cancel();
            }
        });
        mWebView.loadUrl(imgUrl);
        // The view is shown only after it is fully configured and loading has begun.
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps an HTML fragment in a full page. The viewport meta fixes the scale to the device
     * width, and the CSS shrinks images wider than the page while keeping their proportions.
     * bodyHTML is inserted unchanged, without escaping.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

}
