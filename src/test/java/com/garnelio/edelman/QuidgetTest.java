/*
 * Drives a tile service and the add screen together under Robolectric, with a fake clock widget
 * provider installed through the shadow AppWidgetManager. The helpers chain the real flow: a tap
 * on the empty tile starts the add screen, answer plays the part of the system picker or the
 * configure activity by binding the requested id to the clock and returning it, and
 * onStartListening makes the tile read its slot. The tests then check slot 3 in the shared
 * WidgetStore, along with the tile's label, icon, listening state and dialog, and read the tile's
 * private fields by reflection.
 */
package com.garnelio.edelman;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.TileService;
import android.view.ViewGroup;

import com.garnelio.edelman.models.WidgetModel;
import com.garnelio.edelman.service.QuickSettingService;
import com.garnelio.edelman.service.Quidget3;
import com.garnelio.edelman.store.WidgetStore;
import com.garnelio.edelman.widgethandler.WidgetFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QuidgetTest {

    /**
     * This is the provider component for the fake widget; the tests never start this class and
     * only bind ids to it.
     */
    private static final ComponentName CLOCK = new ComponentName("com.garnelio.edelman", "test.Clock");

    private final Application app = RuntimeEnvironment.getApplication();
    private final WidgetStore store = new WidgetStore(app, new WidgetFactory(app));
    /**
     * Each test gets a new Quidget3 instance, and the tests expect it to serve slot 3.
     */
    private final QuickSettingService tile = Robolectric.buildService(Quidget3.class).create().get();

    // Paper keeps its books open across tests.
    @After
    public void forgetSlot() {
        // Destroying slot 3 after each test keeps a widget stored by one test from making
        // hasWidget(3) true in the next.
        store.destroy(3);
    }

    // Installs a widget provider, as another app would.
    private void installClock(ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = CLOCK;
        info.configure = configure;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.applicationInfo = app.getApplicationInfo();
        info.providerInfo.nonLocalizedLabel = "Clock";
        info.providerInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
    }

    private Activity tapAndOpenAddScreen() {
        tile.onClick();
        // Building the activity from the intent the tile started carries over its "number" extra,
        // so the add screen works on the tile's slot.
        return Robolectric.buildActivity(AddQSActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
    }

    // Answers the add screen's next request with its widget id, bound to the clock.
    private Intent answer(Activity addScreen, int resultCode) {
        // On the first call the next request is the pick intent, and on a second call it is the
        // configure intent; each carries the id the add screen is working with.
        Intent request = shadowOf(addScreen).getNextStartedActivityForResult().intent;
        int appWidgetId = request.getIntExtra(EXTRA_APPWIDGET_ID, -1);
        // Binding stands in for the user choosing the clock, so getAppWidgetInfo for this id then
        // returns the installed provider.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(appWidgetId, CLOCK);
        shadowOf(addScreen).receiveResult(request, resultCode, new Intent().putExtra(EXTRA_APPWIDGET_ID, appWidgetId));
        return request;
    }

    private void fillTile() {
        installClock(null);
        answer(tapAndOpenAddScreen(), Activity.RESULT_OK);
        // The tile is expected to pick up the stored widget when it starts listening.
        tile.onStartListening();
    }

    @Test
    public void tapOnEmptyTileOpensAddScreenForItsSlot() {
        tile.onClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddQSActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("number", 0));
    }

    @Test
    public void pickedWidgetFillsOnlyItsOwnSlot() {
        installClock(null);
        Activity addScreen = tapAndOpenAddScreen();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, answer(addScreen, Activity.RESULT_OK).getAction());
        assertTrue(addScreen.isFinishing());
        assertTrue(store.hasWidget(3));
        assertFalse(store.hasWidget(4));
    }

    @Test
    public void cancelledOrEmptyPickStoresNothing() {
        installClock(null);
        Activity addScreen = tapAndOpenAddScreen();
        answer(addScreen, Activity.RESULT_CANCELED);
        assertTrue(addScreen.isFinishing());
        assertFalse(store.hasWidget(3));
        addScreen = tapAndOpenAddScreen();
        // An OK result with no widget id reads as -1, and no provider is bound to that id, so the
        // screen must finish without storing anything.
        shadowOf(addScreen).receiveResult(shadowOf(addScreen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(addScreen.isFinishing());
        assertFalse(store.hasWidget(3));
    }

    @Test
    public void widgetIsConfiguredBeforeItIsStored() {
        ComponentName configure = new ComponentName("com.garnelio.edelman", "test.ClockSettings");
        installClock(configure);
        Activity addScreen = tapAndOpenAddScreen();
        int appWidgetId = answer(addScreen, Activity.RESULT_OK).getIntExtra(EXTRA_APPWIDGET_ID, -1);
        // After the pick, the configure request is still pending, so nothing may be stored yet.
        assertFalse(store.hasWidget(3));
        Intent configureRequest = answer(addScreen, Activity.RESULT_OK);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configureRequest.getAction());
        assertEquals(configure, configureRequest.getComponent());
        assertEquals(appWidgetId, configureRequest.getIntExtra(EXTRA_APPWIDGET_ID, -2));
        assertTrue(addScreen.isFinishing());
        assertTrue(store.hasWidget(3));
    }

    @Test
    public void visibleTileShowsWidgetLabelAndIconAndListens() {
        fillTile();
        assertEquals("Clock", tile.getQsTile().getLabel());
        // The tile is expected to carry a bitmap icon rather than a resource icon.
        assertEquals(Icon.TYPE_BITMAP, tile.getQsTile().getIcon().getType());
        // The private host is read by reflection to check that it listens only while the tile
        // listens.
        WidgetFactory widgetFactory = ReflectionHelpers.getField(tile, "widgetFactory");
        assertTrue(shadowOf(widgetFactory.appWidgetHost).isListening());
        tile.onStopListening();
        assertFalse(shadowOf(widgetFactory.appWidgetHost).isListening());
    }

    @Test
    public void tapOnFilledTileShowsTheLiveWidget() {
        fillTile();
        // TileService needs a system-side IQSService to show a dialog; a null proxy answers every
        // call with a default value.
        ReflectionHelpers.setField(TileService.class, tile, "mService", ReflectionHelpers.createNullProxy(IQSService.class));
        tile.onClick();
        // This runs any work queued on the main looper before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WidgetModel widgetModel = ReflectionHelpers.getField(tile, "widgetModel");
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The content holds the RelativeLayout from RemoteViewDialog, and its first child must be
        // the model's own host view.
        assertSame(widgetModel.getAppWidgetHostView(), ((ViewGroup) content.getChildAt(0)).getChildAt(0));
    }

    @Test
    public void tapOnTileWhoseWidgetIsGoneOpensAddScreen() {
        fillTile();
        WidgetModel widgetModel = ReflectionHelpers.getField(tile, "widgetModel");
        // Unbinding the id removes its provider, as when the widget's app goes away, so the next
        // listen and tap must fall back to the add screen.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetModel.getAppWidgetHostView().getAppWidgetId(), null);
        tile.onStartListening();
        tile.onClick();
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("number", 0));
    }

    @Test
    public void removedTileForgetsItsWidget() {
        fillTile();
        // After removal the slot must read as empty, so a tap reopens the add screen for slot 3.
        tile.onTileRemoved();
        tile.onClick();
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("number", 0));
    }
}
