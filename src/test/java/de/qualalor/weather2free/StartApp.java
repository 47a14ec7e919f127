/*
 * Opens the app from its launcher activity with the device placed at a gazetteer row or at
 * coordinates given as system properties, then waits up to a minute for the weather to show. It
 * draws the decor view into a bitmap saved as a PNG and prints the visible texts, walking the view
 * tree in layout order. Whether the weather appeared is only printed, never asserted.
 */
package de.qualalor.weather2free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from its launcher activity under Robolectric, with the device at
 * a gazetteer place (-Dplace=Berlin, or -Dlat/-Dlon), runs it until the weather shows, writes target/start.png
 * and prints the texts on screen. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        String place = System.getProperty("place", "Berlin");
        // Rows of the gazetteer file read as name, country, latitude, longitude; the first row
        // beginning with the place name and a comma is taken, and a built-in row is used when none
        // matches.
        String[] row = Files.readAllLines(Paths.get("stubs/server/gazetteer.csv")).stream()
                .filter(l -> l.startsWith(place + ",")).findFirst().orElse("Berlin,Germany,52.52,13.405,x").split(",");
        double lat = Double.parseDouble(System.getProperty("lat", row[2]));
        double lon = Double.parseDouble(System.getProperty("lon", row[3]));
        Host host = new Host().location(lat, lon, row[0], row[1]);
        main m = host.start(main.class);
        // The result is kept only for the printed summary, so a timeout still yields a screenshot.
        boolean shown = host.runUntil(() -> main._gwd != null && main._gwd.IsInitialized && main._gwd.CC != null, 60000);
        // A condition that is never true runs the full 1500 ms, letting layout and animations
        // finish before drawing.
        host.runUntil(() -> false, 1500);
        View root = m.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Weather shown: " + shown + " (" + row[0] + " " + lat + "/" + lon + "); screenshot: target/start.png");
        printTexts(root);
    }

    private static void printTexts(View v) {
        if (!v.isShown())
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int[] xy = new int[2];
            v.getLocationOnScreen(xy);
            // Texts whose top lies below the bottom of the root view, such as those scrolled out
            // of sight, are skipped.
            if (xy[1] < v.getRootView().getHeight())
                System.out.println("  " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                printTexts(((ViewGroup) v).getChildAt(i));
    }
}
