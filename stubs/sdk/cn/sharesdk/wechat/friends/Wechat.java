/*
 * Stand-in for ShareSDK's Wechat platform (not served by any registry): its name only.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
