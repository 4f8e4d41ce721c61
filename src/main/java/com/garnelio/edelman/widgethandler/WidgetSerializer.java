/*
 * Holds a widget id with a width and height and turns them into a comma-joined string and back, so
 * "7,200,100" round-trips to id 7, width 200 and height 100.
 */
package com.garnelio.edelman.widgethandler;

/**
 * The stored form of a hosted widget: its id and view size, written as "id,width,height".
 */
public class WidgetSerializer {

    public int id;
    public int width;
    public int height;

    public WidgetSerializer(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public String serialize() {
        return id + "," + width + "," + height;
    }

    public static WidgetSerializer deserialize(String serialized) {
        // Input with fewer than three parts, or with a part that isn't an integer, throws.
        String[] parts = serialized.split(",");
        return new WidgetSerializer(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
