/* Stand-in for OkHttp's Response, Request and HttpUrl as the callers read them: status code, request, URL text. */
package ta;

public final class RawResponse {
    public final int code;
    public final Request request;
    public final Request i;

    public RawResponse(int code, String url) {
        this.code = code;
        this.request = new Request(url);
        this.i = request;
    }

    public Request request() {
        return request;
    }

    public static final class Request {
        public final Url url;
        public final Url b;

        Request(String url) {
            this.url = new Url(url);
            this.b = this.url;
        }

        public Url url() {
            return url;
        }
    }

    public static final class Url {
        public final String text;
        public final String j;

        /**
         * Keeps the text unchecked, unlike OkHttp's HttpUrl, which rejects malformed URLs.
         */
        Url(String text) {
            this.text = text;
            this.j = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
