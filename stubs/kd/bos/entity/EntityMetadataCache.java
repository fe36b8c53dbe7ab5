/*
 * Stand-in for the platform's metadata cache: an entity's type is its name.
 */
package kd.bos.entity;

public class EntityMetadataCache {

    public static String getDataEntityType(String entityName) {
        return entityName;
    }
}
