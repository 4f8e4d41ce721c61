/*
 * Persists one widget per tile in a Paper book named "widget" plus the tile id, for example
 * widget3 for tile 3, under the key "widget". A serialized holder is written, and on reading the
 * model is rebuilt from its widget id through the factory.
 */
package com.garnelio.edelman.store;

import android.content.Context;

import com.garnelio.edelman.models.WidgetModel;
import com.garnelio.edelman.widgethandler.WidgetFactory;
import com.garnelio.edelman.widgethandler.WidgetSerializer;

import io.paperdb.Paper;

public class WidgetStore {

    private WidgetFactory widgetFactory;

    public WidgetStore(Context context, WidgetFactory widgetFactory){
        this.widgetFactory = widgetFactory;
        // Paper must be initialised before any book is opened.
        Paper.init(context);
    }

    public void destroy(int tileId){
        Paper.book("widget" + tileId).destroy();
    }

    public void writeWidgetModel(int tileId, WidgetModel widgetModel){
        // Width and height are saved, but getWidgetModel uses only the id.
        WidgetSerializer holder = new WidgetSerializer(widgetModel.getAppWidgetHostView().getAppWidgetId(), widgetModel.getAppWidgetHostView().getWidth(), widgetModel.getAppWidgetHostView().getHeight());
        String serialized = holder.serialize();
        Paper.book("widget" + tileId).write("widget", serialized);
    }

    public boolean hasWidget(int tileId){
        // Any key at all counts as a stored widget.
        return Paper.book("widget" + tileId).getAllKeys().size() != 0;
    }

    public WidgetModel getWidgetModel(int tileId){
        // Callers check hasWidget first, as the tile service does.
        String widgetString = Paper.book("widget" + tileId).read("widget");
        WidgetSerializer holder = WidgetSerializer.deserialize(widgetString);
        return widgetFactory.createWidgetModel(holder.id);
    }
}
