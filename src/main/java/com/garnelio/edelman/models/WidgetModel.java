/*
 * Pairs a bound widget's host view with the label and icon shown on a quick settings tile. The
 * constructor reads the provider info from the view, so the view must already be bound;
 * WidgetFactory calls setAppWidget before building the model. The label and icon are computed once
 * here and never refreshed.
 */
package com.garnelio.edelman.models;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public class WidgetModel {

    private AppWidgetHostView appWidgetHostView;
    private String title;
    private Icon icon;

    public WidgetModel(AppWidgetHostView appWidgetHostView, Context context){
        this.appWidgetHostView = appWidgetHostView;
        AppWidgetProviderInfo appWidgetProviderInfo = appWidgetHostView.getAppWidgetInfo();
        // The label is resolved through the package manager of the passed context.
        this.title = appWidgetProviderInfo.loadLabel(context.getPackageManager());
        Drawable drawable = appWidgetProviderInfo.loadIcon(context, 5000);
        // Tile icons take an Icon, so the provider drawable, bitmap or not, is drawn into a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // The bounds match the bitmap, so the whole drawable is scaled into it at its intrinsic
        // size.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        this.icon = Icon.createWithBitmap(bitmap);
    }

    public AppWidgetHostView getAppWidgetHostView() {
        return appWidgetHostView;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
