/*
 * Works out state for a face template model: where its image lives on disk, its download status
 * code, its pricing class, and whether the user must buy it. The path is a fixed AppFileProvider
 * directory plus the id. getDownloadState checks that file with DownloadManager and combines the
 * result with tplProgress. The pricing helpers read isVip, coinPrice, vipCoinPrice and isBought,
 * and purchase checks also read the account's VIP flag.
 */
package app.face.activity

import android.content.Context
import android.text.TextUtils
import app.download.DownloadManager
import app.file.util.FileUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.file.AppFileProvider
import com.selvinor.SelneLio.model.MFaceTpl
import java.io.File

object  FaceTemplateUtils {
    /**
     * needsPurchase reads this with !!, so a null value makes that call throw.
     */
    @AutoWired
    private var accountApi: AccountAPI? = AccountService

    /**
     * 自动检测下载状态
     *
     * @return 下载状态
     */
    @JvmStatic
    fun getDownloadState(mTpl: MFaceTpl , context: Context) : Int{
        with(mTpl) {
            // A file left by an unfinished download is deleted here, so the checks below count
            // only a complete file as downloaded.
            if (FileUtils.pathExists(getFaceTplPath(this))) {
                val manager = DownloadManager.create(context)
                if (!manager.isComplete2(
                        getFaceTplDir(this),
                        FileUtils.getFileName(getFaceTplPath(this)),
                        materialUrl
                    )
                ) {
                    FileUtils.deleteQuietly(getFaceTplPath(this))
                }
            }

            if (FileUtils.pathExists(getFaceTplPath(this))) {
                tplProgress = -1f
            }

            // Codes, checked in this order: 256 downloaded, 64 no material URL, 4 in progress, 1
            // not started. For example, no file, a URL set and tplProgress 0.5 give 4.
            return when {
                FileUtils.pathExists(getFaceTplPath(this)) -> {
                    tplProgress = -1f
                    256
                }
                TextUtils.isEmpty(materialUrl) -> {
                    tplProgress = 0f
                    64
                }
                tplProgress >= 1f -> {
                    256
                }
                tplProgress > 0 -> {
                    4
                }
                else -> {
                    1
                }
            }
        }
    }



    /**
     * 模板路径
     *
     * @param mTpl
     * @return 模板路径
     */
    @JvmStatic
    fun getFaceTplPath(mTpl: MFaceTpl): String {
        return getFaceTplDir(mTpl) + File.separator + mTpl.id + ".jpg"
    }


    /**
     * 模板目录
     *
     * @param mTpl
     * @return 模板目录
     */
    @JvmStatic
    fun getFaceTplDir(mTpl: MFaceTpl): String {
        return AppFileProvider.get("faceTpl")
    }



    @JvmStatic
    fun getCoinPayType(mTpl: MFaceTpl): Int {
        var payType: Int
        // Negative prices are clamped to 0 in the template itself, so this call changes its
        // fields.
        mTpl.coinPrice = Math.max(0, mTpl.coinPrice)
        mTpl.vipCoinPrice = Math.max(0, mTpl.vipCoinPrice)
        if (!mTpl.isVip) {
            payType = if (mTpl.coinPrice > 0) 2 else 1
        } else {
            payType = 3
        }
        // VIP templates start at 3 and are refined by price: coinPrice 10 with vipCoinPrice 0
        // gives 4, both positive gives 5, and only vipCoinPrice 5 gives 6. Non-VIP templates get 2
        // when coinPrice is above 0, else 1.
        if (mTpl.isVip) {
            if (mTpl.coinPrice > 0 && mTpl.vipCoinPrice > 0) {
                payType = 5
            } else if (mTpl.coinPrice > 0) {
                payType = 4
            } else if (mTpl.vipCoinPrice > 0) {
                payType = 6
            }
        }

        return payType
    }

    /***
     * 获取元素ID
     *
     * @return 元素ID
     */
    @JvmStatic
    fun getFaceTplId(mTpl: MFaceTpl): String{
        return if (TextUtils.isEmpty(mTpl.id)) "" else mTpl.id
    }

    /**
     * 是否付费模板（会员专享、收费）
     */
    @JvmStatic
    fun isPaidTpl(mTpl:MFaceTpl): Boolean {
        // && binds tighter than ||, so a VIP template with only vipCoinPrice 5 counts as paid, but
        // a non-VIP one with only vipCoinPrice 5 does not.
        return mTpl.isVip && (mTpl.coinPrice > 0 || mTpl.vipCoinPrice > 0) || mTpl.coinPrice > 0
    }

    /**
     * 模板是否需购买：模板未购买，且(非VIP模板且：金币大于0，或VIP模板且（用户无VIP，或VIP金币大于0）)
     */
    @JvmStatic
    fun needsPurchase(mTpl: MFaceTpl): Boolean {
        return !mTpl.isBought && (!mTpl.isVip && mTpl.coinPrice > 0
                || mTpl.isVip
                && (!accountApi!!.isVip || mTpl.vipCoinPrice > 0))
    }
}
