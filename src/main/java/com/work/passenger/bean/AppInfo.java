/*
 * Holds an installed app's package, label, icon, launch activity name and version name. Activity
 * and version have setters but no getters, so they are readable only through toString. toString
 * joins label, package, activity and version with spaces, and unset fields print as null.
 */
package com.work.passenger.bean;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private String pkgName;
	private String appLabel;
	private Drawable appIcon;
	private String activityName;
	private String versionName;

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		return appLabel + " " + pkgName + " " + activityName + " " + versionName;
	}
}
