/*
 * Quick settings tile using slot 1, stored in book widget1.
 */
package com.garnelio.edelman.service;

public class Quidget1 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 1;
    }
}
