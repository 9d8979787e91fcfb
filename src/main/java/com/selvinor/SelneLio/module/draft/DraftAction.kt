package com.selvinor.SelneLio.module.draft

/**
 * Actions posted through the shared draft view model and observed by the draft pages.
 */
enum class DraftAction {
    CheckChanged,    //选中列表改变
    CheckAll,        //全选
    ClearCheck,      //清空
    DeletedChecked,  //删除
    CountChanged,     //草稿总数改变
}
