package com.ww.appcore.bean;

import java.util.Map;

/**
 * The one EventBus event of the app: a type (codes in EventTable) and a map of values. The map
 * may be null. A missing key reads as null, 0, 0L or false; numbers stored as text are parsed.
 */
public class IEvent {

    private final int type;
    private final Map<String, ?> map;

    public IEvent(int type, Map<String, ?> map) {
        this.type = type;
        this.map = map;
    }

    public int getType() {
        return type;
    }

    private Object get(String key) {
        return map == null ? null : map.get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * The value under key when it is of the given type, otherwise null.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        Object value = get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
