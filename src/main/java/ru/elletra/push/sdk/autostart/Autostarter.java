/*
 * Helpers that find where an installed package lives, test whether a class can be loaded from it,
 * and build explicit or app-details intents. The strings these rely on come from native methods in
 * the library loaded by the static block. A caller can resolve a package's source directory, check
 * a candidate class in it, then build a component intent. Lookup failures are logged through
 * LogWriter and returned as null or false.
 */
package ru.elletra.push.sdk.autostart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import dalvik.system.PathClassLoader;

import ru.elletra.push.sdk.logging.LogWriter;

public class Autostarter {
	public static final String logTag;

	static {
		// This runs once, when the class is initialised and before any native method can be
		// called. If the library is missing, initialisation fails with UnsatisfiedLinkError and no
		// member of the class can be used.
		System.loadLibrary("native-lib");
		// Class.toString prefixes the name with "class ", so the tag reads "class
		// ru.elletra.push.sdk.autostart.Autostarter".
		logTag = Autostarter.class.toString();
	}

	/**
	 * Every native getter returns a String produced inside the loaded library. By their names they
	 * fall into package, autostart and power groups per device maker, with Main and numbered
	 * Fallback variants. Of all of them, this class itself calls only settingsPackage.
	 */
	public static native String settingsPackage();
	public static native String notificationSettings();

	public static native String oreoAppPackage();
	public static native String lollipopAppPackage();
	public static native String appUid();

	public static native String packageXiaomiAutostart();
	public static native String autostartXiaomiMain();
	public static native String autostartXiaomiFallback1();
	public static native String autostartXiaomiFallback2();
	public static native String autostartXiaomiFallback3();

	public static native String packageXiaomiPower();
	public static native String powerXiaomiMain();
	public static native String powerXiaomiFallback1();

	public static native String packageColorosMain();
	public static native String packageColorosFallback();
	public static native String autostartColorosMain();
	public static native String autostartColorosFallback();
	public static native String powerColorosMain();

	public static native String packageIqooMain();
	public static native String autostartIqooMain();
	public static native String autostartIqooFallback();
	public static native String powerGeneralL();

	public static native String autostartOppoMain();
	public static native String packageOppoMain();
	public static native String powerGeneralM();

	public static native String packageSamsungMain();
	public static native String packageSamsungFallback();
	public static native String autostartHuaweiMain();
	public static native String autostartHuaweiFallback1();
	public static native String powerSamsungMain();

	public static native String packageHuaweiMain();
	public static native String packageHuaweiFallback();
	public static native String powerHuaweiMain();
	public static native String powerHuaweiFallback1();
	public static native String powerHuaweiFallback2();
	public static native String powerHuaweiFallback3();
	public static native String powerSamsungFallback();

	public static native String packageLenovoMain();
	public static native String packageLenovoFallback();
	public static native String packageLenovoFallback1();
	public static native String powerLenovoMain();
	public static native String powerLenovoFallback();
	public static native String powerLenovoFallback1();

	public static native String packageVivoMain();
	public static native String powerGeneralK();
	public static native String autostartVivoMain();

	public static native String autostartMeizuMain();
	public static native String packageMeizuMain();

	public static native String packageLetvMain();
	public static native String autostartLetvMain();

	public static native String packageOneplusMain();
	public static native String autostartOneplusMain();

	public static native String packageAsusMain();
	public static native String powerAsusMain();
	public static native String autostartAsusMain();
	public static native String autostartAsusFallback();

	public static native String packageAlcatelMain();
	public static native String powerAlcatelMain();

	public static native String packageMotorolaMain();
	public static native String powerMotorolaMain();

	public static native String packageNokiaMain();
	public static native String powerNokiaMain();

	/**
	 * Returns the installed APK path for the package, or null after logging when the package is
	 * not installed. isClassLoadable answers such a null with false.
	 */
	public static String getPackageSourceDir(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return info.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.getInstance(context).logEvent("error","checkPackageName","error",null,e.getMessage(),1,null,null,logTag);
			return null;
		}
	}

	public static boolean isClassLoadable(Context context, String packageSourceDir, String className) {
		if (packageSourceDir == null) return false;
		// The loader reads classes straight from the other package's APK, with the system class
		// loader as parent. A name therefore resolves only if it is in that APK or the platform.
		// Each call builds a fresh loader.
		PathClassLoader classLoader = new PathClassLoader(packageSourceDir, ClassLoader.getSystemClassLoader());
		try {
			classLoader.loadClass(className);
		} catch (ClassNotFoundException e) {
			LogWriter.getInstance(context).logEvent("error","classLoadable","error",null,e.getMessage(),1,null,null,logTag);
			return false;
		}
		return true;
	}

	/**
	 * Nothing here checks that the activity exists, and starting an intent for a missing component
	 * throws ActivityNotFoundException. The class check above can be run first to avoid that.
	 */
	public static Intent componentIntent(String packageName, String targetActivity) {
		return new Intent().setComponent(new ComponentName(packageName, targetActivity));
	}

	public static Intent settingsIntent(Context context) {
		try {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// Uri.fromParts builds scheme:ssp, here the native scheme string followed by this
			// app's own package name, so the details screen opens for this app.
			Uri uri = Uri.fromParts(settingsPackage(), context.getPackageName(), null);
			intent.setData(uri);
			return intent;
		} catch (Exception ex) {
			LogWriter.getInstance(context).logEvent("error","settingIntent","error",null,ex.getMessage(),1,null,null,logTag);
			return null;
		}
	}

}
