/*
 * Application subclass that keeps a static reference to itself and a list of registered
 * activities, and forwards attach, create and configuration-change events to FenneLiaSDK. In
 * onCreate it installs exceptionHandler for all threads; on a crash that handler writes the stack
 * trace to a dated file, relaunches the top task's launcher activity and calls exit, which
 * finishes the registered activities and kills the process.
 */
package com.fennelia.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class YHApplication extends Application {

	private static YHApplication instance;
	private static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/immqy/log/";
	/**
	 * Formatted once at class load, so every crash in one process is appended to the file of that
	 * day, even after midnight.
	 */
	private static final String logFileName = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())
			+ "_immy.txt";

	public static YHApplication getInstance() {
		return instance;
	}

	// 维护Activity 的list
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Only activities passed to addActivity and not since removed are finished; killProcess then
	 * ends this process.
	 */
	public void exit() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		Process.killProcess(Process.myPid());
	}

	/**
	 * 当manifest文件中没有配置此Application时，此方法内容被忽略
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// Set before FenneLiaSDK.onAppAttachBaseContext runs, so getInstance already works during
		// attach, ahead of onCreate.
		YHApplication.instance = this;
		//LOG start
		YHLogger.getInstance().setTesting(4086, 1, "YHAPPLICATION *attachBaseContext() - " + instance);
		//LOG end
		FenneLiaSDK.getInstance().onAppAttachBaseContext(this, newBase);
	}

	/**
	 * Returns the package name, not the class, of the top activity in the most recent running
	 * task, or null when getRunningTasks returns null.
	 */
	protected String getTopActivity(Context context) {
		String packageName = null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningTasks(1) != null) {
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			packageName = cn.getPackageName();
		}
		return packageName;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//LOG start
		YHLogger.getInstance().setTesting(4086, 1, "YHAPPLICATION *onConfigurationChanged() - ");
		//LOG end
		FenneLiaSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	/**
	 * 当manifest文件中没有配置此Application时，此方法内容被忽略
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// exceptionHandler is an instance field, so it is already built when it is installed here
		// for every thread.
		Thread.setDefaultUncaughtExceptionHandler(exceptionHandler); // 全局捕获异常
		YHApplication.instance = this;
		//LOG start
		YHLogger.getInstance().setTesting(4086, 1, "YHAPPLICATION *onAppCreate() - " + instance);
		//LOG end
		FenneLiaSDK.getInstance().onAppCreate(this);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Follows the same steps as CrashHandler but calls writeErrorLog, getTopActivity and exit on
	 * the enclosing YHApplication.
	 */
	Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {

		public final void uncaughtException(Thread thread, Throwable t) {

			writeErrorLog(t);
			final String topPackageName = getTopActivity(YHApplication.this.getApplicationContext());

			// 初始化packageInfo
			if (topPackageName != null) {
				try {

					PackageInfo packageInfo = getPackageManager().getPackageInfo(topPackageName, 0);

					Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);

					resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

					resolveIntent.setPackage(packageInfo.packageName);

					Iterator<ResolveInfo> it = getPackageManager().queryIntentActivities(resolveIntent, 0).iterator();

					ResolveInfo resolveinfo;

					resolveinfo = it.hasNext() ? it.next() : null;

					if (resolveinfo != null) {
						String pkgName = resolveinfo.activityInfo.packageName;
						String className = resolveinfo.activityInfo.name;
						// LauncherActivity
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						// NEW_TASK is required because the activity is started from the
						// application, not from an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						ComponentName cn = new ComponentName(pkgName, className);
						intent.setComponent(cn);

						startActivity(intent);

					}

				} catch (PackageManager.NameNotFoundException e) {

				}

			}

			// Also reached when topPackageName is null or getPackageInfo throws
			// NameNotFoundException, which is swallowed.
			exit();
		}
	};

	/**
	 * Captures the stack trace as a String through a PrintStream over a ByteArrayOutputStream,
	 * logs it, then appends it to logFileName under logDir; open and write failures are printed
	 * and not rethrown.
	 */
	protected void writeErrorLog(Throwable throwable) {
		String errorInfo = null;
		ByteArrayOutputStream baos = null;
		PrintStream printStream = null;
		try {
			baos = new ByteArrayOutputStream();
			printStream = new PrintStream(baos);
			throwable.printStackTrace(printStream);
			byte[] data = baos.toByteArray();
			errorInfo = new String(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != printStream) {
					printStream.close();
				}
				if (null != baos) {
					baos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		YHLogger.getInstance().setTesting(4086, 4, "\u5d29\u6e83\u4fe1\u606f:" + errorInfo);

		File dir = new File(logDir);
		if (!dir.exists()) {
			// The result of mkdirs is not checked; if the directory is still missing, the stream
			// below throws FileNotFoundException, which is caught there.
			dir.mkdirs();
		}
		File wf = new File(dir, logFileName);
		try (FileOutputStream fos = new FileOutputStream(wf, true)) {
			YHLogger.getInstance().setTesting(4086, 4, "\u5d29\u6e83\u4fe1\u606f\u65e5\u5fd7:" + wf.getPath());
			fos.write(errorInfo.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
