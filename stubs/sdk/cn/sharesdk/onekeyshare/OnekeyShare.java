/*
 * Stand-in for ShareSDK's OnekeyShare (not served by any registry). show() lets the customize
 * callback adjust the title and text for the chosen platform, then hands title, text and link to
 * Android's own share chooser (ACTION_SEND). A silent share shows no screen, so it opens no chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    /** Platform name used when no platform is set: Android's chooser lets the user pick. */
    public static final String SYSTEM_CHOOSER = "SystemChooser";

    private String title, text, url, titleUrl, platform;
    private boolean silent;
    private ShareContentCustomizeCallback callback;

    public void setTitle(String title) { this.title = title; }
    public void setText(String text) { this.text = text; }
    public void setUrl(String url) { this.url = url; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setPlatform(String platform) { this.platform = platform; }

    public void setSilent(boolean silent) { this.silent = silent; }

    // Only the real SDK's own screens used these.
    public void setDialogMode() { }
    public void disableSSOWhenAuthorize() { }
    public void setNotification(int icon, String title) { }
    public void setSiteUrl(String siteUrl) { }
    public void setSite(String site) { }
    public void setImageUrl(String imageUrl) { }
    public void setImagePath(String imagePath) { }
    public void setComment(String comment) { }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) { this.callback = callback; }

    public void show(Context context) {
        Platform target = new Platform(platform != null ? platform : SYSTEM_CHOOSER);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        if (callback != null) {
            callback.onShare(target, params);
        }
        if (silent) {
            return;
        }
        String link = url != null ? url : titleUrl;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, params.getText() + (link != null ? "\n" + link : ""));
        Intent chooser = Intent.createChooser(send, params.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
