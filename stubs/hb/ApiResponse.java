/* Stand-in for Retrofit's Response under the name the app's callbacks use, with its parts as fields (body, raw, rawResponse). */
package hb;

import ta.RawResponse;

public class ApiResponse<T> extends retrofit2.Response<T> {
    public final T body;
    public final RawResponse raw;
    public final RawResponse rawResponse;

    public ApiResponse(RawResponse raw, T body) {
        super(raw, body);
        this.body = body;
        this.raw = raw;
        this.rawResponse = raw;
    }
}
