/*
 * Downloads an APK from the URL given to the constructor, shows its progress in a dialog, and
 * passes the file to the system installer only if its package name and signatures match the
 * running app. showDownLoadDialog has to come first because it creates the dialog, progress bar
 * and text view that the worker thread and the handler use. A background thread streams the
 * response to external storage and stores byte counts in fields that the Handler reads on its own
 * looper thread. The handler's finish message starts installApk. Cancelling sets a flag that the
 * copy loop checks after each chunk, and the thread dismisses the dialog when it exits.
 */
package com.hc.drughealthy.version;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.drughealthy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateVersionManager {

	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	private static final String TAG = "UpdateVersionManager";

	private String apkUrl;

	private Dialog mDownloadDialog;
	/**
	 * Static, so it is shared by all instances and overwritten by each download thread.
	 */
	private static String savePath;
	private String mSavePath;
	/* 记录进度条数量 */
	private int progress;
	private ProgressBar mProgress;
	private TextView tv;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/**
	 * Static: each new instance replaces it, so every instance uses the context of the most
	 * recently constructed one.
	 */
	private static Context context;
	/**
	 * Written by the download thread and read by the handler: count is the running byte total,
	 * numread the size of the last read, length the Content-Length.
	 */
	private int count,numread,length;

	/**
	 * The no-arg Handler binds to the looper of the thread that builds this object, so the view
	 * updates below run there and not on the download thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				// 设置进度条位置
				mProgress.setProgress(progress);
				// For example, count 51200 and length 102400 give the text "50%51200/102400".
				tv.setText("" + progress + "%" + count + "/" + length);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};

	public UpdateVersionManager(Context mContext, String url) {
		apkUrl = url;
		context = mContext;
	}

	/**
	 * 显示软件下载对话框
	 */
	public void showDownLoadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Back and outside taps don't close it, so the negative button is the only way to stop the
		// download.
		builder.setCancelable(false);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		tv = (TextView) v.findViewById(R.id.tv);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The dialog closes at once, but the loop only sees the flag after its current
				// read; the thread calls dismiss again when it ends.
				dialog.dismiss();
				// 设置取消状态
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件
		downLoadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downLoadApk() {
		// 启动新线程下载软件
		downLoadApkThread downLoadT = new downLoadApkThread();
		downLoadT.start();
	}

	/**
	 * 下载文件线程
	 */
	private class downLoadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					savePath = Environment.getExternalStorageDirectory() + "/";
					mSavePath = savePath + "download";
					URL url = new URL(apkUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// 得到文件大小
					length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// The file name is appended straight onto mSavePath; installApk builds the
					// identical string, so both places must change together.
					File apkFile = new File(mSavePath + "DrugHealthy.apk");
					Log.i(TAG, apkFile.toString());
					FileOutputStream fos = new FileOutputStream(apkFile);
					count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// A read returning -1 at end of stream is tested only after the progress
						// update, so one last DOWNLOAD message always comes before
						// DOWNLOAD_FINISH.
						numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						Log.i("info", "count--->" + numread);
						Log.i("info", "计算进度条位置  progress--->" + progress);
						Log.i("info", "count--->" + count);
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					// Reached on normal end or cancel; if an exception is thrown, control goes to
					// the catch and these closes are skipped.
					fos.close();
					is.close();
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	};

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		File file = new File(mSavePath + "DrugHealthy.apk");
		// If the download failed or was cancelled before the file was created, installation
		// silently does nothing.
		if (!file.exists()) {
			return;
		}
		if (!isSignedLikeInstalledApp(file)) {
			Log.i(TAG, "apk signature mismatch: " + file.toString());
			// A mismatching archive is deleted so it can't be installed later from that path.
			file.delete();
			return;
		}
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * 校验APK的包名和签名与当前应用一致
	 */
	private boolean isSignedLikeInstalledApp(File file) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Fails closed: an unreadable archive, one without signatures, or any exception (see
			// catch) yields false.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null) {
				return false;
			}
			// Arrays.equals compares the signature arrays element by element in order, so the
			// count and order must match as well as the bytes.
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
