package com.google.gson;

/**
 * Creates type adapters for the types it handles.
 */
public interface o_2 {

    <T> TypeAdapter<T> a(Gson gson, t8.a_2<T> type);
}
