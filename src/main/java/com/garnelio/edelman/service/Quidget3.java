/*
 * Quick settings tile using slot 3, stored in book widget3.
 */
package com.garnelio.edelman.service;

public class Quidget3 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 3;
    }
}
