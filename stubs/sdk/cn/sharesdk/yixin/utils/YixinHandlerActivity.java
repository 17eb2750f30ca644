/*
 * Stand-in for ShareSDK's Yixin entry activity (not served by any registry): hands the text of the
 * intent that started it to onReceiveMessageFromYX, then closes.
 */
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class YixinHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onReceiveMessageFromYX(new YXMessage(getIntent().getStringExtra(Intent.EXTRA_TEXT)));
        finish();
    }

    public abstract void onReceiveMessageFromYX(YXMessage msg);
}
