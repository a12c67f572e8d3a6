/*
 * Wraps one indeterminate ProgressDialog per instance, created on first use, plus one-off alert
 * dialogs, all tied to the given activity. Callers must pair showProgressDialog with
 * hideProgressDialog on the same instance, because another instance knows nothing of this one's
 * dialog.
 */
package in.co.obtato.feelcom.support.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComDialogBoxFunctions {
    public ProgressDialog mProgressDialog;
    private MainActivity activity;

    public FeelComDialogBoxFunctions(MainActivity activity) {
        this.activity = activity;
    }

    public void showProgressDialog(String message) {
        // Created once and then reused, so a second call only changes the message of the dialog
        // already shown.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog has been made yet or when it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void alert(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
