/*
 * Stand-in for ShareSDK (not served by any registry): only the members this app calls.
 * Sharing goes to Android's own share chooser, see OnekeyShare; there is nothing to initialise.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
