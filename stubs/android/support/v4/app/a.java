// Stand-in for the support library's obfuscated android.support.v4.app.a (ActivityCompat, not
// served here): only requestPermissions, handed on to the platform call.
package android.support.v4.app;

import android.app.Activity;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
