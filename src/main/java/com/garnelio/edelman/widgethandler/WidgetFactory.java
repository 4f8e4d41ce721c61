/*
 * Wraps the system widget manager and one AppWidgetHost on the application context, whose host id
 * is R.id.APPWIDGET_HOST_ID. It builds WidgetModels either from a widget id or from a result
 * intent carrying one, and it frees ids. The host field is public, so the tile service starts and
 * stops listening on this same host instance.
 */
package com.garnelio.edelman.widgethandler;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.garnelio.edelman.R;
import com.garnelio.edelman.models.WidgetModel;

public class WidgetFactory {

    public AppWidgetManager appWidgetManager;
    public AppWidgetHost appWidgetHost;

    private Context context;

    public WidgetFactory(Context context) {
        this.context = context;
        appWidgetManager = (AppWidgetManager) context.getApplicationContext().getSystemService(Context.APPWIDGET_SERVICE);
        appWidgetHost = new AppWidgetHost(context.getApplicationContext(), R.id.APPWIDGET_HOST_ID);
    }

    public WidgetModel createWidgetModel(Intent data){
        // If the extra is missing, -1 is passed on as the id.
        int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        return createWidgetModel(appWidgetId);
    }

    public WidgetModel createWidgetModel(int appWidgetId){
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        // A null result tells callers there is no usable widget for this id.
        if (appWidgetInfo == null) {
            return null;
        }
        AppWidgetHostView hostView = appWidgetHost.createView(context, appWidgetId, appWidgetInfo);

        // minWidth and minHeight come from the provider info and are in pixels.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(appWidgetInfo.minWidth, appWidgetInfo.minHeight);
        hostView.setLayoutParams(rlp);
        // The view is bound here, before WidgetModel reads the provider info back from it.
        hostView.setAppWidget(appWidgetId, appWidgetInfo);

        return new WidgetModel(hostView, context.getApplicationContext());
    }

    public void deleteWidget(Intent data) {
        //Delete the widget id
        int widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The -1 default marks an intent without an id, so nothing is deleted.
        if (widgetId != -1) {
            appWidgetHost.deleteAppWidgetId(widgetId);
        }
    }
}
