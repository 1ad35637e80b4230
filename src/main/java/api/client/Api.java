/*
 * Describes an API for a client layer: an Api pairs a name with a ClientBuilder and is typed by
 * the options callers supply. ApiOptions covers the plain, account-based and sign-in-based option
 * kinds. Client lists what a built connection must report and do. ClientBuilder turns a context,
 * looper, settings and options into a Client. Subclasses must override buildClient, and the
 * deprecated legacy entry only forwards to it.
 */
package api.client;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import y5.x_2;

public final class Api<O extends Api.ApiOptions> {

    public final String name;
    public final ClientBuilder clientBuilder;

    public interface ApiOptions {

        final class NoOptions implements ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int i) {
            }
        }

        interface HasAccountOptions extends ApiOptions {
            Account getAccount();
        }

        interface HasGoogleSignInOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        /**
         * Shared no-option value, built through the int constructor so every caller reuses one
         * instance.
         */
        public static final NoOptions NO_OPTIONS = new NoOptions(0);
    }

    public interface Client {
        Set<Scope> getScopes();

        String getEndpointPackageName();

        String getStartServiceAction();

        void setAttributionTag(String str);

        void connect(z5.i_2 connection, Set<Scope> set);

        void getServiceBroker(z5.b_2.c_2 callbacks);

        int getMinApkVersion();

        boolean isConnecting();

        boolean requiresSignIn();

        boolean providesSignIn();

        w5.c_2[] getAvailableFeatures();

        boolean isConnected();

        void getRemoteService(x_2 callback);
    }

    public static class BaseClientKey<C> {
    }

    public abstract static class BaseRegistry<T, O> {
    }

    public static abstract class ClientBuilder<T extends Client, O> extends BaseRegistry<T, O> {
        /**
         * Forwards its arguments unchanged; the legacy listener and callbacks types extend y5.c_2
         * and y5.j_2, so they fit buildClient's parameters.
         */
        @Deprecated
        public Client buildLegacyClient(Context context, Looper looper, z5.c_2 settings, ApiOptions options, ApiRegistry.ConnectionListener connectionListener, ApiRegistry.ConnectionCallbacks connectionCallbacks) {
            return buildClient(context, looper, settings, options, connectionListener, connectionCallbacks);
        }

        /**
         * Fails with UnsupportedOperationException unless a subclass overrides it, so every
         * concrete builder must supply its own client.
         */
        public Client buildClient(Context context, Looper looper, z5.c_2 settings, ApiOptions options, y5.c_2 connectionListener, y5.j_2 connectionCallbacks) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public static final class ClientKey<C extends Client> extends BaseClientKey<C> {
    }

    /**
     * Stores only the name and builder; the key argument ties the builder's client type C to the
     * key's type at compile time.
     */
    public <C extends Client> Api(String str, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = str;
        this.clientBuilder = clientBuilder;
    }
}
