package com.prilanor.android.module.micchat.room.gift;

import app.core.base.kit.download.Downloader;
import app.core.base.module.micchat.room.gift.CoinShortageListener;
import app.core.base.module.micchat.room.gift.GiftDownloadCallback;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.prilanor.android.module.entity.MicGiftInfoEntity;
import com.prilanor.android.module.widget.CommonAlertDialog;

import i0.b.e;

/**
 * Sends the first checked gift. It either prompts for a recharge or downloads the gift's dynamic
 * file.
 */
public class SendGiftAction extends e {
    public final SendClickListener listener;

    public SendGiftAction(SendClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MicRoomGiftDialog dialog = this.listener.dialog;
        // Does nothing when no gift is checked. When several are checked, only the first is used.
        if (dialog.getGiftAdapter().getCheckCount() != 0) {
            MicGiftInfoEntity entity = (MicGiftInfoEntity) dialog.getGiftAdapter().getCheckItems().get(0);
            // The test is strictly greater than, so a gift costing exactly the balance goes ahead.
            if (entity.getValue() > dialog.accountAPI.getAccount().coin) {
                // Not enough coins: offer to go to the recharge page
                CommonAlertDialog alertDialog = CommonAlertDialog.createMessage(dialog,
                        "\u91d1\u5e01\u4e0d\u8db3\n\u662f\u5426\u524d\u5f80\u5145\u503c\uff1f");
                alertDialog.listener = new CoinShortageListener(dialog);
                // The long literal is above Integer.MAX_VALUE, so the int cast keeps only its low
                // 32 bits.
                alertDialog.setButton(alertDialog.btnOk, "\u786e\u5b9a", (int) 4294915146L, 16.0F);
                alertDialog.show();
            } else {
                Downloader downloader = (Downloader) dialog.downloaderLazy.getValue();
                String downloadDir = (String) dialog.downloadDirLazy.getValue();
                StringBuilder builder = new StringBuilder();
                // The dynamic file URL is passed twice: once into A together with ".zip" for the
                // second argument, and once as the last argument.
                downloader.download(downloadDir, GeneratedOutlineSupport.A(entity.getDynamicFileUrl(), Boolean.FALSE, builder, ".zip"),
                        new GiftDownloadCallback(dialog, entity), entity.getDynamicFileUrl());
            }
        }
        return null;
    }
}
