/*
 * Runs the add flow for one tile slot: onCreate allocates a widget id and starts the system widget
 * picker, and onActivityResult either sends the chosen widget to its provider's configure activity
 * or stores it for the slot in the "number" extra. A widget with a configure activity is stored
 * only after that activity answers. Any result that doesn't start configuration finishes the
 * screen.
 */
package com.garnelio.edelman;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;

import com.garnelio.edelman.store.WidgetStore;
import com.garnelio.edelman.widgethandler.WidgetFactory;

/**
 * The add screen: picks, configures and stores a widget for the tile slot in the extra "number".
 */
public class AddQSActivity extends Activity {

    /**
     * Separate request codes let onActivityResult tell a pick result from a configure result.
     */
    private static final int REQUEST_PICK_APPWIDGET = 1;
    private static final int REQUEST_CONFIGURE_APPWIDGET = 2;

    private WidgetFactory widgetFactory;
    private WidgetStore widgetStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetFactory = new WidgetFactory(this);
        widgetStore = new WidgetStore(this, widgetFactory);
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        // The allocated id isn't kept here; onActivityResult reads the id back from the returned
        // intent.
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetFactory.appWidgetHost.allocateAppWidgetId());
        startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            if (data != null) {
                // A cancelled pick or configuration hands the returned intent to deleteWidget;
                // when there is no intent, nothing is deleted.
                widgetFactory.deleteWidget(data);
            }
        } else {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetProviderInfo appWidgetInfo = widgetFactory.appWidgetManager.getAppWidgetInfo(appWidgetId);
            // An intent without the id gives -1, and with no provider bound the screen closes
            // without storing.
            if (appWidgetInfo == null) {
                finish();
                return;
            }
            // Only a pick result can start configuration, so a configure result falls through to
            // storing the widget.
            if (requestCode == REQUEST_PICK_APPWIDGET && appWidgetInfo.configure != null) {
                Intent configureIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                configureIntent.setComponent(appWidgetInfo.configure);
                configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                startActivityForResult(configureIntent, REQUEST_CONFIGURE_APPWIDGET);
                return;
            }
            widgetStore.writeWidgetModel(getIntent().getIntExtra("number", 0), widgetFactory.createWidgetModel(data));
        }
        finish();
    }
}
