package com.zaltatro.android.priribex.main.discovery.entity;

import java.util.ArrayList;

/**
 * Adds no fields, so it parcels the same two strings as CityBase and declares no
 * CREATOR of its own.
 */
public class ProvinceBase extends CityBase {
    public ProvinceBase() {
        new ArrayList<>();
    }
}
