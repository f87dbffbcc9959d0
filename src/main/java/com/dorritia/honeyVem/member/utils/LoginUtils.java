/*
 * Decides login state from the token in HoneyContext's login result, and sends navigation through
 * LoginActivity when there is no token. The redirecting helpers put the intended destination
 * Intent in the "target" extra so the login screen can continue to it.
 */
package com.dorritia.honeyVem.member.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.login.bean.LoginResultBean;
import com.dorritia.honeyVem.member.login.ui.LoginActivity;

public class LoginUtils {
    public static final boolean isLogin() {
        LoginResultBean result = HoneyContext.getInstance().getLoginResultInfo();
        // Logged in means a non-null result with a non-empty token. A null or "" token counts as
        // logged out.
        if (result != null && !TextUtils.isEmpty(result.getToken())) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the no-argument overload, this one opens LoginActivity as a side effect when the user
     * is not logged in. It passes no target, so login does not continue anywhere.
     */
    public static final boolean isLogin(Context context) {
        if (!isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    public static final void loginToNextPage(Context context, Class<?> clazz) {
        Intent intent = null;
        if (isLogin()) {
            intent =new Intent(context,clazz);
        }else {
            intent = new Intent(context, LoginActivity.class);
            // 把要跳转的页面传递到登录页面，登录成功后能直接跳转过去
            intent.putExtra("target", new Intent(context,clazz));
        }

        context.startActivity(intent);
    }

    public static final void loginToNextPage(Context context, Intent NextIntent) {
        if (isLogin()) {
            context.startActivity(NextIntent);
        }else {
            Intent intent = new Intent(context, LoginActivity.class);
            // 把要跳转的页面传递到登录页面，登录成功后能直接跳转过去
            intent.putExtra("target", NextIntent);
            context.startActivity(intent);
        }
    }

    /**
     * context must be an Activity, because it is cast for startActivityForResult. When logged out,
     * the request code goes to the login screen, so the result comes back from LoginActivity, not
     * from the target.
     */
    public static final void loginToNextPage(Context context, Intent NextIntent, int requestCode) {
        if (isLogin()) {
            ((Activity) context).startActivityForResult(NextIntent, requestCode);
        }else {
            Intent intent = new Intent(context, LoginActivity.class);
            // 把要跳转的页面传递到登录页面，登录成功后能直接跳转过去
            intent.putExtra("target", NextIntent);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
