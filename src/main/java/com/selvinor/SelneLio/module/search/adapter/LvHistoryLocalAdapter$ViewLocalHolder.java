/*
 * Row holder for Keyword items built on the deprecated LocalHolderBase, adding no members.
 */
package com.selvinor.SelneLio.module.search.adapter;

import com.prilanor.android.module.base.deprecated.LocalHolderBase;
import com.selvinor.SelneLio.model.Keyword;

public class LvHistoryLocalAdapter$ViewLocalHolder extends LocalHolderBase<Keyword> {
}
