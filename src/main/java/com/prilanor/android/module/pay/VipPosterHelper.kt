/*
 * Builds a VIP poster image for the current user and passes its cached file path to a callback, or
 * null when the user has no VIP expiry date or the avatar fails to load. The cache file is named
 * after a hash of the avatar, name, VIP date and user number, so an existing file is reused until
 * one of those changes. On a cache miss, a PosterSaver view is filled with the name, a styled
 * expiry date and, if there is one, the avatar, and the poster is saved before the callback runs.
 */
package com.prilanor.android.module.pay

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import app.file.util.FileUtils
import app.hash.HashUtils
import app.glide.target.GlideRequestFactory
import app.pay.checkout.FunctionBitmapCallback
import app.pay.checkout.PosterSaver
import app.base.core.storage.path.PathUtils
import com.selvinor.SelneLio.module.vip.helper.append
import com.selvinor.SelneLio.module.vip.helper.appendStyled
import com.selvinor.SelneLio.module.vip.helper.commit
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.selvinor.SelneLio.model.Muser
import app.util.AppUtils
import java.io.File

/**
 * Injected source of the current user; getCurrentUser reads through it at every call, so each step
 * sees the account's current state.
 */
@AutoWired
@Transient
@JvmField
var accountAPI: AccountAPI = AccountService

fun createVipPoster(context: Context, function: Function1<String?, Unit>) {
    if (getCurrentUser().isUserVipPassDateEmpty()) {
        function(null)
    } else {
        val muser = getCurrentUser()
        // The key joins the four values before hashing, so a new avatar or a renewed VIP date
        // gives a new file name and forces a fresh render.
        val println = HashUtils.hash("${muser.avatar}${muser.name}${muser.getUserVipPassData()}${muser.userNo}", false)
        val posterCache = "$println.jpg"
        val posterPath = "${PathUtils.cacheDir("vip_poster")}${File.separator}$posterCache"
        if (FileUtils.pathExists(posterPath)) {
            function(posterPath)
        } else {
            val posterSaver = PosterSaver(context)
            posterSaver.posterView.findViewById<TextView>(R.id.tv_user_name).text = getCurrentUser().name
            val tvVipDate = posterSaver.posterView.findViewById<TextView>(R.id.tv_vip_date)
            // If parsing returns null, the date view keeps its layout text and the poster is still
            // saved.
            val date = AppUtils.parseDateGmt8(getCurrentUser().service.vipPassDate, "yyyy-MM-dd HH:mm")
            if (date != null) {
                val combine = SpanCombine(tvVipDate)
                combine.appendStyled(date.get(1).toString()) { }
                combine.append("\b年\b")
                // The +1 on field 2 turns a zero-based month into the one shown, so a stored 2
                // prints as 3.
                combine.appendStyled((date.get(2) + 1).toString()) { }
                combine.append("\b月\b")
                combine.appendStyled(date.get(5).toString()) { }
                combine.append("\b日\b到期")
                combine.commit()
            }
            val avatar = getCurrentUser().avatar
            // With no avatar there is nothing to wait for, so the poster is saved and reported at
            // once.
            if (avatar == null || avatar.isEmpty()) {
                posterSaver.savePoster(posterPath)
                function(posterPath)
            } else {
                // Runs when the avatar load finishes; a null bitmap reports null and writes no
                // file, so a later call tries again.
                val avatarCallback = { bitmap: Bitmap? ->
                    if (bitmap != null) {
                        posterSaver.savePoster(posterPath)
                        function(posterPath)
                    } else {
                        function(null)
                    }
                }
                // The same resource serves as placeholder and error image; saving waits for the
                // listener so the saved poster includes the loaded avatar.
                val u1 = GlideRequestFactory.createEmpty().buildRequest(posterSaver.posterView.findViewById<ImageView>(R.id.iv_avatar), getCurrentUser().avatar, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                u1.circleCrop()
                u1.listener = FunctionBitmapCallback(avatarCallback)
            }
        }
    }
}

/**
 * Goes through accountAPI each time rather than caching the user.
 */
fun getCurrentUser(): Muser = accountAPI.user
