/*
 * Keeps two newest-first chains of edit records, `records` and `backupRecords`, each linked
 * through `previous`. `pushRecord` puts a record on top of `records`. `takeRecord` and
 * `takeBackupRecord` walk their chain from the head to the first record whose time matches, unlink
 * it and return it detached. Nothing here moves records between the two chains.
 */
package com.selvinor.module.editing.designer.recorder

import app.log2.Logger
import app.editing.design.core.designer.record.EditRecord

/**
 * Keeps two stacks of records, each a singly linked list chained through [EditRecord.previous].
 */
class OperateRecordManager {

    private val logger by lazy {
        Logger(this::class.java.simpleName, null)
    }

    var records: EditRecord? = null

    var backupRecords: EditRecord? = null

    fun pushRecord(record: EditRecord) {
        // The link must be set before the head is replaced, or the existing chain would be lost.
        record.previous = records
        records = record
    }

    fun hasBackupRecords(): Boolean {
        return backupRecords != null
    }

    fun takeBackupRecord(time: Long): EditRecord? {
        var temp = backupRecords?:return null
        var prior: EditRecord? = null
        while (true) {
            // Only the newest record with this time is taken, so older duplicates stay in the
            // chain.
            if (temp.time == time) {
                if (backupRecords == temp) {
                    backupRecords = temp.previous
                }else {
                    // Here `prior` is never null, since a match at the head is handled above.
                    prior?.previous = temp.previous
                }
                temp.previous = null
                return temp
            }
            prior = temp
            // Reaching the end without a match returns null and leaves the chain unchanged.
            temp = temp.previous?:return null
        }
    }

    fun takeRecord(time: Long): EditRecord? {
        var temp = records?:return null
        var prior: EditRecord? = null
        while (true) {
            if (temp.time == time) {
                if (records == temp) {
                    records = temp.previous
                }else {
                    prior?.previous = temp.previous
                }
                temp.previous = null
                return temp
            }
            prior = temp
            // Example: the chain is C→B→A and B matches, so C is linked to A and B returns with a
            // null `previous`.
            temp = temp.previous?:return null
        }
    }

}
