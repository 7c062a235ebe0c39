/*
 * Checks a server for a newer build of the running app, downloads its APK into a folder on
 * external storage and hands it to the system installer. updateApkAutomatic starts
 * CheckVersionTask on a worker thread, and that task reports its outcome to mHandler as one of the
 * message codes below. When the user confirms, the handler calls downloadFile, which opens a
 * progress dialog and starts the DownApkTask thread. That thread streams the file and posts
 * INSTALL_APP or an error code back to the handler. The URL, file name and size fields are written
 * by the check thread and later read by the download thread.
 */
package com.obrivik.engineeringimage.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateServices  {

	/* 错误信息 */
	public static final int ERROR_NETWORK_NOT_AVAILABLE = 0x0000;
	public static final int ERROR_GETAPPINFO_FAILED = 0x0001;
	/* 检测版本信息 */
	public static final int UPDATA_NONEED = 0x0002;
	public static final int UPDATA_CLIENT = 0x0003;
	/* 下载APP和安装 */
	public static final int DOWNLOAD_APP = 0x0004;
	public static final int INSTALL_APP = 0x0006;
	public static final int SDCARD_NOMOUNTED = 0x0007;
	public static final int PWD = 0x0007;
	public static final int GET_UNDATAINFO_ERROR = 0x0008;
	public static final int DOWNLOAD_PROGRESS = 0x0009;
	public static final int DOWN_ERROR = 0x0005;
	public static final int DOWN = 0x0006;

	/**
	 * Written by the download thread and read by the runnables it posts to update the dialog text.
	 */
	public int progress;
	public ProgressBar progressBar;
	private Context mContext;
	private File file;
	private ProgressDialog dialog;
	private String mAppDescription;
	private String mAppURL;
	private String mApkName;
	private String apkSize;
	/**
	 * Built once, when the object is created; both the download and the install step join it with
	 * mApkName to get the APK path.
	 */
	private String filepath = Environment.getExternalStorageDirectory()
			.getPath() + "/engineeringimage";
	private File destDir;
	/**
	 * Volatile, so that close(), called from the handler thread, is seen by the download loop.
	 */
	private volatile boolean isRun = true;
	/**
	 * Created once in the constructor, so its start in DOWNLOAD_PROGRESS can run only one download
	 * per instance.
	 */
	private DownApkTask downApkTaskThread;


	/**
	 * mContext must be an Activity, because showUpdataDialog casts it.
	 */
	public UpdateServices(Context context) {
		this.mContext = context;
		// 创建子线程
		downApkTaskThread = new DownApkTask();
	}

	/**
	 * With no network, only the toast is shown and no thread is started.
	 */
	public void updateApkAutomatic() {

		if (isNetworkAvailable(mContext)) {

			Thread checkVersionThread = new Thread(new CheckVersionTask());

			// 开始执行线程
			checkVersionThread.start();

		} else {
			mHandler.sendEmptyMessage(ERROR_NETWORK_NOT_AVAILABLE);
		}
	}

	/**
	 * 从服务器获取最新版本信息并与当前版本比较
	 */
	public class CheckVersionTask implements Runnable {
		public void run() {

			try {
				// Session id saved elsewhere in preferences; it is sent as a query parameter.
				String ssid = (String) SharedPreferencesUtils.get(mContext, "SAVE_SESSIONID","");
				URL updateUrl = new URL(
						"http://www.updates.example/gateway/inter/inter!getAppInfo.action?appId=82&ssid="+ssid);
				HttpURLConnection conn = (HttpURLConnection) updateUrl
						.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");

				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					// If reading fails, the empty array makes the JSON parse throw, which ends in
					// ERROR_GETAPPINFO_FAILED.
					byte[] data = new byte[] {};
					try {
						data = readStream(is);
					}catch (Exception e) {
						e.printStackTrace();
					}
					String json = new String(data);
					JSONObject jsonObject = new JSONObject(json);

					// A status other than "0" is treated as a failed lookup.
					if(!jsonObject.getString("status").equals("0")){
						mHandler.sendEmptyMessage(ERROR_GETAPPINFO_FAILED);
					}else{
						JSONObject json1 = new JSONObject(jsonObject.getString("data"));
						JSONArray jsonArr = new JSONArray(json1.getString("list"));

						// Only the first list entry is used; an empty list throws and is reported
						// as a failure.
						JSONObject appInfo = jsonArr.getJSONObject(0);

						mAppURL = appInfo.getString("appUrl");
						mAppDescription = appInfo.getString("description");
						// getName keeps only the last path segment, so the APK is always saved
						// directly in filepath.
						mApkName = new File(appInfo.getString("apkName")).getName();
						apkSize = appInfo.getString("apkSize");

						int newVersionCode = appInfo.getInt("versionCode");
						String newVersionName_tmp = appInfo.getString("versionName");
						// A version name that is not a plain number throws here and is reported as
						// a failure.
						double newVersionName = Double.parseDouble(newVersionName_tmp);

						int oldVersionCode=getVersionCode();
						String oldVersionName_tmp=getVersionName();
						double oldVersionName=Double.parseDouble(oldVersionName_tmp);
						// Example: codes 5 and 5, names "1.2" and "1.3" give 1.2 < 1.3, so an
						// update is offered; a higher server code wins whatever the names are.
						if (oldVersionCode < newVersionCode || newVersionCode == oldVersionCode && oldVersionName<newVersionName) {
							mHandler.sendEmptyMessage(UPDATA_CLIENT);
						} else {
							mHandler.sendEmptyMessage(UPDATA_NONEED);
						}
					}
				} else {
					mHandler.sendEmptyMessage(ERROR_GETAPPINFO_FAILED);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(ERROR_GETAPPINFO_FAILED);
			}
		}
	}

	/**
	 * 从输入流读取数据
	 */
	private byte[] readStream(InputStream inStream) throws Exception {
		// Copies the whole stream into memory in 1 KB chunks and closes both streams.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that built this object; the
	 * dialogs and toasts need that to be the UI thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case UPDATA_NONEED:
					Toast.makeText(mContext, "已经是最新版本！", Toast.LENGTH_LONG).show();
					break;
				case ERROR_GETAPPINFO_FAILED:
					Toast.makeText(mContext, "检查APP版本失败！", Toast.LENGTH_LONG).show();
					break;
				case ERROR_NETWORK_NOT_AVAILABLE:
					Toast.makeText(mContext, "网络连接不可用！", Toast.LENGTH_LONG).show();
					break;
				case UPDATA_CLIENT:
					// 对话框通知用户升级程序
					showUpdataDialog();
					break;
				case DOWNLOAD_APP:
					// 下载应用
					downloadFile();
					break;
				case INSTALL_APP:
					// 安装应用
					if (dialog.isShowing()) {
						downApkTaskThread.close(); //关闭下载线程
						dialog.dismiss();
					}
					String apkPath = filepath + "/" + mApkName;
					// Installs only if the archive's package name matches the running app;
					// otherwise the file is deleted and a failure toast is shown.
					if (isUpdateOfThisApp(apkPath)) {
						installApk(apkPath);
					} else {
						new File(apkPath).delete();
						mHandler.sendEmptyMessage(ERROR_GETAPPINFO_FAILED);
					}
					break;
				case SDCARD_NOMOUNTED:
				case GET_UNDATAINFO_ERROR:
					// 下载失败：结束下载并关闭进度框
					mHandler.removeMessages(DOWN_ERROR);
					dialog.dismiss();
					Toast.makeText(mContext, "下载新版本失败！", Toast.LENGTH_LONG).show();
					break;
				case DOWN_ERROR:
					// Reposts itself every second until a finished download or a failure removes
					// it.
					mHandler.sendEmptyMessageDelayed(DOWN_ERROR,1*1000);
					break;
				case DOWNLOAD_PROGRESS:
					downApkTaskThread.start();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 显示软件升级对话框
	 */
	public void showUpdataDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("版本升级");

		// Throws ClassCastException if the context is not an Activity.
		TextView txt = new TextView((Activity)mContext);
		txt.setTextColor(Color.BLACK);
		txt.setPadding(50, 5, 0, 5);
		if (mAppDescription != null && mAppDescription.length() != 0) {
			txt.setText(mAppDescription);
		} else {
			txt.setText("是否版本升级?");
		}
		builder.setView(txt);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Goes through the handler, so the download starts on the handler thread after the
				// click returns.
				mHandler.sendEmptyMessage(DOWNLOAD_APP);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Consumes the first press of the call key; repeats and other keys pass through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_CALL && event.getRepeatCount() == 0) {
				return true;
			}
			return false; // pass on to be processed as normal
		}
	};

	public void downloadFile() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// If the folder cannot be created, the later FileOutputStream fails and
			// SDCARD_NOMOUNTED is reported.
			if (!filepath.equals("") && filepath.length() != 0) {
				destDir = new File(filepath);
				if (!destDir.exists()) {
					destDir.mkdirs();//新建目录
				}
			}

			dialog = new ProgressDialog(mContext);
			dialog.setMax(100);
			// If external storage is not mounted, nothing happens and no message is sent.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show(); //这里显示下载dialog

			mHandler.sendEmptyMessage(DOWNLOAD_PROGRESS);


		}

	}

	/**
	 * Returns 0 if the package lookup fails, so any server code above 0 counts as newer.
	 */
	private int getVersionCode() {
		int versioncode = 0;
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),PackageManager.GET_CONFIGURATIONS);
			versioncode = pi.versionCode;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return versioncode;
	}

	/**
	 * Returns an empty name on failure, which the caller's parseDouble rejects.
	 */
	private String getVersionName(){
		String versionName = "";
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return versionName;
	}

	/**
	 * getPackageArchiveInfo returns null for a file it cannot parse, and that case gives false.
	 */
	private boolean isUpdateOfThisApp(String path) {
		try {
			PackageInfo archive = mContext.getPackageManager()
					.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			return archive != null && mContext.getPackageName().equals(archive.packageName);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Opens the file through a file Uri with the APK MIME type, so the system installer handles
	 * it.
	 */
	public void installApk(String path) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * A null context or no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if(context != null){
			ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
			if(mNetworkInfo != null){
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}


	/**
	 * Streams the APK from mAppURL into filepath/mApkName and posts progress, install or error
	 * messages.
	 */
	public class DownApkTask extends Thread {
		@Override
		public void run() {
			try {
				URL url = new URL(mAppURL);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				// Starts the repeating DOWN_ERROR message; it is removed on success or on failure.
				mHandler.sendEmptyMessageDelayed(DOWN_ERROR,1*1000);  // 延时1秒

				// 获取文件大小
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				FileOutputStream fos = new FileOutputStream(new File(filepath + "/" + mApkName));


				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				float total = 0;
				// The loop ends at end of stream or as soon as close() clears isRun.
				while ((len = bis.read(buffer)) != -1 && isRun) {
					fos.write(buffer, 0, len);
					total += len;
					// Example: 512 of 2048 bytes gives 0.25 × 100 = 25.
					progress = (int) ((total / length) * 100);


					// Dialog text is set on the handler thread; the runnable reads progress when
					// it runs, which may be later than this step.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.setMessage("更新中....." + progress + "%");
						}
					});
				}
				fos.close();
				bis.close();
				is.close();

				// A download stopped by close() is not installed.
				if (isRun) { //下载未被取消时安装
					mHandler.removeMessages(DOWN_ERROR);
					Message msg = new Message();
					msg.what = INSTALL_APP;
					mHandler.sendMessage(msg);
				}


			} catch (MalformedURLException e) {
				Message msg = new Message();
				msg.what = GET_UNDATAINFO_ERROR;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				// Raised when the target file cannot be opened, for example because the folder is
				// missing.
				Message msg = new Message();
				msg.what = SDCARD_NOMOUNTED;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (IOException e) {
				Message msg = new Message();
				msg.what = GET_UNDATAINFO_ERROR;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}

		}
		public void close(){
			isRun = false;
		}
	}


}
