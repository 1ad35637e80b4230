/*
 * Launches the phone or TV launcher activity with a main-action intent and waits through
 * StandInServers.settle so the server's replies reach the screen. It then prints the visible text
 * of the window, and of any dialog still showing, to standard output. Last, it renders the same
 * decor view into a 1280 by 720 PNG under target. Settle has to come after setup, or the printout
 * and image show the layout before any HTTP reply arrived.
 */
package com.selberia.client.onair_client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberia.client.onair_client.TV.MainPageTV;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example (README, "Start"): launches the launcher activity as Android would, against the
 * server stand-in, prints what is on screen and writes a screenshot. Not part of the test run.
 * -Dtv=true starts the TV launcher instead of the phone's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, since the launcher's first network calls go to
        // the port this starts; later calls in the same JVM start nothing.
        StandInServers.ensure();
        boolean tv = Boolean.getBoolean("tv");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(tv ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER);
        Class<? extends Activity> launcher = tv ? MainPageTV.class : MainPage.class;
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        StandInServers.settle();
        System.out.println("== " + activity.getClass().getSimpleName() + " on screen:");
        print(activity.getWindow().getDecorView(), "  ");
        // getLatestDialog is null when no dialog was created, and a dismissed dialog fails
        // isShowing, so only a dialog still on screen is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 1280 by 720 makes the view match the bitmap size,
        // whatever screen size the emulation reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory has to exist already, because FileOutputStream throws
        // FileNotFoundException rather than creating missing folders.
        File png = new File("target", tv ? "start-tv.png" : "start-phone.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Returning here also skips every child, so nothing inside an invisible or gone container
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text falls through to the clickable check, so an empty clickable
        // text view with a content description still prints its description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list in child-index
                // order rather than an indented tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
