/*
 * Quick settings tile using slot 2, stored in book widget2.
 */
package com.garnelio.edelman.service;

public class Quidget2 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 2;
    }
}
