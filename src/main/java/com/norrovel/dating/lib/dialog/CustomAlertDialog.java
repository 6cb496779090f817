/*
 * Wraps an AlertDialog.Builder: each setter feeds the builder and returns this, and show() creates
 * the dialog from it. Settings made after show() therefore reach only a later show(). Button
 * clicks go through forward, which hands the caller's View listener the matching button of the
 * dialog.
 */
package com.norrovel.dating.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message with up to two buttons, set up in a chain: builder().setMsg(..).setPositiveButton(..).show().
 */
public class CustomAlertDialog {
    private final AlertDialog.Builder mBuilder;
    /**
     * Null until show(). dismiss checks for null, and forward reads it only at click time.
     */
    private AlertDialog mDialog;
    /**
     * Kept here because it applies to the created dialog, which exists only in show().
     */
    private boolean mCanceledOnTouchOutside;

    public CustomAlertDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    /**
     * Returns the same object, so a chain can start with builder().
     */
    public CustomAlertDialog builder() {
        return this;
    }

    public CustomAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public CustomAlertDialog setMsg(String msg) {
        mBuilder.setMessage(msg);
        return this;
    }

    public CustomAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        mBuilder.setNegativeButton(text, forward(listener, DialogInterface.BUTTON_NEGATIVE));
        return this;
    }

    public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        mBuilder.setPositiveButton(text, forward(listener, DialogInterface.BUTTON_POSITIVE));
        return this;
    }

    private DialogInterface.OnClickListener forward(final View.OnClickListener listener, final int which) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                // The dialog's own which is ignored and the stored one picks the button. mDialog
                // is set by then, since buttons exist only after show() has created the dialog.
                listener.onClick(mDialog.getButton(which));
            }
        };
    }

    public void show() {
        // Each call creates a new dialog from the builder and replaces mDialog, so dismiss closes
        // only the latest one.
        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
