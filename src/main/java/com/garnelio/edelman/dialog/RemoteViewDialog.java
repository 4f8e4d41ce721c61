/*
 * Puts a widget model's host view inside a RelativeLayout and makes that the content of a new
 * Dialog, which it returns unshown so the caller decides when to show it.
 */
package com.garnelio.edelman.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.garnelio.edelman.models.WidgetModel;

/**
 * Builds the dialog a tile shows when tapped: the widget's live host view.
 */
public class RemoteViewDialog {

    public static Dialog buildWidgetDialog(WidgetModel widgetModel, Context context){
        Dialog dialog = new Dialog(context);
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(widgetModel.getAppWidgetHostView());
        dialog.setContentView(layout);
        return dialog;
    }
}
