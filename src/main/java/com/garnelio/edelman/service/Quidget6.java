/*
 * Quick settings tile using slot 6, stored in book widget6.
 */
package com.garnelio.edelman.service;

public class Quidget6 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 6;
    }
}
