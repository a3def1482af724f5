package com.evterio.testing;

import com.evterio.base.onair.OnAirConsts;
import com.evterio.stubserver.StubServer;
import java.io.File;
import org.junit.rules.ExternalResource;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts a fresh stand-in content server on a free port with stubs/data and points the app at it (onair.host). */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() {
        server = new StubServer(0, new File("stubs/data")).start();
        System.setProperty("onair.host", server.url());
        // the Application has started before the rule: let it read the setting again
        OnAirConsts.init(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("onair.host");
        // screens a test left open must not hear the next test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    public StubServer server() {
        return server;
    }
}
