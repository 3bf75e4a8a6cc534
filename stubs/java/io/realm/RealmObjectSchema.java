package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands in for Realm's {@code io.realm.RealmObjectSchema}: the fields of one stored class. The
 * fields are those of the model class plus the ones that a migration added.
 */
public class RealmObjectSchema {

    private final RealmStore store;
    private final String className;
    private final Class<?> modelClass;

    RealmObjectSchema(RealmStore store, String className, Class<?> modelClass) {
        this.store = store;
        this.className = className;
        this.modelClass = modelClass;
    }

    public Set<String> getFieldNames() {
        Set<String> names = new LinkedHashSet<>();
        for (java.lang.reflect.Field field : RealmStore.fieldsOf(modelClass)) {
            names.add(field.getName());
        }
        names.addAll(store.addedFields(className));
        return names;
    }

    /**
     * Adds a field; a field of that name must not exist yet.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name must not be empty.");
        }
        if (fieldType == null) {
            throw new IllegalArgumentException("Field type must not be null.");
        }
        if (getFieldNames().contains(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        store.addedFields(className).add(fieldName);
        return this;
    }
}
