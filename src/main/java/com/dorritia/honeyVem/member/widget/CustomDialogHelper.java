/*
 * Holds dialog settings as plain fields with getters and setters, with no logic of its own. Three
 * groups sit side by side. The first covers texts, colors and ids for a two-option dialog with
 * cancel, which CustomDialog.Builder fills and reads. The second covers texts, colors and a button
 * drawable for a layout with only a confirm button. The third covers confirm and cancel texts,
 * colors and drawables. Int fields hold Android resource ids, and 0 means unset, which is how
 * CustomDialog decides to fall back to defaults. Each setter only stores its value, so the calls
 * may come in any order before the dialog is built.
 */
package com.dorritia.honeyVem.member.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class CustomDialogHelper {
    /**
     * Kept only to be handed back through getmContext; nothing in this class uses it to resolve
     * resources.
     */
    private Context mContext;
    private String firstString;
    private String secondString;
    /**
     * These are color resource ids, not ARGB values: CustomDialog passes them to
     * Resources.getColor, so a raw color stored here would be looked up as an id.
     */
    private int titleColor;
    /**
     * When non-zero, these string ids take priority over firstString and secondString in
     * CustomDialog.Builder.create.
     */
    private int titleTextId;
    private int contentTextId;
    private int contentTextColor;


    /**
     * Fields for the layout with only a confirm button. Each text can be stored both as a string
     * and as a string id, and nothing here decides which one wins.
     */
    private String onlyConfirmTitle;
    private int onlyConfirmTitleTextId;
    private int onlyConfirmTitleTextColor;
    private String onlyConfirmContent;

    private int onlyConfirmContentTextId;
    private int onlyConfirmContentTextColor;

    private int onlyConSpecificationsTextId; //文字
    private String onlyConfirmview;
    private int onlyConSpecificationsColor; //颜色

    private String onlyConfirmBtnText;
    private int onlyConfirmBtnTextId;
    private int onlyConfirmBtnTextColor;
    /**
     * The button drawable can be given as a resource id or as an object. Both are kept separately,
     * and setting one never clears the other.
     */
    private int onlyConfirmBtnTextDrawableId;
    private Drawable onlyConfirmBtnTextDrawable;


    /**
     * Same pairing for the confirm and cancel buttons: a Drawable and a drawable id are stored
     * independently.
     */
    private Drawable confirmDrawable;
    private int confirmDrawableId;
    private Drawable cancelDrawable;
    private int cancelDrawableId;
    /**
     * String ids for the confirm and cancel buttons. CustomDialog reads cancelTextId, and a
     * non-zero value there overrides cancelText.
     */
    private int cancelTextId;
    private int confirmTextId;

    private int confirmColor;
    private int cancelColor;


    private String confirmText;
    private String cancelText;
    /**
     * Passed to Dialog.setCanceledOnTouchOutside by CustomDialog.Builder, so true lets a tap
     * outside the window cancel the dialog. It defaults to false.
     */
    private boolean isTouchOutHide;

    private boolean isOnlyTouchHide;//只有确定按钮

    public boolean isOnlyTouchHide() {
        return isOnlyTouchHide;
    }

    public void setOnlyTouchHide(boolean onlyTouchHide) {
        isOnlyTouchHide = onlyTouchHide;
    }

    public int getTitleTextId() {
        return titleTextId;
    }

    public void setTitleTextId(@StringRes int titleTextId) {
        this.titleTextId = titleTextId;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(@ColorRes int titleColor) {
        this.titleColor = titleColor;
    }

    public int getContentTextId() {
        return contentTextId;
    }

    public void setContentTextId(@StringRes int contentTextId) {
        this.contentTextId = contentTextId;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public int getOnlyConSpecificationsColor() {
        return onlyConSpecificationsColor;
    }

    public void setContentTextColor(@ColorRes int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }
//关于onlyConfirm只有确认一个按钮的设置******************************************************************************
    public String getOnlyConfirmTitle() {
        return onlyConfirmTitle;
    }

    public void setOnlyConfirmTitle(String onlyConfirmTitle) {
        this.onlyConfirmTitle = onlyConfirmTitle;
    }
    /**
     * This writes onlyConfirmview, the same field as setonlySpecificationsText. Whichever call comes
     * last wins.
     */
    public void setOnlySpecificationsText(String onlySpecificationsText) {
        this.onlyConfirmview = onlySpecificationsText;
    }
    public int getOnlyConfirmTitleTextId() {
        return onlyConfirmTitleTextId;
    }

    public void setOnlyConfirmTitleTextId(@StringRes int onlyConfirmTitleTextId) {
        this.onlyConfirmTitleTextId = onlyConfirmTitleTextId;
    }

    public int getOnlyConfirmTitleTextColor() {
        return onlyConfirmTitleTextColor;
    }

    public void setOnlyConfirmTitleTextColor(@ColorRes int onlyConfirmTitleTextColor) {
        this.onlyConfirmTitleTextColor = onlyConfirmTitleTextColor;
    }
    public int getOnlySpecificationsId() {
        return onlyConSpecificationsTextId;
    }
    public int getOnlyConfirmContentTextId() {
        return onlyConfirmContentTextId;
    }
    public int setOnlySpecificationsId() {
        return onlyConSpecificationsTextId;
    }
    public void setOnlyConfirmContentTextId(@StringRes int onlyConfirmContentTextId) {
        this.onlyConfirmContentTextId = onlyConfirmContentTextId;
    }

    public int getOnlyConfirmContentTextColor() {
        return onlyConfirmContentTextColor;
    }
    /**
     * Writes onlyConSpecificationsColor, the field that getOnlyConSpecificationsColor returns.
     */
    public void setOnlySpecificationsTextColor(@ColorRes int onlySpecificationsTextColor) {
        this.onlyConSpecificationsColor = onlySpecificationsTextColor;
    }
    public void setOnlyConfirmContentTextColor(@ColorRes int onlyConfirmContentTextColor) {
        this.onlyConfirmContentTextColor = onlyConfirmContentTextColor;
    }

    public String getOnlyConfirmBtnText() {
        return onlyConfirmBtnText;
    }

    public void setOnlyConfirmBtnText(String onlyConfirmBtnText) {
        this.onlyConfirmBtnText = onlyConfirmBtnText;
    }

    public int getOnlyConfirmBtnTextId() {
        return onlyConfirmBtnTextId;
    }

    public void setOnlyConfirmBtnTextId(@StringRes int onlyConfirmBtnTextId) {
        this.onlyConfirmBtnTextId = onlyConfirmBtnTextId;
    }

    public int getOnlyConfirmBtnTextColor() {
        return onlyConfirmBtnTextColor;
    }

    public void setOnlyConfirmBtnTextColor(@ColorRes int onlyConfirmBtnTextColor) {
        this.onlyConfirmBtnTextColor = onlyConfirmBtnTextColor;
    }

    public int getOnlyConfirmBtnTextDrawableId() {
        return onlyConfirmBtnTextDrawableId;
    }

    public void setOnlyConfirmBtnTextDrawableId(@DrawableRes  int onlyConfirmBtnTextDrawableId) {
        this.onlyConfirmBtnTextDrawableId = onlyConfirmBtnTextDrawableId;
    }

    public Drawable getOnlyConfirmBtnTextDrawable() {
        return onlyConfirmBtnTextDrawable;
    }

    public void setOnlyConfirmBtnTextDrawable(Drawable onlyConfirmBtnTextDrawable) {
        this.onlyConfirmBtnTextDrawable = onlyConfirmBtnTextDrawable;
    }


    public int getConfirmDrawableId() {
        return confirmDrawableId;
    }

    public void setConfirmDrawableId(@DrawableRes int confirmDrawableId) {
        this.confirmDrawableId = confirmDrawableId;
    }

    public int getCancelDrawableId() {
        return cancelDrawableId;
    }

    public void setCancelDrawableId(@DrawableRes int cancelDrawableId) {
        this.cancelDrawableId = cancelDrawableId;
    }

    public int getCancelTextId() {
        return cancelTextId;
    }

    public void setCancelTextId(@StringRes int cancelTextId) {
        this.cancelTextId = cancelTextId;
    }

    public int getConfirmTextId() {
        return confirmTextId;
    }

    public void setConfirmTextId(@StringRes int confirmTextId) {
        this.confirmTextId = confirmTextId;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public void setConfirmColor(@ColorRes int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public int getCancelColor() {
        return cancelColor;
    }

    public void setCancelColor(@ColorRes int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public Drawable getConfirmDrawable() {
        return confirmDrawable;
    }

    public void setConfirmDrawable(Drawable confirmDrawable) {
        this.confirmDrawable = confirmDrawable;
    }

    public Drawable getCancelDrawable() {
        return cancelDrawable;
    }

    public void setCancelDrawable(Drawable cancelDrawable) {
        this.cancelDrawable = cancelDrawable;
    }

    /**
     * The context is the only constructor argument. Every other field starts at null, 0 or false,
     * and each of these reads as unset.
     */
    public CustomDialogHelper(Context mContext) {
        this.mContext = mContext;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    /**
     * Used for the cancel label only when cancelTextId is 0; if it is null and the id is 0, the
     * default label is used.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getFirstText() {
        return firstString;
    }

    /**
     * First option label in CustomDialog. It is shown only when titleTextId is 0, and if it is
     * null there the default label is used.
     */
    public void setFirstText(String firstString) {
        this.firstString = firstString;
    }

    public String getSecondText() {
        return secondString;
    }

    public void setSecondText(String secondString) {
        this.secondString = secondString;
    }

    public boolean isTouchOutHide() {
        return isTouchOutHide;
    }

    public void setTouchOutHide(boolean touchOutHide) {
        isTouchOutHide = touchOutHide;
    }

    //----------------------------------------------------------------------------------------------
    public void setonlySpecificationsText(String onlyConfirmview) {
        this.onlyConfirmview = onlyConfirmview;
    }

    public String getonlySpecificationsText() {return  onlyConfirmview;
    }

    /**
     * Body text of the confirm-only layout, separate from onlyConfirmContentTextId; both can be
     * set at once.
     */
    public void setOnlyConfirmContent(String onlyConfirmContent) {
        this.onlyConfirmContent = onlyConfirmContent;
    }

    public String getOnlyConfirmContent() {
        return onlyConfirmContent;
    }
}
