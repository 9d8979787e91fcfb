/*
 * Holds per-page web state that is passed between screens as a Serializable argument: a stack of
 * visited pages, navigation options, a back-allowed flag, and share data (title, text, URL, image
 * URL and a share-more-button value). Pages are pushed with put and read or removed with getTop
 * and pop. Both of those return null instead of throwing when the stack is empty. setConfig copies
 * only the share fields from another session and leaves the page stack, navigation options and
 * back flag as they are. Serializing a session also serializes its NavOpts and every stacked
 * WebPage, so those types must be serializable for it to succeed.
 */
package com.prilanor.android.module.webview.helper;

import androidx.annotation.NonNull;

import com.prilanor.android.module.webview.entity.NavOpts;
import com.prilanor.android.module.webview.entity.WebPage;

import java.io.Serializable;
import java.util.Stack;

public final class WebSession implements Serializable {
    private static final long serialVersionUID = -8398897473291641436L;
    private NavOpts navOpts;

    /**
     * The page put most recently is on top, and the shown code sets no limit on the stack's size.
     */
    private final Stack<WebPage> pageStack;

    public boolean isBackable() {
        return backable;
    }

    public void setBackable(boolean backable) {
        this.backable = backable;
    }

    /**
     * Starts true in the no-arg constructor; the browser fragment later overwrites it from its
     * back-able argument.
     */
    private boolean backable;

    public boolean hasPage() {
        return !pageStack.isEmpty();
    }

    public WebPage getTop() {
        return !hasPage() ? null : pageStack.peek();
    }

    public WebPage pop() {
        return !hasPage() ? null : pageStack.pop();
    }

    public void put(WebPage pageUrl) {
        pageStack.push(pageUrl);
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String shareImageUrl = "";

    public int getShareMoreButton() {
        return shareMoreButton;
    }

    public void setShareMoreButton(int shareMoreButton) {
        this.shareMoreButton = shareMoreButton;
    }

    public int shareMoreButton = 1;

    public NavOpts getNavOpts() {
        return navOpts;
    }

    public void setNavOpts(NavOpts navOpts) {
        this.navOpts = navOpts;
    }

    public WebSession() {
        pageStack = new Stack<>();
        backable = true;
    }

    /**
     * Calls the no-arg constructor first so the page stack exists and backable is true before the
     * share fields are set; null arguments are stored as given.
     */
    public WebSession(String shareTitle, String shareText, String shareUrl, String shareImageUrl) {
        this();
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
    }

    public void setConfig(@NonNull WebSession webSession) {
        shareTitle = webSession.shareTitle;
        shareText = webSession.shareText;
        shareUrl = webSession.shareUrl;
        shareImageUrl = webSession.shareImageUrl;
        shareMoreButton = webSession.shareMoreButton;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WebSession{");
        sb.append("shareTitle='").append(shareTitle).append('\'');
        sb.append(", shareText='").append(shareText).append('\'');
        sb.append(", shareUrl='").append(shareUrl).append('\'');
        sb.append(", shareImageUrl='").append(shareImageUrl).append('\'');
        sb.append(", shareMoreButton=").append(shareMoreButton);
        sb.append('}');
        return sb.toString();
    }
}
