/*
 * Static helpers that build and show alert dialogs and toasts on a given activity, using string
 * resource ids for all text and the alert icon for dialogs. Confirmation dialogs have a positive
 * button and a negative button that only closes the dialog; notification dialogs have a single OK
 * button. The overloads that take an AppkConnectionResult turn it into a message resource and show
 * nothing when that result has no message.
 */
package com.zenvario.appack.mobile.android.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.ui.R;

public class ConfirmationDialog {
    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------
    public static void showConfirmation(final Activity activity, final int title, final int message) {
        // The positive button finishes the passed activity; the negative button has no listener
        // and just closes the dialog.
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.generic_delete, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        activity.finish();
                    }
                }).setNegativeButton(R.string.generic_goback, null).show();
    }

    public static void showConfirmation(final Activity activity, final int title, final int message,
                                        final int posButton, final int negButton,
                                        final DialogInterface.OnClickListener onClickListener) {
        // onClickListener runs only for the positive button; the negative button only dismisses.
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(message).setPositiveButton(posButton, onClickListener).setNegativeButton(negButton, null)
                .show();
    }

    public static void showNotificationDialog(final Activity activity, final int title, final int message,
                                              final DialogInterface.OnClickListener clickListener) {
        // With a null clickListener, the OK button still closes the dialog, because AlertDialog
        // buttons dismiss it when clicked.
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(message).setPositiveButton(R.string.generic_ok, clickListener).show();
    }

    public static void showNotificationDialog(final Activity activity, final int title, final int message) {
        AlertDialog notice = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(message).setPositiveButton(R.string.generic_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        }).show();
        // A screen that is there only for its dialogs, such as the scan screen, closes with them.
        if (activity instanceof DialogInterface.OnDismissListener)
            notice.setOnDismissListener((DialogInterface.OnDismissListener) activity);
    }

    public static void showNotificationDialog(final Activity activity, final int title, final AppkConnectionResult serviceResult) {
        final int message = translateConnectionResultToMessageResource(serviceResult);

        // A value of -1 means this result has no message: SUCCESS gives -1 and no dialog appears,
        // while CANNOT_CONNECT shows the error_cannot_connect text.
        if (message >= 0) {
            showNotificationDialog(activity, title, message);
        }
    }

    public static void showToast(final Activity activity, final AppkConnectionResult serviceResult) {
        final int message = translateConnectionResultToMessageResource(serviceResult);

        if (message >= 0) {
            final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Returns -1 for DEFAULT, SUCCESS and any value not listed. The three connection failures
     * share one string. A null result makes the switch throw NullPointerException.
     */
    private static int translateConnectionResultToMessageResource(final AppkConnectionResult serviceResult) {
        switch (serviceResult) {
            case DEFAULT:
            case SUCCESS: {
                return -1;
            }
            case WRONG_PROTOCOL_VERSION:
            case NETWORK_NOT_AVAILABLE:
            case CANNOT_CONNECT:
                return R.string.error_cannot_connect;
            default:
                return -1;
        }
    }
}
