/* Stand-in for Retrofit: create/b turn an API interface into HTTP calls against the base URL. */
package retrofit2;

public final class Retrofit {
    final String baseUrl;
    /** true: replies are mapped from JSON to the declared model; false: replies are plain strings. */
    final boolean json;

    public Retrofit(String baseUrl, boolean json) {
        this.baseUrl = baseUrl;
        this.json = json;
    }

    public <T> T create(Class<T> api) {
        throw new UnsupportedOperationException("not yet");
    }

    public <T> T b(Class<T> api) {
        return create(api);
    }
}
