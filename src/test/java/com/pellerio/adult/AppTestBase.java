/*
 * Gives each Robolectric UI test the same starting point. Before every test it resets the static
 * fields the app keeps across screens. It also offers helpers that read string resources, store
 * settings, run the main looper for simulated time, and turn a recorded activity start into a
 * running activity. All helpers use the one Robolectric application, so a value stored with put is
 * what activities built afterwards read.
 */
package com.pellerio.adult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.audience.AudienceLevel;
import app.audience.GameMode;
import app.model.Topic;
import app.wheel.AdsHelper;
import app.wheel.ThemeHelper;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Starts each test as a fresh install: the app's static state is put back as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshProcess() {
        Topic.invalidate();
        Topic.current = null;
        AudienceLevel.setSelected(null);
        GameMode.setSelected(null);
        AdsHelper.adsEnabled = true;
        BillingClient.setOwnedProducts();
        for (String list : new String[]{"truthCache", "dareCache", "truthList", "dareList"}) {
            // These four QuestionActivity statics are not public, so reflection sets them to null;
            // otherwise a deck loaded in one test would carry into the next.
            ReflectionHelpers.setStaticField(com.pellerio.adult.activities.QuestionActivity.class, list, null);
        }
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static void put(int keyId, boolean value) {
        ThemeHelper.putValue(RuntimeEnvironment.getApplication(), string(keyId), value);
    }

    protected static void put(int keyId, int value) {
        ThemeHelper.putValue(RuntimeEnvironment.getApplication(), string(keyId), value);
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that fall due, which is
        // how delays and countdowns pass in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Each recorded start is handed out once, so a later call returns the next start or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the app's last start asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        org.junit.Assert.assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent passes its extras to the activity, as a real launch
        // would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
