/*
 * Builds the dialog from the imageDialog style and the my_dialog layout, and loads the image at
 * path into it through FinalBitmap.
 */
package com.hc.drughealthy.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hc.drughealthy.R;

import net.tsz.afinal.FinalBitmap;

/**
 * 显示商品大图的对话框, 点击图片关闭
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, String path) {
		super(context, R.style.imageDialog);
		setContentView(R.layout.my_dialog);
		ImageView image = (ImageView) findViewById(R.id.image);
		FinalBitmap imageLoad = FinalBitmap.create(context);
		// The progress drawable shows in the ImageView until the image at path has loaded.
		imageLoad.configLoadingImage(R.drawable.ump_main_progressbar);
		imageLoad.display(image, path);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
