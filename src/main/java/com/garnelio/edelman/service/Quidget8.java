/*
 * Quick settings tile using slot 8, stored in book widget8.
 */
package com.garnelio.edelman.service;

public class Quidget8 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 8;
    }
}
