/*
 * A read-only entry of objData; with no setters, Gson fills the fields by their JSON names, and
 * absent ones stay 0 or null.
 */
package com.cj.chefgo.data;

/**
 * One version record: its text (e.g. "1.0.8"), importance 1 for a forced update, uptViewYn 1 to
 * offer an optional one.
 */
public final class AppVerObjData {
    private String txtVersion;
    private int importance;
    private int uptViewYn;

    public final String getTxtVersion() {
        return txtVersion;
    }

    public final int getImportance() {
        return importance;
    }

    public final int getUptViewYn() {
        return uptViewYn;
    }
}
