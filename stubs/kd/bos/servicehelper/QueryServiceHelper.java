/*
 * Stand-in for the platform's query service: the runner's stored records that match every filter.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.stub.Runner;

public class QueryServiceHelper {

    public static boolean exists(String entityName, QFilter[] filters) {
        return !query(entityName, "id", filters).isEmpty();
    }

    /**
     * Ignores selectFields, giving whole records; the platform gives only the selected fields.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return Runner.records(entityName).stream().filter(record -> Arrays.stream(filters).allMatch(filter -> filter.matches(record)))
                .collect(Collectors.toCollection(DynamicObjectCollection::new));
    }
}
