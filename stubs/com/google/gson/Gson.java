/* Stand-in for Gson: toJson/fromJson (shrunk f and b) through Jackson, reading fields by name or by their @q8.b_2 key. */
package com.google.gson;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.cfg.CoercionAction;
import com.fasterxml.jackson.databind.cfg.CoercionInputShape;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.deser.ValueInstantiators;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import q8.b_2;

public final class Gson {
    /**
     * Unlike Gson, a lone value is read as a one-element list and an empty array as a null object;
     * Gson rejects both.
     */
    private static final ObjectMapper MAPPER = JsonMapper.builder()
            .visibility(PropertyAccessor.ALL, Visibility.NONE)
            .visibility(PropertyAccessor.FIELD, Visibility.ANY)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
            .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .serializationInclusion(JsonInclude.Include.NON_NULL)
            .withCoercionConfigDefaults(c -> c.setCoercion(CoercionInputShape.EmptyString, CoercionAction.AsNull))
            .annotationIntrospector(new JacksonAnnotationIntrospector() {
                @Override
                public PropertyName findNameForSerialization(Annotated a) {
                    b_2 key = a.getAnnotation(b_2.class);
                    return key != null ? PropertyName.construct(key.value()) : super.findNameForSerialization(a);
                }

                @Override
                public PropertyName findNameForDeserialization(Annotated a) {
                    b_2 key = a.getAnnotation(b_2.class);
                    return key != null ? PropertyName.construct(key.value()) : super.findNameForDeserialization(a);
                }
            })
            // Like Gson, models without a no-argument constructor are made without running one.
            .addModule(new SimpleModule() {
                @Override
                public void setupModule(SetupContext context) {
                    context.addValueInstantiators(new ValueInstantiators.Base() {
                        @Override
                        public ValueInstantiator findValueInstantiator(DeserializationConfig config, BeanDescription bean, ValueInstantiator found) {
                            return allocating(bean.getBeanClass(), found);
                        }
                    });
                }
            })
            .build();

    private static ValueInstantiator allocating(Class<?> type, ValueInstantiator found) {
        if (found.canCreateUsingDefault() || Modifier.isAbstract(type.getModifiers()) || type.getName().startsWith("java")) {
            return found;
        }
        return new ValueInstantiator.Delegating(found) {
            @Override
            public boolean canCreateUsingDefault() {
                return true;
            }

            @Override
            public Object createUsingDefault(DeserializationContext ctxt) throws IOException {
                try {
                    Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                    unsafe.setAccessible(true);
                    Object u = unsafe.get(null);
                    return u.getClass().getMethod("allocateInstance", Class.class).invoke(u, type);
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    public String toJson(Object src) {
        try {
            return MAPPER.writeValueAsString(src);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public <T> T fromJson(String json, Type type) {
        // Only null gives null here; Gson also returns null for an empty string, which Jackson
        // rejects with an error here.
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructType(type));
        } catch (IOException e) {
            // Bad or mismatched JSON ends in IllegalStateException here, where Gson throws
            // JsonSyntaxException.
            throw new IllegalStateException(e);
        }
    }

    public <T> T b(Class<T> type, String json) {
        return fromJson(json, type);
    }

    public String f(Object src) {
        return toJson(src);
    }
}
