/*
 * Stand-in for the platform's data service: loads stored records by id.
 */
package kd.bos.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.stub.Runner;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(Object[] ids, String entityType) {
        return Runner.records(entityType).stream()
                .filter(record -> Arrays.stream(ids).anyMatch(id -> new QFilter("id", "=", id).matches(record)))
                .toArray(DynamicObject[]::new);
    }
}
