/*
 * Stand-in for ShareSDK's Yixin message (not served by any registry): the text a Yixin client
 * sends to this app.
 */
package cn.sharesdk.yixin.utils;

public class YXMessage {
    public final String text;

    public YXMessage(String text) {
        this.text = text;
    }
}
