package com.prilanor.android.module.group.api

import app.net.api.GroupWorkApi

/**
 * 群作业接口（作业列表、详情、发布、编辑、成果）
 */
typealias GroupWorkRepository = GroupWorkApi
