// Stand-in for the support library's obfuscated android.support.v4.b.a (ContextCompat, not served
// here): only checkSelfPermission, handed on to the platform call.
package android.support.v4.b;

import android.content.Context;

public class a {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
