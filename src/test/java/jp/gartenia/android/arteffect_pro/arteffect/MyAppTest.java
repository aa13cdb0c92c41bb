/*
 * Checks how the application fills MyApp's two static config fields from the server named by the
 * "arteffect.config.url" system property. A full reply sets both fields. A reply missing a key, or
 * a server that cannot be reached, leaves both null. The class-level server is started before each
 * test's application is created, and the second test points the property back at it when done.
 */
package jp.gartenia.android.arteffect_pro.arteffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import configserver.ConfigServer;

import jp.gartenia.android.arteffect_pro.Host;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    static ConfigServer server;

    @BeforeClass
    public static void serveConfig() throws Exception {
        server = Host.serveConfig(new File("stubs/ad-config.json"));
    }

    @AfterClass
    public static void stopConfig() {
        Host.stopConfig(server);
    }

    @Test
    public void startFetchesTheConfiguration() throws Exception {
        // This waits for the fetch the application started when it was created.
        Host.await(() -> MyApp.sharedKey != null);
        assertEquals("banner-placeholder", MyApp.sharedText);
        assertEquals("yes", MyApp.sharedKey);
    }

    @Test
    public void incompleteReplyOrUnreachableServerLeavesFieldsNull() throws Exception {
        File partial = File.createTempFile("config", ".json");
        Files.writeString(partial.toPath(), "{\"use\": \"yes\"}");
        ConfigServer partialServer = ConfigServer.start(partial);
        // The host's own start request lands first, so it can't set the fields after they are reset.
        Host.await(() -> MyApp.sharedKey != null);
        // Loopback port 1 serves as an address with nothing listening on it, so that fetch fails
        // to connect.
        for (String url : new String[]{partialServer.url(), "http://127.0.0.1:1/"}) {
            MyApp.sharedText = null;
            MyApp.sharedKey = null;
            System.setProperty("arteffect.config.url", url);
            // Calling onCreate again reruns the startup fetch against the new URL without building
            // a new application.
            RuntimeEnvironment.getApplication().onCreate();
            // In both cases the condition stays false, so each wait runs its full length before
            // the nulls are checked.
            Host.await(() -> MyApp.sharedKey != null);
            assertNull(MyApp.sharedText);
            assertNull(MyApp.sharedKey);
        }
        partialServer.stop();
        // The property is JVM-wide, so the shared server's URL is restored for any test that runs
        // later in this class.
        System.setProperty("arteffect.config.url", server.url());
    }
}
