/*
 * Row holder typed to Keyword that adds no members to LocalHolderBase.
 */
package com.prilanor.android.module.music.adapter;

import com.prilanor.android.module.base.deprecated.LocalHolderBase;
import com.prilanor.android.module.music.model.Keyword;

public class LvHistoryLocalAdapter$ViewLocalHolder extends LocalHolderBase<Keyword> {

    
}
