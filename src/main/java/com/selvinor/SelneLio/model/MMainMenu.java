/*
 * Describes one main-menu entry: a type code, its display title, its drawable icon and whether it
 * needs a logged-in user. The public constructor maps a type code to these values. getMainMenuList
 * builds the fixed six-entry list in the order share, wallet, authenticate, help, contact,
 * setting. The fields are private and have only getters here, so an entry keeps the values it got
 * at construction.
 */
package com.selvinor.SelneLio.model;

import androidx.annotation.DrawableRes;

import com.selvinor.SelneLio.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MMainMenu extends ModelBase {
    /**
     * The type codes are not contiguous: 1 and 3 have no constant, and the constructor leaves such
     * codes with a null title and icon 0.
     */
    public static final int TYPE_AUTHENTICATE = 4;
    public static final int TYPE_CONTACT = 6;
    public static final int TYPE_HELP = 5;
    public static final int TYPE_SETTING = 7;
    public static final int TYPE_SHARE = 0;
    public static final int TYPE_WALLET = 2;
    private static final long serialVersionUID = 4233849208886573354L;
    @DrawableRes
    private int iconResId;
    /**
     * Set true only for share, wallet and authenticate; every other type keeps the default false.
     */
    private boolean needLogin;
    private String title;
    private int type;

    /**
     * Source retention only, so the annotation is absent at runtime and has no effect on
     * behaviour.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Leaves every field at its default, including type 0 without the share title or icon.
     */
    private MMainMenu() {
    }

    public static List<MMainMenu> getMainMenuList() {
        // Capacity 8 is only the initial size; six entries are added.
        List<MMainMenu> menus = new ArrayList<>(8);
        MMainMenu mMainMenu = new MMainMenu(0);
        MMainMenu mMainMenu2 = new MMainMenu(2);
        MMainMenu mMainMenu3 = new MMainMenu(4);
        MMainMenu mMainMenu4 = new MMainMenu(5);
        MMainMenu mMainMenu5 = new MMainMenu(6);
        MMainMenu mMainMenu6 = new MMainMenu(7);
        menus.add(mMainMenu);
        menus.add(mMainMenu2);
        menus.add(mMainMenu3);
        menus.add(mMainMenu4);
        menus.add(mMainMenu5);
        menus.add(mMainMenu6);
        return menus;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public boolean isNeedLogin() {
        return this.needLogin;
    }

    /**
     * Example: new MMainMenu(4) gives title 实名认证, the authenticate icon and needLogin true, while
     * new MMainMenu(3) keeps type 3 with a null title, icon 0 and needLogin false.
     */
    public MMainMenu(int i) {
        this.type = i;
        if (i != 0) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 5) {
                        if (i == 6) {
                            this.title = "联系客服";
                            this.iconResId = R.drawable.ic_main_menu_contact;
                        } else if (i == 7) {
                            this.title = "设置";
                            this.iconResId = R.drawable.ic_main_menu_setting;
                        }
                    } else {
                        this.title = "帮助中心";
                        this.iconResId = R.drawable.ic_main_menu_help;
                    }
                } else {
                    this.title = "实名认证";
                    this.iconResId = R.drawable.ic_main_menu_authenticate;
                    this.needLogin = true;
                }
            } else {
                this.title = "我的钱包";
                this.iconResId = R.drawable.ic_main_menu_wallet;
                this.needLogin = true;
            }
        } else {
            this.title = "分享给好友";
            this.iconResId = R.drawable.ic_main_menu_share;
            this.needLogin = true;
        }
    }
}
