/*
 * Holds just the error code and the record count; nothing else of the notice answer is kept.
 */
package com.cj.chefgo.data;

/**
 * Answer of App/ImportantNotice: a record count above zero means a notice is up.
 */
public final class ImportantNoticeResult {
    private int intErrCode;
    private int intRecordCnt;

    public final int getIntErrCode() {
        return intErrCode;
    }

    public final int getIntRecordCnt() {
        return intRecordCnt;
    }
}
