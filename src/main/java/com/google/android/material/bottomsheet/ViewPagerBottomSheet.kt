// The app's bottom sheet dialog and behaviour for sheets holding a ViewPager (SelectTopicDialog, PeekHeightUpdater):
// material's BottomSheetDialog / BottomSheetBehavior under the names the app uses.
package com.google.android.material.bottomsheet

typealias ViewPagerBottomSheetDialog = BottomSheetDialog

typealias ViewPagerBottomSheetBehavior<V> = BottomSheetBehavior<V>
