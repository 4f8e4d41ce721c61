package com.garnelio.edelman.models;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

/**
 * Bundles a hosted widget view with the label and icon its provider declares, so a Quick Settings
 * tile can show them.
 */
public class WidgetModel {

    private AppWidgetHostView appWidgetHostView;
    private String title;
    private Icon icon;

    public WidgetModel(AppWidgetHostView appWidgetHostView, Context context){
        this.appWidgetHostView = appWidgetHostView;
        AppWidgetProviderInfo appWidgetProviderInfo = appWidgetHostView.getAppWidgetInfo();
        this.title = appWidgetProviderInfo.loadLabel(context.getPackageManager());
        Drawable drawable = appWidgetProviderInfo.loadIcon(context, 5000);
        // Tile icons take an Icon, so the provider drawable's bitmap is wrapped.
        this.icon = Icon.createWithBitmap(((BitmapDrawable) drawable).getBitmap());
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
