// Stand-in for the support library's obfuscated dialog builder android.support.v7.app.n (not
// served here): only the members this app calls, handed on to android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class n {
    private final android.app.AlertDialog.Builder builder;

    public n(Context context) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    /** Title. */
    public n a(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    /** Message. */
    public n b(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    /** Positive button. */
    public n a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    /** Negative button. */
    public n b(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /** List rows; a click reports the row position. */
    public n a(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        builder.setAdapter(adapter, listener);
        return this;
    }

    /** Cancelable. */
    public n a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Custom view. */
    public n b(View view) {
        builder.setView(view);
        return this;
    }

    /** Builds and shows the dialog. */
    public android.app.AlertDialog c() {
        return builder.show();
    }
}
