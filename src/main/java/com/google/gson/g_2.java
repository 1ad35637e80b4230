/*
 * Common base of the JSON element types here: i() narrows an element to the primitive type l_2,
 * and toString serializes any element through TypeAdapters.A into a string.
 */
package com.google.gson;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;
import java.io.StringWriter;

public abstract class g_2 {

    public final l_2 i() {
        if (this instanceof l_2) {
            return (l_2) this;
        } else {
            // Any other element, such as an array or a JSON null, gets this IllegalStateException
            // instead of a ClassCastException.
            throw new IllegalStateException("Not a JSON Primitive: " + this);
        }
    }

    @Override
    public final String toString() {
        try {
            StringWriter writer = new StringWriter();
            u8.b_2 jsonWriter = new u8.b_2(writer);
            jsonWriter.m = true;
            TypeAdapters.A.c(jsonWriter, this);
            return writer.toString();
        } catch (IOException e) {
            // A StringWriter does not throw IOException itself, so one escaping the write is
            // rethrown unchecked as AssertionError.
            throw new AssertionError(e);
        }
    }
}
