/*
 * Static helpers that look up app resources by name, load resources from another APK file, pick a
 * default theme from SDK levels, and read text from raw resources, assets or files for JSON
 * parsing. Every by-name lookup goes through getResourceIdByName, which asks the context's
 * Resources for an identifier in the app's own package. The typed getters return null when that id
 * is 0. getRes builds a Resources object over an extra APK path using a cached reflective
 * addAssetPath call, and setResources puts such an object into an Activity's base context by
 * reflection. The three load*Data readers share the same line-by-line loop, and each load*Json
 * passes their text to loadDataJson.
 */
package com.valnevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ResHelper {
    //UI资源类型
    public enum ResType {
        /**
         * Only the constant names matter, not their order: resType.name() is passed as the type
         * string to getIdentifier, so each constant must spell an Android resource type name
         * exactly.
         */
        id,
        drawable,
        string,
        layout,
        raw,
        menu,
        anim,
        style
    }
    /**
     * Reflected AssetManager.addAssetPath method, looked up on the first addAssetPath call and
     * reused for every later call.
     */
    private static Method sMtdAddAssetPath = null;
    
    //应用默认的主题
    private final static int APP_DEFAULT_THEME = android.R.style.Theme_DeviceDefault_Light;
    
    /**
     * 获取应用包名
     * @param ctx
     * @return
     */
    public static String getPackageName(Context ctx) {
        return ctx != null ? ctx.getPackageName() : null;
    }
    
    /**
     * 通过名称获取drawable
     * @param ctx
     * @param name
     * @return
     */
    public static Drawable getDrawableByName(Context ctx, String name) {
        Drawable drawable = null;

        // getIdentifier returns 0 for an unknown name, so the id > 0 test turns a missing drawable
        // into a null result instead of a lookup exception.
        int id = getDrawableIdByName(ctx, name);
        if (id > 0) {
        	Resources r = getResources(ctx);
        	drawable = r.getDrawable(id);
        }

        return drawable;
    }
    
    /**
     * 通过名称获取string
     * @param ctx
     * @param name
     * @return
     */
    public static String getStringByName(Context ctx, String name) {
        String str = null;

        // As with drawables, an unknown string name gives id 0 and the method returns null without
        // calling getString.
        int id = getResourceIdByName(ctx, name, ResType.string, getPackageName(ctx));
        if (id > 0) {
        	Resources r = getResources(ctx);
        	str = r.getString(id);
        }

        return str;
    }
    
    public static int getIdByName(Context ctx, String name) {
    	return getResourceIdByName(ctx, name, ResType.id, getPackageName(ctx));
    }
    
    public static int getLayoutIdByName(Context ctx, String name) {
    	return getResourceIdByName(ctx, name, ResType.layout, getPackageName(ctx));
    }   
    
    public static int getMenuIdByName(Context ctx, String name) {
    	return getResourceIdByName(ctx, name, ResType.menu, getPackageName(ctx));
    }
    
    public static int getAnimIdByName(Context ctx, String name) {
    	return getResourceIdByName(ctx, name, ResType.anim, getPackageName(ctx));
    }
    
    public static int getStyleIdByName(Context ctx, String name) {
    	return getResourceIdByName(ctx, name, ResType.style, getPackageName(ctx));
    }
    
    public static int getDrawableIdByName(Context ctx, String name) {
    	return getResourceIdByName(ctx, name, ResType.drawable, getPackageName(ctx));
    }
    
    public static int getRawIdByName(Context ctx, String name) {
    	return getResourceIdByName(ctx, name, ResType.raw, getPackageName(ctx));
    }
    
    /**
     * 获取资源id
     * @param ctx
     * @param name
     * @param resType
     * @param defPackage
     * @return
     */
    public static int getResourceIdByName(Context ctx, String name, ResType resType, String defPackage) {
        int id = 0;
        
        // Returns 0 without touching Resources when the context is null or the name or package is
        // empty. Past this check, 0 can still come back from getIdentifier when defPackage has no
        // resource of that type and name.
        if (ctx != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(defPackage)) {
            Resources r = getResources(ctx);
            id = r.getIdentifier(name, resType.name(), defPackage);
        }
        
        return id;
    }

    public static Resources getResources(Context ctx) {
    	Resources r = null;
    	if(ctx != null) {
    		r = ctx.getResources();
    	}
        return r;
    }
    
    /**
     * 获取指定apk的资源管理器
     * @param origRes 源版本资源
     * @param apkPath apk路径
     * @return 指定apk的资源管理器
     */
    public static Resources getRes(Resources origRes, String apkPath) {
        // Starts as origRes, so a null argument or a failure below hands back the caller's
        // resources unchanged.
        Resources r = origRes;
        if(origRes != null && apkPath != null) {
            try {
                // A fresh AssetManager is created reflectively through its no-argument
                // constructor. The APK path is added before the Resources wrapper is built, which
                // reuses the original display metrics and configuration so density and locale
                // match the caller's.
                AssetManager am = AssetManager.class.newInstance();
                // addAssetPath catches its own errors, so the fallback to origRes happens only
                // when creating the AssetManager or the Resources object throws.
                addAssetPath(am, apkPath);
                r = new Resources(am, origRes.getDisplayMetrics(), origRes.getConfiguration());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        
        return r;
    }

    /**
     * 为AssetManager添加资源路径
     * @param am AssetManager
     * @param apkPath apk的完整路径
     */
    private static void addAssetPath(AssetManager am, String apkPath) {
        try {
            // The method lookup and setAccessible run once. After that the cached Method is
            // invoked directly.
            if(sMtdAddAssetPath == null) {
                sMtdAddAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                sMtdAddAssetPath.setAccessible(true);
            }
            
            sMtdAddAssetPath.invoke(am, apkPath);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * 反射改变Activity的Resources资源
     * @param activity activity对象
     * @param res Resources
     * @return true=成功, false=失败
     */
    public static boolean setResources(Activity activity, Resources res) {
        // Returns false at once for a null activity or null resources, before any reflection.
        if(activity == null || res == null) {
            return false;
        } else {
            Class<?> acls = activity.getClass();
            Field fbase = null;
            Context ctxbase = null;
            boolean ret = false;
            
            //先找到基类Context对象
            while(acls != Object.class) {
                try {
                    // Walks up from the activity's runtime class to the first class that declares
                    // a field named mBase. getDeclaredField throws instead of returning null when
                    // a class lacks the field, so the catch sends the loop on to the superclass.
                    fbase = acls.getDeclaredField("mBase");
                    if(fbase != null) {
                        fbase.setAccessible(true);
                        // If the field holds null, ctxbase stays null, the loop still breaks, and
                        // nothing is changed.
                        ctxbase = (Context)fbase.get(activity);
                        break;
                    }
                } catch (Throwable t) {
                
                }
                
                acls = acls.getSuperclass();
            }
                
            // Repeats the same superclass walk on the base context's class to find the first
            // declared mResources field, and overwrites it with res. ret becomes true only after
            // that set succeeds.
            if(ctxbase != null) {
                acls = ctxbase.getClass();
                //如果存在，读取其mResources字段，并设置
                while(acls != Object.class) {
                    try {
                        Field freso = acls.getDeclaredField("mResources");
                        if(freso != null) {
                            freso.setAccessible(true);
                            freso.set(ctxbase, res);
                            ret = true;
                            break;
                        }
                    } catch (Throwable t) {
                        
                    }
                    
                    acls = acls.getSuperclass();
                }
            }
            
            return ret;
        }
    }
    
    /**
     * 根据targetSdkVersion判断应用缺省的主题
     * @param ctx 应用上下文
     * @return 主题资源id
     */
    public static int selectDefaultTheme(Context ctx) {
        // Fallback when the package lookup fails; GINGERBREAD (9) falls below HONEYCOMB (11),
        // giving android.R.style.Theme.
        int targetSdkVersion = Build.VERSION_CODES.GINGERBREAD;
        // If the package lookup throws, the GINGERBREAD fallback stays in place and the original
        // Theme is chosen.
        try {
            final ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
            targetSdkVersion = info.targetSdkVersion;
        } catch (Throwable t) {
        }

        // Example: targetSdkVersion 9 gives Theme, 11 to 13 give Theme_Holo, and 14 and above give
        // Theme_DeviceDefault.
        return selectSystemTheme(Resources.ID_NULL, targetSdkVersion,
        		android.R.style.Theme,
        		android.R.style.Theme_Holo,
        		android.R.style.Theme_DeviceDefault);
    }

    public static int getDefaultTheme() {
        return APP_DEFAULT_THEME;
    }

    public static int selectDefaultTheme2(Context ctx) {
    	// Chooses by the SDK level of the running device, not the app's target. Because both upper
    	// branches receive APP_DEFAULT_THEME, only devices below HONEYCOMB get
    	// android.R.style.Theme.
    	int sdkVersion = Build.VERSION.SDK_INT;
        return selectSystemTheme(Resources.ID_NULL, sdkVersion,
        		android.R.style.Theme,
        		getDefaultTheme(),
        		getDefaultTheme());
    }
    
    /**
     * 根据targetSdkVersion选择系统主题
     * @param curTheme 当前主题，如果不为Resources.ID_NULL，将直接返回此值
     * @param targetSdkVersion 目标sdk版本
     * @param orig 原版主题
     * @param holo holo主题
     * @param deviceDefault default主题
     * @return 选中的主题资源
     */
    private static int selectSystemTheme(int curTheme, int targetSdkVersion, int orig, int holo, int deviceDefault) {
        // Any value other than ID_NULL is returned untouched. Both callers in this class pass
        // ID_NULL, so the version branches always decide.
        if(curTheme == Resources.ID_NULL) {
            if(targetSdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                curTheme = orig;
            } else if(targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                curTheme = holo;
            } else {
                curTheme = deviceDefault;
            }
        }
        
        return curTheme;
    }

    public static <T> T loadRawJson(Context context, int resId, Class<T> classOfT) {
        String data = loadRawData(context, resId);
        return loadDataJson(data, classOfT);
    }

    /**
     * 解析json字串
     * @param data json字串
     * @param classOfT 泛型类型
     * @param <T> 泛型类
     * @return T泛型
     */
    public static <T> T loadDataJson(String data, Class<T> classOfT) {
        T result = null;
        try {
            // Null or empty text skips parsing and yields null. Exceptions from parsing are
            // printed and also yield null, so a caller sees the same null for missing text and for
            // text that failed to parse.
            if (!TextUtils.isEmpty(data)) {
                result = JsonUtils.fromJson(classOfT, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
   
    /**
     * 加载Raw目录的Json字串资源
     * @param context
     * @param resId
     * @return
     */
    public static String loadRawData(Context context, int resId) {
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(context.getResources().openRawResource(resId), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        	LogUtils.e("e=" + e);
            return null;
        }

        BufferedReader bufReader = new BufferedReader(inputReader);
        String line="";
        StringBuffer result = new StringBuffer("");
        try {
            // readLine strips each line terminator and the loop appends a single newline. As a
            // result, CRLF input comes back with LF endings, and non-empty text always ends with a
            // newline: the two lines "{" and "}" read back as "{", newline, "}", newline.
            while ((line = bufReader.readLine()) != null){
                result.append(line);
                result.append("\n");
            }

        } catch (IOException e) {
            // An I/O error partway through is printed, and whatever was read so far is still
            // returned.
            e.printStackTrace();
        } finally {
            try {
                // Both readers are closed in finally so the resource stream is released whether or
                // not reading failed.
                inputReader.close();
                bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return result.toString();
    }

    /**
     * 加载Asset目录的Json字串资源
     * @param context
     * @param resName
     * @return
     */
    public static <T> T loadAssetJson(Context context, String resName, Class<T> classOfT) {
        String data = loadAssetData(context, resName);
        return loadDataJson(data, classOfT);
    }

    /**
     * 加载Asset目录的Json字串资源
     * @param context
     * @param resName
     * @return
     */
    public static String loadAssetData(Context context, String resName) {
        InputStreamReader inputReader = null;
        try {
            // Any exception while opening, such as an unknown asset name, is logged and gives null
            // instead of propagating.
            inputReader = new InputStreamReader(context.getAssets().open(resName), "UTF-8");
        } catch (Exception e) {
        	LogUtils.e("e=" + e);
            return null;
        }

        BufferedReader bufReader = new BufferedReader(inputReader);
        String line="";
        StringBuffer result = new StringBuffer("");
        try {
            // Uses the same line loop as loadRawData, so the same newline rules and partial-read
            // behaviour apply.
            while ((line = bufReader.readLine()) != null){
                result.append(line);
                result.append("\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputReader.close();
                bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    /**
     * 加载文件中的Json字串资源
     * @param fileName
     * @return
     */
    public static <T> T loadFileJson(Context context, String fileName, Class<T> classOfT) {
        String data = loadFileData(context, fileName);
        return loadDataJson(data, classOfT);
    }

    public static String loadFileData(Context context, String fileName) {
        InputStreamReader inputReader = null;
        try {
            // fileName is opened directly as a file-system path, so a relative name resolves
            // against the process working directory. A missing file is caught and gives null.
            inputReader = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
        } catch (Exception e) {
        	LogUtils.e("e=" + e);
            return null;
        }

        BufferedReader bufReader = new BufferedReader(inputReader);
        String line="";
        StringBuffer result = new StringBuffer("");
        try {
            while ((line = bufReader.readLine()) != null){
                result.append(line);
                result.append("\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputReader.close();
                bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }
}
