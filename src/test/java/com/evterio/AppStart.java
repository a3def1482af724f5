/*
 * Walks the app under Robolectric against a stub server, starting from the launcher intent and
 * following each activity it starts. Each step builds the activity from the intent that started
 * it, lets pending work settle, and saves the screen under a numbered name. It then advances the
 * main looper ten seconds so that delayed launches fire, and follows the next started activity.
 * The walk ends when no activity was started or the intent has no component.
 */
package com.evterio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evterio.testing.Await;
import com.evterio.testing.Screenshot;
import com.evterio.testing.StubServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** README start command (not a test): each screen from the launcher on, as PNG and texts in target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && next.getComponent() != null; screen++) {
            // If a component names a class that is not an Activity, asSubclass throws
            // ClassCastException here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            for (int i = 0; i < 10; i++) {
                Await.idle();
            }
            // The name is the counter followed by the simple class name, so screen 2 of a class
            // Foo is saved as "2-Foo".
            Screenshot.save(activity, screen + "-" + type.getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
