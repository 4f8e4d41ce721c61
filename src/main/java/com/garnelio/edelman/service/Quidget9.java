/*
 * Quick settings tile using slot 9, stored in book widget9.
 */
package com.garnelio.edelman.service;

public class Quidget9 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 9;
    }
}
