/*
 * Quick settings tile that shows a stored app widget. Each subclass overrides getTileId to pick
 * its own storage slot. onCreate must run first, because it builds the factory and store that
 * every other callback uses. onStartListening loads the model and sets the label and icon, and
 * onClick reuses that cached model. onClick opens the widget in a dialog, or starts AddQSActivity
 * when nothing usable is stored.
 */
package com.garnelio.edelman.service;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.garnelio.edelman.AddQSActivity;
import com.garnelio.edelman.dialog.RemoteViewDialog;
import com.garnelio.edelman.models.WidgetModel;
import com.garnelio.edelman.store.WidgetStore;
import com.garnelio.edelman.widgethandler.WidgetFactory;

public class QuickSettingService extends TileService {

    private WidgetFactory widgetFactory;
    private WidgetStore widgetStore;
    private WidgetModel widgetModel;

    /**
     * The base class uses slot 0, and subclasses return 1 to 10.
     */
    protected int getTileId() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        widgetFactory = new WidgetFactory(this);
        widgetStore = new WidgetStore(this, widgetFactory);
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        if(widgetStore.hasWidget(getTileId())){
            widgetModel = widgetStore.getWidgetModel(getTileId());
            // The factory returns null when the stored widget id has no provider info, and the
            // tile then keeps its previous label and icon.
            if (widgetModel == null) {
                return;
            }
            Tile tile = getQsTile();
            tile.setLabel(widgetModel.getTitle());
            tile.setIcon(widgetModel.getIcon());
            // The host listens only while the panel is visible, so widget updates reach the views
            // without running in the background.
            widgetFactory.appWidgetHost.startListening();
            tile.updateTile();
        }
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        widgetFactory.appWidgetHost.stopListening();
    }

    @Override
    public void onTileRemoved() {
        widgetStore.destroy(getTileId());
    }

    @Override
    public void onClick() {
        // A null model here also means the stored entry could not be rebuilt, so the click falls
        // through to picking a new widget.
        if(widgetStore.hasWidget(getTileId()) && widgetModel != null){
            showDialog(RemoteViewDialog.buildWidgetDialog(widgetModel, this));
        }else {
            Intent addQsIntent = new Intent(this, AddQSActivity.class);
            // The "number" extra tells AddQSActivity which slot to fill.
            addQsIntent.putExtra("number", getTileId());
            startActivityAndCollapse(addQsIntent);
        }
    }
}
