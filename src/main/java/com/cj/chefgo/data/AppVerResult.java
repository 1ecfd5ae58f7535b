/*
 * Wraps an error code, a record count and the version entries.
 */
package com.cj.chefgo.data;

import java.util.List;

/**
 * Answer of App/AppVersion. Gson fills the fields by their JSON names.
 */
public final class AppVerResult {
    private int intErrCode;
    private int intRecordCnt;
    private List<AppVerObjData> objData;

    public final int getIntErrCode() {
        return intErrCode;
    }

    public final int getIntRecordCnt() {
        return intRecordCnt;
    }

    /**
     * Returns the list itself, not a copy; it is null when the answer has no objData.
     */
    public final Iterable<AppVerObjData> getObjData() {
        return objData;
    }
}
