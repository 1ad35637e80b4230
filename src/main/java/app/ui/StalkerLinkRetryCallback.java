/*
 * Second step of a stream link retry. Any response to the network info request, successful or not,
 * makes the fragment fetch the link again with the original parameters; a request failure ends the
 * retry.
 */
package app.ui;

public final class StalkerLinkRetryCallback implements hb.d_2<String> {

    public final StalkerLinkCallback outer;

    @Override
    public final void a(hb.b_2<String> call, Throwable t) {
    }

    @Override
    public final void b(hb.b_2<String> call, hb.u_2<String> response) {
        StalkerLinkCallback callback = this.outer;
        callback.outer.fetchStreamLink(callback.cmd, callback.url, callback.mac, callback.token, callback.context);
    }

    public StalkerLinkRetryCallback(StalkerLinkCallback callback) {
        this.outer = callback;
    }
}
