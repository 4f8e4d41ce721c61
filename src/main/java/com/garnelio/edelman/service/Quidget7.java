/*
 * Quick settings tile using slot 7, stored in book widget7.
 */
package com.garnelio.edelman.service;

public class Quidget7 extends QuickSettingService {

    @Override
    protected int getTileId() {
        return 7;
    }
}
