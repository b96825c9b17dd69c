/*
 * Shows progress and exit-confirmation dialogs for a caller's activity. showProgressDialog climbs
 * to the top-level parent activity, creates or reuses the one held ProgressDialog and shows it
 * with a new message. hideProgressDialog cancels and dismisses that same dialog. The two
 * showAlertDialog overloads build the same exit prompt and differ only in whether the stay button
 * gets a listener.
 */
package com.fennelia.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Holds at most one ProgressDialog per instance, and showProgressDialog reuses it while its
 * activity is alive.
 */
public class BaseFunction {
    private ProgressDialog progressDialog = null;

    public BaseFunction baseFunction;

    /**
     * The activity argument is unused; the held dialog is closed, and any exception from closing
     * it is swallowed. The field keeps the dialog, so a later show can reuse it.
     */
    public void hideProgressDialog(Activity activity) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void showAlertDialog(Activity activity, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        // An empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // the click; the neutral button carries the caller's exit action.
        builder.setPositiveButton("好吧，再玩一会", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.setNeutralButton("不要，我要退出", okListener);
        builder.show();
    }

    public void showAlertDialog(Activity activity, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧，再玩一会", cancelListener);
        builder.setNeutralButton("不要，我要退出", okListener);
        builder.show();
    }

    public void showProgressDialog(Activity activity, String message) {
        if (activity != null) {
            try {
                Activity rootActivity = activity;

                // Embedded child activities report their host through getParent, so the loop ends
                // on the outermost activity, which then owns the dialog.
                while(rootActivity.getParent() != null) {
                    rootActivity = rootActivity.getParent();
                }

                // Created once, and again only when the activity that owns it has finished. Later
                // calls update the message and show it again, even when a different activity is passed.
                if (this.progressDialog == null || this.progressDialog.getOwnerActivity().isFinishing()) {
                    this.progressDialog = new ProgressDialog(rootActivity);
                    this.progressDialog.setOwnerActivity(rootActivity);
                }

                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setCancelable(true);
                this.progressDialog.setMessage(message);
                // Replaces any earlier cancel listener with one that does nothing, so cancelling
                // by back press only hides the dialog.
                this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                this.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
