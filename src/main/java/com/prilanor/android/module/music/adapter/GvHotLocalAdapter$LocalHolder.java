/*
 * Holder for Keyword items; all of its behaviour is inherited from LocalHolderBase.
 */
package com.prilanor.android.module.music.adapter;

import com.prilanor.android.module.base.deprecated.LocalHolderBase;
import com.prilanor.android.module.music.model.Keyword;

public class GvHotLocalAdapter$LocalHolder extends LocalHolderBase<Keyword> {}
