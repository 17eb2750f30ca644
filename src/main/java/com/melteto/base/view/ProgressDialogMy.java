/*
 * Progress dialog with a custom theme and layout whose text goes into a single TextView. Both
 * constructors inflate the same layout and then size the window: centred, height wrapping its
 * content, width either wrapping content or a given fraction of the screen width. setMessage
 * writes to the message view; setIndeterminate accepts a flag and leaves the dialog unchanged.
 */
package com.melteto.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.widget.TextView;

import com.hc.drughealthy.R;

public class ProgressDialogMy extends Dialog{
    /**
     * Final and assigned in both constructors, so setMessage can be called at any time after
     * construction.
     */
    private final TextView mMessage;
    
    /**
     * 不指定宽度参数，宽度自适应内容
     * @param context
     */
    public ProgressDialogMy(Context context) {
        super(context, R.style.HealthyTheme_Dialog_Progress);
        setContentView(R.layout.dialog_progress);
        // setContentView must run before this lookup, otherwise findViewById would not find the
        // message view.
        mMessage = (TextView) findViewById(R.id.tv_dialog_message);
        // -1 is the marker that setWindowWidth treats as wrap-content width.
        setWindowWidth(-1);
    }
    /**
     * 指定宽度参数
     * @param context
     * @param percent 占屏幕宽度的比例
     */
    public ProgressDialogMy(Context context,double percent) {
        super(context, R.style.HealthyTheme_Dialog_Progress);
        setContentView(R.layout.dialog_progress);
        mMessage = (TextView) findViewById(R.id.tv_dialog_message);
        setWindowWidth(percent);
    }
    /**
     * 设置窗口属性
     * @param percent -1 宽度自适应内容
     */
    public void setWindowWidth(double percent){
        Window win = this.getWindow();
        win.setGravity(android.view.Gravity.CENTER);//设置对话框居中显示 
        Display play = win.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        play.getMetrics(dm);
        // Only the exact value -1 means wrap content; any other value scales the screen width,
        // e.g. 0.8 on a 1080-pixel-wide screen gives (int)864.0 = 864 pixels.
        win.setLayout(percent == -1 ? android.view.ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * percent),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable is applied after the layout size, replacing the theme's window
        // background.
        win.setBackgroundDrawableResource(R.drawable.progress_bg);  
    }
    /**
     * 设置提示信息
     */
    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }
    /**
     * 设置提示信息
     */
    public void setMessage(int message) {
        mMessage.setText(message);
    }
    /**
     * 保留接口，不做处理
     * @param isVisible
     */
    public void setIndeterminate(boolean isVisible) {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void show() {
        super.show();
    }
}
