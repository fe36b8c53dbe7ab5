/*
 * Stand-in for the platform's record: values held in a map by property name. A nested record is a
 * referenced record, a DynamicObjectCollection an entry collection.
 */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object getPkValue() {
        return get("id");
    }

    public long getLong(String name) {
        return getBigDecimal(name).longValue();
    }

    public int getInt(String name) {
        return getBigDecimal(name).intValue();
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
