/*
 * Drives one pass through the first screens and records each one. run points the network layer and
 * the country lookup at ServerStandIn, opens LoadingActivity, advances the main looper until it
 * starts MenuActivity, and then opens the drawer. After each step, show draws the whole window
 * into a bitmap, prints the visible texts and saves the PNG.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AldaRen.ValentineVideoMaker.videoslideshow.activity.LoadingActivity;
import com.AldaRen.ValentineVideoMaker.videoslideshow.activity.MenuActivity;
import com.privoza.networklibs.NetworkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Run command: starts the app in Robolectric against the server stand-in, from the launcher into the menu,
 * and for each screen prints its class and visible texts and writes a PNG of it under target/screens/.
 * Not part of the normal test run: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // AppConst.URL_COUNTRY_ISO is a separate setting from NetworkConfig, so both are pointed
        // at the same local server before any screen is built.
        String server = ServerStandIn.start();
        NetworkConfig.init(server, false);
        AppConst.URL_COUNTRY_ISO = server + "country";

        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        show(loading, "1_loading");
        // Four seconds of main-looper time let the launcher's timer run out, so by now it has
        // started its next screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        // The Intent the launcher started is replayed into a new MenuActivity, so the menu sees
        // the same extras it would get in the app.
        Intent next = shadowOf(loading).getNextStartedActivity();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show(menu, "2_menu");

        menu.toggleSlideMenu();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show(menu, "3_menu_drawer");
        ServerStandIn.stop();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the screen size before drawing, so
        // the bitmap holds the full window at display resolution.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        System.out.println("== " + name + ": " + activity.getClass().getName());
        printTexts(root);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screen: " + file.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all its children. A view with non-empty text prints
        // it in quotes; otherwise its content description, if it has one, prints in brackets.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   \"" + ((TextView) view).getText() + "\"");
        } else if (view.getContentDescription() != null) {
            System.out.println("   [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
