/*
 * Quick settings tile using slot 5, stored in book widget5.
 */
package com.garnelio.edelman.service;

public class Quidget5 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 5;
    }
}
