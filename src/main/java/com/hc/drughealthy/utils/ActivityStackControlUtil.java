/*
 * Keeps a static list of activities that callers register and unregister, so that one call can
 * finish them all.
 */
package com.hc.drughealthy.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的Activity, 用于一次退出整个程序
 */
public class ActivityStackControlUtil {

	/**
	 * The list is shared by the whole process; an activity stays in it until remove or
	 * finishProgram runs.
	 */
	private static final List<Activity> activityList = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activityList.add(activity);
	}

	public static void remove(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有Activity, 退出程序
	 */
	public static void finishProgram() {
		// Loops over a copy, so a remove during the loop cannot disturb the iteration.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
