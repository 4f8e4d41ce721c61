/*
 * Quick settings tile using slot 10, stored in book widget10.
 */
package com.garnelio.edelman.service;

public class Quidget10 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 10;
    }
}
