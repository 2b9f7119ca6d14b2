/*
 * Stores a layout id and an array of view ids until onCreate sets the layout and registers the
 * dialog as click listener on each id. onClick dismisses the dialog first, then passes the dialog
 * and the tapped view to the listener if one is set.
 */
package com.belrefen.jrzp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Dialog showing the given layout; a tap on any of the listed views closes it and hands that view
 * to the OnCenterItemClickListener.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private final int layoutResID;
    private final int[] listenedItems;
    private OnCenterItemClickListener onCenterItemClickListener;

    public UpdateDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            // Every listed id must exist in the layout, because findViewById returns null for an
            // id it cannot find.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener onCenterItemClickListener) {
        this.onCenterItemClickListener = onCenterItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is already dismissed when the listener runs; the listener tells the views
        // apart by the view it receives.
        dismiss();
        if (onCenterItemClickListener != null) {
            onCenterItemClickListener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(UpdateDialog dialog, View view);
    }
}
