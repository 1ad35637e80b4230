/* Stand-in for Gson's TypeAdapters: A writes a JSON element tree as JSON text. */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.e;
import com.google.gson.g_2;
import com.google.gson.j_2;
import com.google.gson.l_2;

import java.io.IOException;
import java.util.Map;

public final class TypeAdapters {
    private TypeAdapters() {
    }

    public static final TypeAdapter<g_2> A = new TypeAdapter<g_2>() {
        @Override
        public void c(u8.b_2 writer, g_2 value) throws IOException {
            if (value == null || value instanceof com.google.gson.i_2) {
                writer.raw("null");
            } else if (value instanceof l_2) {
                Object primitive = ((l_2) value).i;
                if (primitive instanceof String) {
                    writer.string((String) primitive);
                } else {
                    // Non-string primitives go out as raw text unchecked, whereas Gson's adapter
                    // writes numbers through value(Number), which rejects NaN and infinities
                    // unless the writer is lenient.
                    writer.raw(((l_2) value).l());
                }
            } else if (value instanceof e) {
                writer.raw("[");
                boolean first = true;
                for (g_2 element : (e) value) {
                    if (!first) {
                        writer.raw(",");
                    }
                    first = false;
                    c(writer, element);
                }
                writer.raw("]");
            } else {
                writer.raw("{");
                boolean first = true;
                for (Map.Entry<String, g_2> member : ((j_2) value).i.entrySet()) {
                    if (!first) {
                        writer.raw(",");
                    }
                    first = false;
                    writer.string(member.getKey());
                    writer.raw(":");
                    c(writer, member.getValue());
                }
                writer.raw("}");
            }
        }
    };
}
