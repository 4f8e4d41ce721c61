/*
 * Quick settings tile using slot 4, stored in book widget4.
 */
package com.garnelio.edelman.service;

public class Quidget4 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 4;
    }
}
