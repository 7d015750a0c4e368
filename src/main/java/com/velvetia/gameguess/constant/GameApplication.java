/*
 * Sets up shared services when the app process starts and provides static helpers for the rest of
 * the app. onCreate stores the system-created instance, builds preferences, passes the application
 * context to SaveContext, and tags the user agent with a channel name read from the APK. It then
 * caches installed user apps, configures the image loader, analytics and crash handling, and
 * registers payment and share credentials. getIsInstalled only sees what the last initApps call
 * cached. The static helpers cover Glide image loading with fallbacks, a circular avatar crop,
 * login gates that open login screens, phone and password checks, and checks for empty
 * IntroduceBean fields.
 */
package com.velvetia.gameguess.constant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.beecloud.BeeCloud;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.ChannelLoginActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.mode.IntroduceBean;
import com.velvetia.gameguess.mode.MonthsBean;
import com.velvetia.gameguess.mode.PlayerBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.SaveContext;
import com.syvolio.android.utils.CrashHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GameApplication extends Application {
    public static int showNum = 1;
    public static boolean isSign = false;
    /**
     * When true, getChannel returns a fixed channel and onCreate skips installing the crash
     * handler.
     */
    private static boolean isTest = false;
    /**
     * Set in onCreate to the instance the system creates; getInstance hands this out.
     */
    private static GameApplication application;
    private Context mContext;
    /**
     * 设备宽度
     */
    private int mScreenWidth;
    /**
     * 设备高度
     */
    private int mScreenHeight;
    private WindowManager manager;
    private List<String> packageNames; //所有应用的名字
    /**
     * Filled in step with packageNames from ApplicationInfo.className, so index i in both lists
     * refers to the same app.
     */
    private List<String> classNames; //所有应用的第一个Activity的名字
    private GameSharePerfermance spUtil;


    /**
     * Returns the instance stored by onCreate; if called before that, it constructs a plain
     * instance that never ran onCreate, so its fields stay null.
     */
    public static GameApplication getInstance() {
        if (application == null) {
            application = new GameApplication();
        }
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //防止65535溢出
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that later calls to getInstance during startup already get this
        // instance.
        application = this;

        mContext = getApplicationContext();
        spUtil = new GameSharePerfermance(mContext);
        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        SaveContext.getInstance().setContext(mContext);
        
        // getChannel opens and scans the APK as a zip file here, on the startup thread, before the
        // other init steps run.
        spUtil.setUserAgent(mContext, getChannel(mContext));
        // Must run before any getIsInstalled call, because that method reads the list filled here.
        initApps();
        initImageLoader();
        initeUmeng();
        //设置加密
        MobclickAgent.enableEncrypt(true);
        if (!isTest) {
            CrashHandler crash = CrashHandler.getInstance();
            crash.init(this);
        }
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
    }

    private void initeUmeng() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    /**
     * 初始化App信息，放入list里面
     */
    public void initApps() {
        // Existing lists are cleared and reused, so repeated calls rebuild the cache instead of
        // appending duplicates.
        if (packageNames == null) {
            packageNames = new ArrayList<String>();
        } else {
            packageNames.clear();
        }
        if (classNames == null) {
            classNames = new ArrayList<String>();
        } else {
            classNames.clear();
        }
        List<ApplicationInfo> infos = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : infos) {
            // Masking with FLAG_SYSTEM leaves 0 for apps the user installed, so only those are
            // kept and preinstalled system apps are skipped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                packageNames.add(info.packageName);
                classNames.add(info.className);
            }
        }
    }

    /**
     * 判断游戏是否已经安装
     *
     * @param packageName 应用的包名
     * @return true:已经安装 false:没有安装
     */
    public boolean getIsInstalled(String packageName) {
        boolean isInstalled = false;
        // Answers from the cached list only, so an app installed after the last initApps call
        // counts as not installed until initApps runs again.
        if (packageNames.contains(packageName)) {
            isInstalled = true;
        } else {
            isInstalled = false;
        }
        return isInstalled;

    }

    /**
     * 调用游戏
     *
     * @param packageName 应用的包名
     */
    public void startGame(Context mContext, String packageName) {
        Intent intent;
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // entry; the toast branch then needs mContext to be a VelvetiaBaseActivity.
        intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if(intent  != null ){
            mContext.startActivity(intent);
        }else{
            ((VelvetiaBaseActivity)mContext).showToast("您还没有安装此应用");
        }
    }

    private void initImageLoader() {
        // Loader threads run at priority NORM_PRIORITY - 2 = 3, and the memory cache keeps one
        // decoded size per URI. Disk cache files are named by MD5 of the URI, capped at 50 * 1024
        // * 1024 = 52,428,800 bytes. LIFO order loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        // Turns off the image loader's own log output.
        L.writeLogs(false);
    }

    /**
     * mContext must be an Activity; the current display size, e.g. 1080 by 1920, is written into
     * preferences for later reads.
     */
    public static void saveWindowWidHeight(Context mContext, GameSharePerfermance spUtil) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth;
        int windowHeight;
        windowWidth = dm.widthPixels;
        windowHeight = dm.heightPixels;
        Log.e("宽", "" + dm.widthPixels);
        Log.e("高", "" + dm.heightPixels);
        spUtil.setScreenWidth(windowWidth);
        spUtil.setScreenHeight(windowHeight);
    }

    /**
     * 密码正则检测：是否为单个非字母、数字、汉字的字符
     *
     * @param password 输入的密码
     * @return true:匹配 false:不匹配
     */
    public static boolean checkPassword(String password) {
        // String.matches must match the whole input, so this is true only for exactly one
        // character outside ASCII letters, digits and U+4E00 to U+9FA5: "@" gives true, while "@@"
        // and "a" give false.
        String regex = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        return password.matches(regex);
    }

    /**
     * 手机号码检测
     *
     * @param phoneNumber 输入的手机号
     * @return true:合法的手机号 false:不合法
     */
    public static boolean checkPhone(String phoneNumber) {
        // Only the prefix and the length are checked. "13812345678" passes, "1381234567" fails
        // with 10 characters, and "16..." fails on the prefix. Characters after the prefix are not
        // checked to be digits.
        if (phoneNumber.startsWith("13") || phoneNumber.startsWith("14") || phoneNumber.startsWith("15") || phoneNumber.startsWith("17") || phoneNumber.startsWith("18")) {
            if (phoneNumber.length() == 11)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * These four-argument overloads pass pid as both the placeholder and the error image. Any
     * exception falls back to setting pid directly.
     */
    public static void loadImage(Activity context, String img_url, ImageView iv, int pid) {
        try {
            loadImage(context, img_url, iv, pid, pid);
        } catch (Exception e) {
            if (iv != null) {
                iv.setImageResource(pid);
            }
        }
    }

    public static void loadImage(Fragment context, String img_url, ImageView iv, int pid) {
        try {
            loadImage(context, img_url, iv, pid, pid);
        } catch (Exception e) {
            if (iv != null) {
                iv.setImageResource(pid);
            }
        }
    }

    public static void loadImage(Context context, String img_url, ImageView iv, int pid) {
        try {
            loadImage(context, img_url, iv, pid, pid);
        } catch (Exception e) {
            if (iv != null) {
                iv.setImageResource(pid);
            }
        }
    }

    /**
     * Builds an HTML font tag with s and color inserted unescaped, e.g. ("5", "#ff0000") gives
     * <font color="#ff0000">5</font>.
     */
    public static String getColorText(String s, String color) {
        return "<font color=\"" + color + "\">" + s + "</font>";
    }

    /**
     * Glide.with ties the request to the lifecycle of the given Activity, Fragment or Context, and
     * that is the only difference between the three overloads. If building the request throws, the
     * placeholder is set by hand.
     */
    public static void loadImage(Activity context, String img_url, ImageView iv, int defimg, int errimg) {
        try {
            Glide.with(context).load(img_url).crossFade().placeholder(defimg).error(errimg).into(iv);
        } catch (Exception e) {
            if (iv != null) {
                iv.setImageResource(defimg);
            }
        }
    }

    public static void loadImage(Fragment context, String img_url, ImageView iv, int defimg, int errimg) {
        try {
            Glide.with(context).load(img_url).crossFade().placeholder(defimg).error(errimg).into(iv);
        } catch (Exception e) {
            if (iv != null) {
                iv.setImageResource(defimg);
            }
        }
    }

    public static void loadImage(Context context, String img_url, ImageView iv, int defimg, int errimg) {
        try {
            Glide.with(context).load(img_url).crossFade().placeholder(defimg).error(errimg).into(iv);
        } catch (Exception e) {
            if (iv != null) {
                iv.setImageResource(defimg);
            }
        }
    }

    /**
     * 圆形加载头像的方法
     */
    public static void loadRountImage(Context context, String img_url, ImageView iv, int defimg, int errimg) {
        try {
            Glide.with(context).load(img_url).crossFade().placeholder(defimg).error(errimg)
                    .transform(new BitmapTransformation(context) {
                        @Override
                        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                            return circleCrop(pool, toTransform);
                        }

                        @Override
                        public String getId() {
                            // Glide uses this id as part of the cache key. Every circular crop
                            // from this method shares the anonymous class name, so they share
                            // cached results.
                            return getClass().getName();
                        }

                        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
                            // A null source passes through as null rather than being drawn.
                            if (source == null) return null;

                            // Takes the centered square, e.g. a 200x300 source gives size 200, x
                            // 0, y 50.
                            int size = Math.min(source.getWidth(), source.getHeight());
                            int x = (source.getWidth() - size) / 2;
                            int y = (source.getHeight() - size) / 2;

                            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

                            // Reuses a pooled bitmap of the right size when one is available and
                            // allocates a new one only otherwise.
                            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
                            if (result == null) {
                                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                            }

                            Canvas canvas = new Canvas(result);
                            Paint paint = new Paint();
                            // With CLAMP and a shader the same size as the canvas, drawCircle
                            // paints only the pixels inside the circle from the squared image.
                            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                            paint.setAntiAlias(true);
                            // Radius and center are both half the side, e.g. 100.0 for a 200-pixel
                            // square, so the circle touches all four edges.
                            float r = size / 2f;
                            canvas.drawCircle(r, r, r, paint);
                            return result;
                        }
                    }).into(iv);
        } catch (Exception e) {
            if (iv != null) {
                iv.setImageResource(defimg);
            }
        }
    }


    /**
     * 检测登录，如果未登录跳到登录页面
     *
     * @param context 启动方对象
     * @return true 已登录，false 未登录
     */
    @SuppressLint("InlinedApi")
    public static boolean checkIsLogin(Context context, GameSharePerfermance spUtil) {
        // Starts as true and only becomes false when preferences report no login. In that case the
        // login screen opens with request code 0 and a toast is shown.
        boolean isLogin = true;
        // When not logged in, context must be a VelvetiaBaseActivity; the login screen is started
        // with request code 0.
        if (!spUtil.isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            ((VelvetiaBaseActivity)context).startActivityForResult(intent,0);
            ((VelvetiaBaseActivity) context).showToast("请先登录");
            isLogin = false;
        }
        return isLogin;
    }


    /**
     * 检测代理商渠道是否进行渠道登录
     *
     * @param context  上下文
     * @param spUtil   偏好设置对象
     * @return true 登录了，false 没有登录
     */
    public static boolean checkIsAgentLogin(Context context, GameSharePerfermance spUtil) {
        // Same gate for the agent channel account: it opens ChannelLoginActivity without waiting
        // for a result and returns false.
        boolean isLogin = true;
        // When not logged in, context must be a VelvetiaBaseActivity; the channel login is started
        // without a result.
        if (!spUtil.isAgentLogin()) {
            Intent intent = new Intent(context, ChannelLoginActivity.class);
            ((VelvetiaBaseActivity)context).startActivity(intent);
            ((VelvetiaBaseActivity)context).showToast("请先登录渠道账号");
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * 获取渠道名称
     */
    public static String getChannel(Context context) {

        // In test mode no APK scan happens and this fixed channel name is used.
        if(isTest){
            return "guess-zgmx-24";
        }else{
            //获得 ApplicationInfo 对象
            ApplicationInfo appinfo = context.getApplicationInfo();
            //获得 apk 的完整路径
            String sourceDir = appinfo.sourceDir;
            //定义一个用于存储渠道信息的变量
            String ret = "";
            ZipFile zipfile = null;
            try {
                //使用 ZipFile 对象读取 apk 文件
                zipfile = new ZipFile(sourceDir);
                //遍历每一个Entry，每个 entry 代表一个文件
                for (Enumeration entries = zipfile.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    //每个 Entry 的实例都有其对应的文件名，此处查找 META-INF/ 目录下
                    //以渠道名称命名的文件，例如：META-INF/gamechannel_test.json,
                    //通过判断名称是否以“META-INF/gamechannel”开头来获取渠道号
                    String entryName = entry.getName();
                    // The first entry whose name starts with the prefix wins, and the scan stops
                    // there.
                    if (entryName.startsWith("META-INF/gamechannel")) {
                        ret = entryName;
                        break;
                    }
                }
            } catch (IOException e) {
                // On a read failure ret stays "", which leads to an empty channel name below.
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            //从给定的字符串中，获取渠道名称字符串
            String[] split = ret.split("_");
            if (split != null && split.length >= 2) {
                return ret.split("_")[1].replace(".json","");
            } else {
                return "";
            }
    }
    }
    /**获得设备唯一的标识**/
    public static String getImei(Context mContext) {
        // Reading the device id goes through TelephonyManager, so it depends on the phone-state
        // permission.
        TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getDeviceId();
    }
    /**获得 android 设备的一些信息，包括手机号**/
    public static String getDeviceInfo(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Joins the line number, or "" when absent, with the OS release, e.g. a missing number on
        // release 9 gives "||android9".
        return (tm.getLine1Number() == null ? "" : tm.getLine1Number())+"||android"+Build.VERSION.RELEASE;
    }

    /**
     * 为0 true / 为空true / 不全为空false
     * @param bean 对象
     * @return bool
     */
    public static boolean isIntroduceBeanNull(IntroduceBean bean) {
        List<MonthsBean> months = bean.getMonths();
        List<PlayerBean> players = bean.getPlayers();
        // True only when every section is empty. months must be null, empty, or one entry with
        // empty month, win rate and record. standings, world rank and country rank must be empty.
        // players must be null, empty, or one entry with no name and no image. Two blank month
        // entries already make this false, and bean itself must not be null.
        if( (months == null || months.size()<1 ||(months.size() == 1 && stringIsNull(months.get(0).getMonth()) && stringIsNull(months.get(0).getWin_rate())&& stringIsNull(months.get(0).getRecord())))
                && stringIsNull(bean.getStandings()) && stringIsNull(bean.getWorld_rank()) && stringIsNull(bean.getCountry_rank()) && (players == null || players.size()<1 || (players.size() == 1 && stringIsNull(players.get(0).getName()) &&  stringIsNull(players.get(0).getImage())))){
            return true;
        }else{
            return false;
        }
    }

    public static boolean stringIsNull(String s) {
        // Treats null and "" as empty; a string of spaces such as " " counts as not empty.
        return s == null || "".equals(s);
    }
}
