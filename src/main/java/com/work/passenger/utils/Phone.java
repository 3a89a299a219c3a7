/*
 * Helpers around installed apps and this app's own process. They list launchable apps with labels,
 * icons and versions, launch an app by package or by component, and read an app's icon. They also
 * check whether this app is in front or whether a process is running. getApplist feeds
 * AppQuickTask, and startApp(Context) uses isApplicationBroughtToBackground to bring the app back
 * only when another app is on top.
 */
package com.work.passenger.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.library.app.instrument.LogOut;
import com.library.app.instrument.PhoneInfo;
import com.work.passenger.bean.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 判断程序是否在后台运行的方法
 *
 */
public class Phone {
	
	public List<AppInfo> getApplist(Context context){
		PackageManager pm = context.getPackageManager();  
		Intent intent = new Intent(Intent.ACTION_MAIN);  //这是为了过滤要筛选出所有可运行的程序信息
		intent.addCategory(Intent.CATEGORY_LAUNCHER);  
		List<ResolveInfo> lInfos=pm.queryIntentActivities(intent, 0);  //将所有的程序信息保存在了列表当中
		// Sorting by display label gives the order users see names in.
		Collections.sort(lInfos, new ResolveInfo.DisplayNameComparator(pm));  
		
		List<AppInfo> list = new ArrayList<AppInfo>();
		for(ResolveInfo reInfo : lInfos){  
		    String pn = reInfo.activityInfo.packageName; 
		    try {
				// Fetched only for versionName; every other field comes from the ResolveInfo.
				PackageInfo infos = pm.getPackageInfo(pn, 0);
				String activityName  =  reInfo.activityInfo.name;  
				String  pkgName  =  reInfo.activityInfo.packageName;  
				String  appLabel  =  reInfo.loadLabel(pm).toString();  
				Drawable  icon  =  reInfo.loadIcon(pm);  
				String versionName = infos.versionName;

				AppInfo info = new AppInfo();
				info.setPkgName(pkgName);
				info.setAppLabel(appLabel);
				info.setAppIcon(icon);
				info.setActivityName(activityName);
				info.setVersionName(versionName);
				
				list.add(info);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// 任一应用信息获取失败时返回null
				list = null;
				break;
			}
		}  
		
		return list;
	}
	
    /**
	 * 启动一个app
	 */
	public static void startApp(Context context, String pkg) {  
	    try {  
	        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);  
	        // getLaunchIntentForPackage gives null for a missing package or one with no launcher
	        // activity; then nothing starts and nothing is logged.
	        if (intent != null)
	            context.startActivity(intent);  
	    } catch (ActivityNotFoundException e) {  
	    	LogOut.e( "APP Error:" + e.getMessage()); 
	    }  
	}
    
    public void startApp(Context context) {
    	String pkg = "com.work.passenger";
        // The welcome activity starts only when another app's activity is on top; when this app is
        // in front, the call does nothing.
        if (isApplicationBroughtToBackground(context) == true) {
            try {
                context.startActivity(PhoneInfo.getIntent(pkg + "/.activity.WelcomeActivity"));
            } catch( ActivityNotFoundException e ) {
                System.out.println( "APP Error:" + e.getMessage() );
            }
        }
    }
    
    
    /**
     * 判断当前应用程序处于前台还是后台
     */
    public boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is asked for, and its top activity decides; an empty list
        // counts as in front (false).
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * 判断某个程序是否在运行
     */
    public boolean isRunning(Context context,String packageName){
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
    	for(ActivityManager.RunningAppProcessInfo rapi : infos){
    		// Matches on process name, which by default equals the package name.
    		if(rapi.processName.equals(packageName)){
    			return true;
    		}
    	}
    	return false;
    }
	
    /****============== 启动APP ===============****/

    /**
	 * 启动一个app
	 */
	public static void startApp(Context context, String pkg, String activity) {  
	    try {  
	    	Intent intent = new Intent(Intent.ACTION_MAIN);
	    	// Targets an exact activity class; if pkg has no such activity, the exception is only
	    	// logged.
	    	intent.setComponent(new ComponentName(pkg, activity));
	    	context.startActivity(intent);
	    } catch (ActivityNotFoundException e) {  
			LogOut.e( "APP Error:" + e.getMessage()); 
	    }  
	}
	
	
	public static Drawable getAppIcon(Context context,String pkg){
		PackageManager pm = context.getPackageManager();
		Drawable icon = null;
		try {
			// A missing package leaves icon null after printing the trace.
			ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
			icon = pm.getApplicationIcon(appInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	/**
	 * 获取包名
	 * @return
	 */
	public static String getPkg(Context context){
		return context.getPackageName();
	}
	
}
