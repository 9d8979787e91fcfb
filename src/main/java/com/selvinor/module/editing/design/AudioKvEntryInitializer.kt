/*
 * Creates a new MmkvStore with a fixed audio store name on each invocation.
 */
package com.selvinor.module.editing.design

import app.kvstore.KvStore
import app.kvstore.MmkvStore

class AudioKvEntryInitializer : () -> KvStore {
    override fun invoke(): KvStore {
        return MmkvStore("edit_audio_kv_db")
    }
}
