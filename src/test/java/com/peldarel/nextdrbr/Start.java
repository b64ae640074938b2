/*
 * Runs the one test under Robolectric, either from a JUnit host or through main. The test calls
 * server, launches an activity, follows each activity that next returns, and prints class names
 * and the final screen's texts.
 */
package com.peldarel.nextdrbr;

import android.app.Activity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program with Robolectric as its host: the stand-in server, the application that the
 * manifest names, and its launcher activity; follows the screens it opens and prints where it
 * lands (see README.md, "Start").
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Set before the run, because the Robolectric runner reads it only when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed, so scripts can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        AppTestSupport.server();
        Activity shown = AppTestSupport.launch();
        System.out.println("started " + shown.getClass().getName());
        // Each returned activity becomes the one passed next; the loop ends on the first null,
        // leaving shown as the last activity reached.
        for (Activity next; (next = AppTestSupport.next(shown, 3000)) != null; shown = next) {
            System.out.println("opened " + next.getClass().getName());
        }
        System.out.println("shown: " + shown.getClass().getName());
        for (String text : AppTestSupport.texts(shown)) {
            System.out.println("  " + text);
        }
    }
}
