/*
 * Builds view backgrounds in code: state-list selectors that swap drawables by view state, and
 * GradientDrawable shapes filled and outlined from color strings. The public create methods are
 * overloads that fill in defaults (grey "#dcdcdc" stroke, stroke width -1, radius 0, rectangle)
 * and pass everything through createShapeDrawableByShape to createShapeDrawable.
 * createShapeDrawable checks the input, converts dp to pixels with dp2px and configures a new
 * drawable. A missing context, an empty fill color or a color without '#' gives null. A malformed
 * color after the '#' still reaches Color.parseColor, which throws.
 */
package com.dorritia.honeyVem.member.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.smile.sdk.utils.LogUtils;

public class ShapeSelectorUtils {

    /**
     * Aliases of GradientDrawable's shape codes. createShapeDrawable accepts only the values 0 to
     * 2, so RING falls back to RECTANGLE there.
     */
    public static final int RECTANGLE = GradientDrawable.RECTANGLE;
    public static final int OVAL = GradientDrawable.OVAL;
    public static final int LINE = GradientDrawable.LINE;
    public static final int RING = GradientDrawable.RING;

    /**
     * Aliases of the gradient types. Every public path passes DEFAULT_GRADIENT (0, the same as
     * LINEAR_GRADIENT), so these are never reached through this class.
     */
    public static final int LINEAR_GRADIENT = GradientDrawable.LINEAR_GRADIENT;
    public static final int RADIAL_GRADIENT = GradientDrawable.RADIAL_GRADIENT;
    public static final int SWEEP_GRADIENT = GradientDrawable.SWEEP_GRADIENT;

    /**
     * Stroke width in dp. dp2px turns -1 into a negative pixel width, for example -3 at density
     * 3.0.
     */
    private static final int DEFAULT_STROKE_WIDTH = -1;
    private static final String DEFAULT_STROKE_CORLOR = "#dcdcdc";
    private static final int DEFAULT_SHAPE = RECTANGLE;
    private static final int DEFAULT_ROUND_RADIUS = 0;
    private static final int DEFAULT_GRADIENT = 0;


    /**
     * StateListDrawable uses the first entry whose states match, so the order of addState matters.
     * Hovered, selected, checked and pressed views show the second drawable before the focused
     * check is reached. The third drawable appears only for focused views that match none of
     * those. The empty state set matches every view, so it must stay last or it would hide all the
     * other entries.
     */
    public static StateListDrawable makeSelector(Drawable normalState, Drawable pressdState, Drawable unableState) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_hovered}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_selected}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_checked}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_focused}, unableState);
        drawable.addState(new int[]{}, normalState);
        return drawable;
    }

    /**
     * Same state table as the Drawable overload, but the three drawables are first loaded from
     * resource ids. An unknown id makes getResources().getDrawable throw
     * Resources.NotFoundException.
     */
    public static StateListDrawable makeSelector(Context context, int normalStateResource, int pressdStateResource, int unableStateResource) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normalState = context.getResources().getDrawable(normalStateResource);
        Drawable pressdState = context.getResources().getDrawable(pressdStateResource);
        Drawable unableState = context.getResources().getDrawable(unableStateResource);

        drawable.addState(new int[]{android.R.attr.state_hovered}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_selected}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_checked}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressdState);
        drawable.addState(new int[]{android.R.attr.state_focused}, unableState);
        drawable.addState(new int[]{}, normalState);
        return drawable;
    }

    public static Drawable createDrawableDefault(Context context, String solidColor, int shape) {
        return createShapeDrawableByShape(context, solidColor, DEFAULT_STROKE_CORLOR, DEFAULT_STROKE_WIDTH, DEFAULT_ROUND_RADIUS, shape);
    }

    /**
     * The radius given here is in dp and is scaled by dp2px further down.
     */
    public static Drawable createDrawableDefaultWithRadius(Context context, String solidColor, int shape, int radius) {
        return createShapeDrawableByShape(context, solidColor, DEFAULT_STROKE_CORLOR, DEFAULT_STROKE_WIDTH, radius, shape);
    }

    public static Drawable createDrawableDefault(Context context, String solidColor, String strokeColor, int strokeWidth, int shape) {
        return createShapeDrawableByShape(context, solidColor, strokeColor, strokeWidth, DEFAULT_ROUND_RADIUS, shape);
    }

    public static Drawable createRectangleDefault(Context context, String solidColor) {
        return createRectangleShape(context, solidColor, DEFAULT_STROKE_CORLOR, DEFAULT_STROKE_WIDTH, DEFAULT_ROUND_RADIUS);
    }

    /**
     * Despite its name, radiusPx is treated as dp and scaled again, so 4 becomes 12 px at density
     * 3.0.
     */
    public static Drawable createRectangleWithRadius(Context context, String solidColor, int radiusPx) {
        return createRectangleShape(context, solidColor, DEFAULT_STROKE_CORLOR, DEFAULT_STROKE_WIDTH, radiusPx);
    }

    public static Drawable createRectangleShape(Context context, String solidColor, String strokeColor, int strokeWidth, int radiusPx) {
        return createShapeDrawableByShape(context, solidColor, strokeColor, strokeWidth, radiusPx, RECTANGLE);
    }

    public static Drawable createOvalDefault(Context context, String solidColor) {
        return createOvalShape(context, solidColor, DEFAULT_STROKE_CORLOR, DEFAULT_STROKE_WIDTH, DEFAULT_ROUND_RADIUS);
    }

    public static Drawable createOvalByRadius(Context context, String solidColor, int radiusPx) {
        return createOvalShape(context, solidColor, DEFAULT_STROKE_CORLOR, DEFAULT_STROKE_WIDTH, radiusPx);
    }

    public static Drawable createOvalShape(Context context, String solidColor, String strokeColor, int strokeWidth, int radiusPx) {
        return createShapeDrawableByShape(context, solidColor, strokeColor, strokeWidth, radiusPx, OVAL);
    }


    /**
     * Fixes the gradient type to DEFAULT_GRADIENT, so callers choose only color, stroke, radius
     * and shape.
     */
    private static Drawable createShapeDrawableByShape(Context context, String solidColor, String strokeColor, int strokeWidth, int radius, int shape) {
        return createShapeDrawable(context, solidColor, strokeColor, strokeWidth, radius, shape, DEFAULT_GRADIENT);
    }

    /*CornerRadius 数值 必须dp*/
    private static Drawable createShapeDrawable(Context context, String solidColor, String strokeColor, int strokeWidth, int radiusDp,
                                                int shape, int gradient) {
        // A null context would break dp2px, and an empty fill color leaves nothing to draw, so
        // both return null at once.
        if (context == null || TextUtils.isEmpty(solidColor)) {
            return null;
        }
        // Both colors need a leading '#'. Without it nothing is drawn and null is returned. An empty
        // stroke color falls back to the default below.
        if (!solidColor.startsWith("#") || (!TextUtils.isEmpty(strokeColor) && !strokeColor.startsWith("#"))) {
            LogUtils.d("Here a String color must be start with '#'");
            return null;
        }
        // Every negative radius becomes -1 dp before conversion. Zero and positive values pass
        // through unchanged.
        radiusDp = radiusDp < 0 ? -1 : radiusDp;
        // Shape codes outside 0 to 2 (RECTANGLE, OVAL, LINE) become RECTANGLE. For example, 3
        // (RING) or -5 both give a rectangle.
        shape = shape < 0 || shape > 2 ? DEFAULT_SHAPE : shape;
        gradient = gradient < 0 || gradient > 2 ? DEFAULT_GRADIENT : gradient;
        // A null or empty stroke color passed the '#' check above and is replaced here with the
        // default grey.
        strokeColor = TextUtils.isEmpty(strokeColor) ? DEFAULT_STROKE_CORLOR : strokeColor;

        // Width and radius are both converted through dp2px. For example, 2 dp at density 2.0
        // gives a 4 px stroke.
        int strokeWidthPx = dp2px(context, strokeWidth);
        int radiusPx = dp2px(context, radiusDp);

        // Both strings start with '#' at this point. Color.parseColor still throws
        // IllegalArgumentException for bad hex digits or a wrong length.
        int parseStrokeColor = Color.parseColor(strokeColor);
        int parseSolidColor = Color.parseColor(solidColor);

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(parseSolidColor);
        shapeDrawable.setGradientType(gradient);
        shapeDrawable.setShape(shape);
        shapeDrawable.setCornerRadius(radiusPx);
        shapeDrawable.setStroke(strokeWidthPx, parseStrokeColor);

        return shapeDrawable;
    }

    /**
     * TypedValue.applyDimension multiplies dp by the display density, and the int cast truncates
     * toward zero. For example, 3 dp at density 1.5 is 4.5, which becomes 4 px.
     */
    public static int dp2px(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                displayMetrics);
    }
}
