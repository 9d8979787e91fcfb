package com.tencent.qcloud.tim.uikit.helper
