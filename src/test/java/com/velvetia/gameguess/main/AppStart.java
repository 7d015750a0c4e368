package com.velvetia.gameguess.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The app's start, not a test (surefire's default includes leave it out): runs the app in
 * Robolectric from its launcher against the stand-in server serving the sample data in stubs/data,
 * and prints what each screen shows on the way: the guide pages of a first start, then on the next
 * start the splash and the main screen with its four tabs and the side menu.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start(new File("stubs/data"));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        Activity guide = launch(launcher);
        ViewPager pages = guide.findViewById(R.id.split_vip);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            idle(0);
            print("引导页 " + (i + 1), guide);
        }

        Activity splash = launch(launcher);
        splash = launch(shadowOf(splash).getNextStartedActivity());
        idle(1);
        print("启动页 (" + splash.getClass().getSimpleName() + ")", splash);
        idle(3);
        NewMainActivity main = (NewMainActivity) launch(shadowOf(splash).getNextStartedActivity());
        ListView news = ((PullToRefreshListView) main.findViewById(R.id.glv_mian_1)).getRefreshableView();
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > news.getHeaderViewsCount());
        print("主页面: 首页", main);
        String[] names = {"游戏", "竞猜", "商城"};
        int[] tabs = {R.id.tv_main_tab_game, R.id.tv_main_tab_guess, R.id.tv_main_tab_shop};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitFor(() -> false, 2);
            print("主页面: " + names[i], main);
        }
        main.menu.toggle(false);
        idle(0);
        print("侧边菜单", main.findViewById(R.id.main_sliding_menu));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10);
    }

    /** Lets the app's HTTP answers arrive on the main looper until the condition holds or time is up. */
    private static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String screen, Activity activity) {
        print(screen, activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        StringBuilder out = new StringBuilder("\n==== " + screen + " ====\n");
        collect(root, out);
        System.out.println(out);
    }

    /** Texts of the views the user sees (shown and on screen), images by their description. */
    private static void collect(View v, StringBuilder out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ImageView && v.getContentDescription() != null) {
            out.append("  [").append(v.getContentDescription()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
