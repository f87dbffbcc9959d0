/*
 * Flies a small badge view from a tapped view to a cart position along a curved path inside the
 * activity's content view. A factory method builds an instance that inflates the badge layout and
 * locates the content container, optionally writing a count into the badge. addCart attaches the
 * badge to that container and converts both end points into the container's coordinates. It then
 * drives the badge along a quadratic Bezier with a linear 800 ms ValueAnimator and detaches it
 * when the animation ends. The target point is read from the static endLoc, which must hold the
 * cart's window coordinates before addCart runs.
 */
package com.dorritia.honeyVem.member.goods;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.smile.sdk.utils.UnitUtils;

public class GWCAnimation {
    private TextView textNumView = null;
    Activity context;
    View inflate=null;
    ViewGroup parent=null;

    private GWCAnimation(Activity context){
        this.context=context;
        inflate = View.inflate(context, R.layout.tag_hd, null);
        parent = (ViewGroup) ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
    }
    /**
     * Requires the tag_hd layout to contain a TextView with id text_Num; the count text is set
     * once here and is not changed by addCart.
     */
    private GWCAnimation(Activity context, String num){
        this.context=context;
        inflate = View.inflate(context, R.layout.tag_hd, null);
        textNumView = (TextView) inflate.findViewById(R.id.text_Num);
        textNumView.setText(num);
        parent = (ViewGroup) ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
    }
    /**
     * Each call builds a new instance with its own inflated badge, so concurrent animations do not
     * share a view.
     */
    public static GWCAnimation getInstance(Activity activity){
        return new GWCAnimation(activity);
    }
    public static GWCAnimation getInstance(Activity activity,String num){
        return new GWCAnimation(activity,num);
    }
    public void addCart(View start_view) {
        addCart(start_view,null);
    }
    /**
     * 购物车动画
     */
    public void addCart(View start_view,ViewGroup g) {
        // A non-null container replaces the default content view for this instance, and later
        // addCart(View) calls keep using it.
        if (g!=null){
            parent=g;
        }
        // Detaching first lets addCart run again on the same instance, since addView fails on a
        // view that already has a parent.
        parent.removeView(inflate);
        RelativeLayout.LayoutParams params = new
                RelativeLayout.LayoutParams(UnitUtils.dp2px(context,20), UnitUtils.dp2px(context,20));
        parent.addView(inflate, params);
        int[] loc_parent = new int[2];
        parent.getLocationInWindow(loc_parent);
        int[] loc_start = new int[2];
        start_view.getLocationInWindow(loc_start);

        // 开始掉落的商品的起始点：商品起始点-父布局起始点+该商品图片的一半
        float startX = loc_start[0] - loc_parent[0] + params.width / 2;
        float startY = loc_start[1] - loc_parent[1] + params.height / 2;
        // 商品掉落后的终点坐标：购物车起始点-父布局起始点
        float toX = endLoc[0] - loc_parent[0];
        float toY = endLoc[1] - loc_parent[1];
        // 新建立一条路径，画一条二阶贝塞尔曲线
        Path path = new Path();
        // moveTo 方法设定初始点
        path.moveTo(startX, startY);
        // quadTo 设定控制点和终点 也就是二阶贝塞尔曲线
        path.quadTo((startX + toX) / 2, startY - 200, toX, toY);
        // new 一个 PathMeasure 用来计算 位置 和 正切 .
        // 第二个参数为 forceClosed，这里不强制闭合
        mPathMeasure = new PathMeasure(path, false);

        // 属性动画范围 从 0 到 路径长度
        valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // 动画时长 800 毫秒
        valueAnimator.setDuration(800);
        // 线性插值器 ，也就是匀速效果
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Fills the reused two-element buffer with the point that lies the animated
                // distance along the path.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // Translation is measured from the badge's layout position, which is the
                // container's top-left because the params set no rules or margins.
                inflate.setTranslationX(mCurrentPosition[0]);
                inflate.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        // Attaching after start still works, because the end callback fires on a later frame,
        // after this listener is in place.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the badge at the end keeps finished animations from leaving views in
                // the container.
                parent.removeView(inflate);
                valueAnimator.cancel();
                 valueAnimator=null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private PathMeasure mPathMeasure;
    private ValueAnimator valueAnimator;
    /**
     * Shared across frames to avoid allocating a point on every update.
     */
    private float[] mCurrentPosition = new float[2];
    public static int wight;
    // 购物车终点坐标
    public static int[] endLoc = new int[2];

    private PathMeasure preMeasure;
}
