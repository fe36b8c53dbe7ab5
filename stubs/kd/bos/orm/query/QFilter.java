/*
 * Stand-in for the platform's query filter: property = value, numbers compared by value.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final Object value;

    /**
     * Ignores cp, always testing equality; the platform's QFilter applies the operator.
     */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.value = value;
    }

    public boolean matches(DynamicObject record) {
        return normalize(record.get(property)).equals(normalize(value));
    }

    private static String normalize(Object value) {
        return value instanceof Number ? new BigDecimal(value.toString()).stripTrailingZeros().toPlainString() : String.valueOf(value);
    }
}
