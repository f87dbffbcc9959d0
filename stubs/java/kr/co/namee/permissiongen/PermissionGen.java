// Stand-in for kr.co.namee.permissiongen.PermissionGen (not served by any registry): asks the host
// activity or support fragment for the permissions it lacks, and calls the host's
// @PermissionSuccess or @PermissionFail method of that request code once the answer is known
// (at once when everything is already granted).
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the host lacks and calls the host's annotated method whose request code
 * matches the answer.
 */
public class PermissionGen {

    public static void needPermission(Object host, int requestCode, String... permissions) {
        Context context;
        if (host instanceof Activity) {
            context = (Activity) host;
        } else if (host instanceof Fragment) {
            context = ((Fragment) host).getActivity();
        } else {
            throw new IllegalArgumentException(host.getClass().getName() + " is not an Activity or a Fragment");
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            invoke(host, requestCode, PermissionSuccess.class);
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, asked, requestCode);
        } else {
            ((Fragment) host).requestPermissions(asked, requestCode);
        }
    }

    /**
     * Called by the host from its own onRequestPermissionsResult.
     */
    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as Android gives when the request is interrupted, counts as
        // denied here, whereas PermissionGen reports success whenever no result is denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(host, requestCode, granted ? PermissionSuccess.class : PermissionFail.class);
    }

    private static void invoke(Object host, int requestCode, Class<? extends Annotation> kind) {
        for (Method method : host.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(kind);
            if (annotation == null) {
                continue;
            }
            int code = annotation instanceof PermissionSuccess
                    ? ((PermissionSuccess) annotation).requestCode()
                    : ((PermissionFail) annotation).requestCode();
            if (code != requestCode) {
                continue;
            }
            try {
                method.setAccessible(true);
                method.invoke(host);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // An exception thrown by the annotated method is rethrown here, whereas
                // PermissionGen prints it and carries on.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
