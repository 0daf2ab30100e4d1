// Stand-in for the shrunk support library's permission helpers: hands on to the framework's own.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public final class a {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
