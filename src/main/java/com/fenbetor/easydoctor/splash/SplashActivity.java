/*
 * Shows a screen-sized splash image, sets up Umeng analytics, makes sure the local database exists
 * or opens, then decides where the user goes. EnterApp compares the installed version code with
 * the one saved in preferences. A newer build goes straight to the guide screen and saves the new
 * code. Otherwise, after SPLASH_DURATION, it goes to the main screen (auto login) or the login
 * screen. If the database fails to open, a toast is shown and the activity closes after the same
 * delay; the bitmap and pending callbacks are released when it finishes.
 */
package com.fenbetor.easydoctor.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BitmapUtil;
import com.fenbetor.android.utils.SystemUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.guide.GuideActivity;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;
import com.fenbetor.easydoctor.provider.UserProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用启动页
 *
 */
public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds shared by both postDelayed calls: the normal routing and the close
     * after a database failure.
     */
    private static final int SPLASH_DURATION = 800;
    /**
     * Runs the delayed runnables; onDestroy clears everything posted to it, so a splash that has
     * already closed cannot start another screen.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a field so onPause or onDestroy can recycle it once the activity is finishing.
     */
    private Bitmap bm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ImageView ivSplash = (ImageView) findViewById(R.id.iv_splash);

        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Decodes the drawable against the screen width and height to bound its memory use.
        bm = BitmapUtil.decodeBitmapFromResource(getResources(), R.drawable.splash, windowWidth, windowHeight, false);
        ivSplash.setImageBitmap(bm);

        initAnalyticsConfig();

        // With no database yet, it is created and the app is entered at once, skipping the open
        // check below.
        if (!DBHelper.getInstance().dbAlreadyExits()) {
            DBHelper.getInstance().initDB();
            EnterApp();
        } else {
            // 判断数据库版本是否有更新
            boolean createDBSuccess = true;
            try {
                // Opening the DAO master is where a schema upgrade can fail; a SQLiteException is
                // logged and reported to analytics.
                DBHelper.getInstance().getDaoMaster();
            } catch (SQLiteException e) {
                createDBSuccess = false;
                e.printStackTrace();
                MobclickAgent.reportError(EasyDoctorApplication.getInstance(), e.getMessage());
            }

            if (!createDBSuccess) {
                ToastUtil.showLong("数据库升级初始化失败\n" + "建议卸载应用重新安装");
                // On failure the app routes nowhere; the splash just closes after the delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.finish();
                    }
                }, SPLASH_DURATION);
            } else {
                EnterApp();
            }
        }

        // Runs on every branch, including the failure one, after routing has only been scheduled.
        EasyDoctorApplication.getInstance().initSystemCode();
    }

    private void EnterApp() {
        try {
            SharedPreferences preferences = EasyDoctorApplication.getPreferences();

            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int currentVersionCode = info.versionCode;
            // A missing key yields 0, so the first launch of any build with versionCode 1 or more
            // opens the guide. Example: saved 3, installed 4 goes to the guide and saves 4; saved
            // 4, installed 4 takes the delayed route.
            int lastCurrentVersionCode = preferences.getInt("CURRENT_APP_VERSION", 0);
            if (currentVersionCode > lastCurrentVersionCode) {
                // 首次进入或者重新安装后首次进入，进入引导程序
                Intent intent = new Intent(this, GuideActivity.class);
                // 进入引导页
                startActivity(intent);

                // 将当前版本设为已保存的版本
                preferences.edit().putInt("CURRENT_APP_VERSION", currentVersionCode).commit();
                // The guide path finishes immediately, without waiting SPLASH_DURATION.
                finish();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final SharedPreferences preferences = EasyDoctorApplication.getPreferences();
                        boolean autoLogin = preferences.getBoolean("AUTO_LOGIN", false);
                        // The AUTO_LOGIN flag alone chooses between the main screen and the login
                        // screen.
                        if (autoLogin == true) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("username", preferences.getString("CURRENT_USER_NAME", ""));
                            params.put("password", preferences.getString("CURRENT_USER_PWD", ""));

                            // The request is asynchronous, and the jump to MainActivity below does
                            // not wait for it. On success the returned user map gets the stored
                            // password added and is passed to loginUser; a failure is ignored.
                            UserProvider.userLogin(params, new RequestCallback<Object>() {
                                @Override
                                public void onSuccess(ResponseEntity response) {
                                    if (response.isSuccess()) {
                                        Map<String, Object> loginUser = (Map<String, Object>) response.getEntity();
                                        // 将密码放进user的属性里
                                        loginUser.put("password", preferences.getString("CURRENT_USER_PWD", ""));
                                        EasyDoctorApplication.getInstance().loginUser(loginUser);
                                    }
                                }

                                @Override
                                public void onFailure(VolleyError error) {
                                    // 用户登录失败，则忽略
                                }
                            });
                            // Called right after the request is sent, before its result can
                            // arrive.
                            EasyDoctorApplication.getInstance().autoLogin();

                            // 跳转主页面
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除目标之上的activity
                            startActivity(intent);
                            // 播放缩放动画
                            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                            finish();
                        } else {
                            // 跳转登录页面
                            Intent intent = new Intent(SplashActivity.this, LoginAndRegisterActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除目标之上的activity
                            startActivity(intent);
                            // 播放缩放动画
                            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                            finish();
                        }
                    }
                }, SPLASH_DURATION);
            }
        } catch (Exception e) {
            // Any exception here, such as the package lookup failing, is only logged, and no
            // screen is started.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recycles only when finishing, because a paused splash that resumes still displays the
        // bitmap.
        if (isFinishing()) {
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
                bm = null;
                System.gc();
                System.runFinalization();
            }
        }
    }

    /**
     * 初始化友盟统计配置
     */
    private void initAnalyticsConfig() {
        // Analytics debug mode is turned on only for debuggable builds.
        if (SystemUtil.isDebuggable(this)) {
            MobclickAgent.setDebugMode(true);
        }
        // 关闭按Activity自动统计页面时长
        MobclickAgent.openActivityDurationTrack(false);

        // Asks Umeng to fetch its online configuration for this app.
        MobclickAgent.updateOnlineConfig(this);
        // 关闭自动捕获程序中未被捕获的异常
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, cancelling a scheduled route or
        // finish.
        handler.removeCallbacksAndMessages(null);

        // Repeats the release in case onPause did not run it; the null and isRecycled checks keep
        // a bitmap from being recycled twice.
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            bm = null;
            System.gc();
            System.runFinalization();
        }
    }

    @Override
    public void onBackPressed() {
        // Just delegates; the default back action finishes the splash, and onDestroy then cancels
        // any pending routing.
        super.onBackPressed();
    }
}
