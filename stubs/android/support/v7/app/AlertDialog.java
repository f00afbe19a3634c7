// Stand-in for the support library's android.support.v7.app.AlertDialog (not served here):
// only the members this app calls, handed on to the platform android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /**
     * Reports a click on a list row to the listener as the row's position, then closes the
     * dialog, as the platform does for list dialogs.
     */
    private static class ListClickListener implements AdapterView.OnItemClickListener {
        private final AlertDialog dialog;
        private final DialogInterface.OnClickListener listener;

        ListClickListener(AlertDialog dialog, DialogInterface.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onClick(dialog, position);
            }
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int titleId;
        private int messageId;
        private int positiveId;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeId;
        private DialogInterface.OnClickListener negativeListener;
        private ListAdapter adapter;
        private DialogInterface.OnClickListener adapterListener;
        private View view;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveId = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeId = textId;
            negativeListener = listener;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.adapterListener = listener;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (titleId != 0) {
                dialog.setTitle(context.getText(titleId));
            }
            if (messageId != 0) {
                dialog.setMessage(context.getText(messageId));
            }
            if (positiveId != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positiveId), positiveListener);
            }
            if (negativeId != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeId), negativeListener);
            }
            // Unlike the support library, which shows list rows in the dialog's own list, this
            // stub sets a new ListView as the custom view, so the dialog's getListView() returns
            // null and the rows are reached through the view.
            if (adapter != null) {
                ListView list = new ListView(context);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new ListClickListener(dialog, adapterListener));
                dialog.setView(list);
            }
            if (view != null) {
                dialog.setView(view);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
