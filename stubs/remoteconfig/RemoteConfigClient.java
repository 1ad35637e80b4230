/* Stand-in for Firebase Remote Config's client, a service with nothing configured: every fetch fails. */
package remoteconfig;

import tasks.Task;

public final class RemoteConfigClient {

    RemoteConfigClient() {
    }

    public Task<Void> fetch() {
        return new Task<>(null, new IllegalStateException("No remote config is configured"));
    }
}
