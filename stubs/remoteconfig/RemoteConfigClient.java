/* Stand-in for Firebase Remote Config's client: answers from a small settings file (remoteconfig.properties); a fetch succeeds only while it announces an update. */
package remoteconfig;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import tasks.Task;

public final class RemoteConfigClient {

    RemoteConfigClient() {
    }

    /** The file is named by the system property remoteconfig.settings; "update=true" in it announces an update. */
    public Task<Void> fetch() {
        Properties settings = new Properties();
        try (FileReader reader = new FileReader(System.getProperty("remoteconfig.settings", "stubs/remoteconfig/remoteconfig.properties"))) {
            settings.load(reader);
        } catch (IOException e) {
            return new Task<>(null, e);
        }
        if (!Boolean.parseBoolean(settings.getProperty("update", "false"))) {
            return new Task<>(null, new IllegalStateException("No update announced"));
        }
        return new Task<>(null, null);
    }
}
