/*
 * Records a crash through the application, relaunches the launcher activity of the package on top
 * of the running task, then ends the process, following the same steps as YHApplication's
 * exceptionHandler field.
 */
package com.fennelia.sdk;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Iterator;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private YHApplication app;

	CrashHandler(YHApplication app) {
		this.app = app;
	}

	public final void uncaughtException(Thread thread, Throwable t) {

		app.writeErrorLog(t);
		String topPackageName = app.getTopActivity(app.getApplicationContext());

		if (topPackageName != null) {
			try {

				PackageInfo packageInfo = app.getPackageManager().getPackageInfo(topPackageName, 0);

				Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);

				resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

				resolveIntent.setPackage(packageInfo.packageName);

				Iterator<ResolveInfo> iterator = app.getPackageManager().queryIntentActivities(resolveIntent, 0)
						.iterator();

				// Only the first launcher activity returned is used; if there is none, nothing is
				// started.
				ResolveInfo resolveinfo = iterator.hasNext() ? iterator.next() : null;

				if (resolveinfo != null) {
					String pkgName = resolveinfo.activityInfo.packageName;
					String className = resolveinfo.activityInfo.name;

					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					// NEW_TASK is required when starting an activity from the application context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					ComponentName cn = new ComponentName(pkgName, className);
					intent.setComponent(cn);

					app.startActivity(intent);

				}

			} catch (PackageManager.NameNotFoundException e) {

			}

		}

		// Also reached when no top package is found or getPackageInfo throws
		// NameNotFoundException.
		app.exit();

	}
}
