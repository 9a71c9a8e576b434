/*
 * Loads animations, drawables, text styles, resource ids and version names from other installed
 * packages by opening a package context for them with CONTEXT_IGNORE_SECURITY. Most lookups try
 * KT_RES_PACKAGE first and fall back to KT_SHOW_PACKAGE, returning null when both fail. Errors are
 * logged only when the KT_SHOW_PACKAGE attempt fails. getIdentifier stores its mode in the static
 * RUN_MODE before acting on it, and isMatch compares the installed package's version prefix with
 * LIB_VERSION.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AKTGetResource {
	public static final int RESOURCE_FROM_KT = 0x00;
	public static final int RESOURCE_FROM_APP = 0x01;
	public static final int RESOURCE_FROM_ANDROID = 0x02;
	public static final String KT_RES_PACKAGE = "com.kt.res";
	public static final String KT_SHOW_PACKAGE = "com.kt.olleh.istore";
	
	/**
	 * These values are what getResourceOrigin returns and also the modes getIdentifier switches
	 * on.
	 */
	public static final int RES_ORG_UILIB	= 0;
	public static final int RES_ORG_OLLEH	= 1;
	public static final int RES_ORG_NOTHING = 2;
	
	/**
	 * Static and shared by all callers, and overwritten at the start of each getIdentifier call,
	 * so its value means something only within that call.
	 */
	private static int RUN_MODE = 0;
	
	private static final String LIB_VERSION = "1.4.4";
	
	/**
	 * Returns null only when neither KT_RES_PACKAGE nor KT_SHOW_PACKAGE yields the animation.
	 */
	public static Animation getAnimation(Context ctx, int animId) {
		Animation ani = getAnimation(ctx, animId, KT_RES_PACKAGE);
		if(ani == null) ani = getAnimation(ctx, animId, KT_SHOW_PACKAGE);
		
		return ani;
	}
	
	public static Animation getAnimation(Context ctx, int animId, String packageName) 
	{
		Animation ret = null;
		try {
			Context packageCtx = ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			ret = AnimationUtils.loadAnimation(packageCtx, animId);
		} catch (Resources.NotFoundException e) {
			ret = null;
		} catch (NameNotFoundException e) {
			// Only the last fallback package logs, so a missing KT_RES_PACKAGE stays silent.
			if(packageName.equals(KT_SHOW_PACKAGE))
				Log.e(ctx.getClass().getSimpleName(),
						"KTUIBuilder Not Supported. resource ID '" + animId + "' is not found." + "(Package:" + packageName + ")");
		}

		return ret;
	}
	
	/**
	 * Catching every Exception means a missing package and a missing id both end in null.
	 */
	public static Drawable getDrawable(Context ctx, int resId, String packageName) {	
		Drawable ret = null;
		try {
			ret = ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)
					.getResources().getDrawable(resId);
		} catch (Exception e) {
			if(packageName.equals(KT_SHOW_PACKAGE))
				Log.e(ctx.getClass().getSimpleName(),
						"KTUIBuilder Not Supported. resource ID '" + resId + "' is not found." + "(Package:" + packageName + ")");
		}
	
		return ret;
	}
	
	public static Drawable getDrawable(Context ctx, int resId) {	
		Drawable ret = null;
			ret = getDrawable(ctx, resId, KT_RES_PACKAGE);
		if(ret == null){
			ret = getDrawable(ctx, resId, KT_SHOW_PACKAGE);
		}
	
		return ret;
	}
	
	
	/**
	 * The name is resolved separately in each package, because the same name can have a different
	 * id in each.
	 */
	public static Drawable getDrawable(Context ctx, String name) {
		
		Drawable ret = null;
		
		try{
			// A missing package throws NameNotFoundException here, and an id of 0 makes
			// getDrawable throw; either sends control to the KT_SHOW_PACKAGE attempt.
			int id = getIdentifier(ctx, name, "drawable", KT_RES_PACKAGE);
			ret = ctx.createPackageContext(KT_RES_PACKAGE, Context.CONTEXT_IGNORE_SECURITY)
					.getResources().getDrawable(id);
		}catch(Exception e){
			try{
				int id = getIdentifier(ctx, name, "drawable", KT_SHOW_PACKAGE);
				ret = ctx.createPackageContext(KT_SHOW_PACKAGE, Context.CONTEXT_IGNORE_SECURITY)
						.getResources().getDrawable(id);
			}catch(Exception e2){
				Log.e(ctx.getClass().getSimpleName(), 
						"KTUIBuilder Not Supported. resource name '" + name + "' is not found." + "(Package:" + KT_SHOW_PACKAGE +")");
			}
		}

		return ret;
	}

	/**
	 * A null packageName searches KT_RES_PACKAGE and then KT_SHOW_PACKAGE, "android" in any case
	 * uses the framework through the caller's own resources, and any other name searches only that
	 * package. Returns 0 when the name is not found. Still throws NameNotFoundException when the
	 * named package, or in the null case both packages, are absent.
	 */
	public static int getIdentifier(Context ctx, String name, String defType, String packageName) 
	throws PackageManager.NameNotFoundException {
	 	 
		int ret = 0;
		if(packageName == null)
			RUN_MODE = RES_ORG_UILIB;
		else if(packageName.equalsIgnoreCase("android"))
			RUN_MODE = RES_ORG_NOTHING;
		else
			RUN_MODE = RES_ORG_OLLEH;		
		
		Resources res 	= null;
		Context packageCtx = null;
		
		switch(RUN_MODE){
			case RES_ORG_UILIB: //UILIB RES
				try{
					packageCtx = ctx.createPackageContext(KT_RES_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
					res = packageCtx.getResources();
					ret = res.getIdentifier(name, defType, KT_RES_PACKAGE);
				}catch(NameNotFoundException e){
					// fall back to the olleh store package
					packageCtx = ctx.createPackageContext(KT_SHOW_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
					res = packageCtx.getResources();
					ret = res.getIdentifier(name, defType, KT_SHOW_PACKAGE);				
					// Only a 0 from the fallback is logged; a 0 from KT_RES_PACKAGE itself is
					// returned without trying KT_SHOW_PACKAGE.
					if(ret == 0){
						Log.e(ctx.getClass().getSimpleName(), 
								"KTUIBuilder Not Supported. resource name '" + name + "' is not found." + "(Package:" + KT_SHOW_PACKAGE +")");
					}
				}
				break;			
			case RES_ORG_OLLEH: //OLLEH RES			
				packageCtx = ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
				res = packageCtx.getResources();
				ret = res.getIdentifier(name, defType, packageName);			
				break;		
			case RES_ORG_NOTHING: //NOTHING RES
				res = ctx.getResources();
				ret = res.getIdentifier(name, defType, "android");
		}	
	
		return ret;
	}
	
	public static String getLibraryVersion() {
		return LIB_VERSION;
	}
	
	/**
	 * Probes for drawable "arrow_01", and the first package that loads it decides the result: with
	 * KT_RES_PACKAGE absent but KT_SHOW_PACKAGE holding it, the result is RES_ORG_OLLEH, and with
	 * neither it is RES_ORG_NOTHING.
	 */
	public static int getResourceOrigin(Context ctx) {
		int ret = RES_ORG_UILIB;
		Resources res = null;
		Context packageCtx = null;
		
		try{
			packageCtx = ctx.createPackageContext(KT_RES_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
			res = packageCtx.getResources();
			// The drawable is discarded; loading it only proves it exists, since an id of 0
			// throws.
			res.getDrawable(
					getIdentifier(ctx, "arrow_01", "drawable", KT_RES_PACKAGE));	
			ret = RES_ORG_UILIB;
		}catch(Exception e){
			try{
				packageCtx = ctx.createPackageContext(KT_SHOW_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
				res = packageCtx.getResources();
				res.getDrawable(
						getIdentifier(ctx, "arrow_01", "drawable", KT_SHOW_PACKAGE));
				ret = RES_ORG_OLLEH;
			}catch(Exception e1){
				Log.e(ctx.getClass().getSimpleName(), 
						"KTUIBuilder Not Supported. resource name '" + "arrow_01" + "' is not found." + "(Package:" + KT_SHOW_PACKAGE +")");
				ret = RES_ORG_NOTHING;
			}
		}
		
		return ret;
	}
	
	/**
	 * Gives null when the package is not installed.
	 */
	public static String getResourceVersion(Context ctx, String package_name) {
		String ret = null;
		try {
			ret = ctx.getPackageManager().getPackageInfo(package_name, PackageManager.GET_META_DATA).versionName;
		} catch (NameNotFoundException e) {
			if(package_name.equals(KT_SHOW_PACKAGE))
				Log.e(ctx.getClass().getSimpleName(), 
						"KTUIBuilder Not Supported. package Name '" +  package_name +"' is not found.");
		}
		
		return ret;
	}
	
	public static String getResourceVersion(Context ctx) {
		String ret = null;
		
		ret = getResourceVersion(ctx, KT_RES_PACKAGE);
		if (ret == null) {
		    ret = getResourceVersion(ctx, KT_SHOW_PACKAGE);
		}
		
		return ret;
	}
	
	public static TextAppearanceSpan getTextStyle(Context ctx, int resId, String packageName) {	
		TextAppearanceSpan ret = null;
		try {
			Context packageCtx = ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			// The span is built from the package context so resId resolves against that package's
			// resources.
			ret = new TextAppearanceSpan(packageCtx, resId);
		} catch (NameNotFoundException e) {
			if(packageName.equals(KT_SHOW_PACKAGE))
				Log.e(ctx.getClass().getSimpleName(),
					"KTUIBuilder Not Supported. resource ID '" + resId + "' is not found." + "(Package:" + packageName + ")");
		}
	
		return ret;
	}	
	
	public static TextAppearanceSpan getTextStyle(Context ctx, int resId) {	
		TextAppearanceSpan tas = getTextStyle(ctx, resId, KT_RES_PACKAGE);
		if(tas == null) tas = getTextStyle(ctx, resId, KT_SHOW_PACKAGE);
		
		return tas;
	}
	
	/**
	 * Only the first four characters are compared: with LIB_VERSION "1.4.4" the prefix is "1.4.",
	 * so "1.4.9" matches, "1.5.0" does not, and "1.4" is rejected as shorter than four.
	 */
	public static boolean isMatch(Context ctx) 
	{
		String versionKTResource = getResourceVersion(ctx);
		if (versionKTResource == null || versionKTResource.length() < 4) {
			return false;
		}
		// compare the first four characters of both versions
		String versionKTResource1 = versionKTResource.substring(0, 4);
		String versionKTResource2 = LIB_VERSION.substring(0, 4);
		
		if (versionKTResource1.equals(versionKTResource2)) {
			return true;
		}
		
		return false;
	}
	
}
