/* Stand-in for Gson's TypeAdapter: writes a value of T to a JSON writer (shrunk write = c). */
package com.google.gson;

import java.io.IOException;

public abstract class TypeAdapter<T> {
    public abstract void c(u8.b_2 writer, T value) throws IOException;
}
