/*
 * The equalTo, in and between calls each add a condition that reads one reflected field of a row.
 * run() keeps the rows of the model class that pass every condition, in store order. findFirst
 * takes the first of those rows. findAll hands the query to a RealmResults, which calls run()
 * again whenever it reads the rows.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stands in for Realm's {@code io.realm.RealmQuery}: conditions on the field values of one model
 * class, joined by AND, run over the rows of the in-memory store in their insertion order.
 * Integer conditions match int and long fields alike, as Realm's integer columns do.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object row);
    }

    final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldOf(fieldName, String.class), value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(integerField(fieldName), value == null ? null : value.longValue());
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(integerField(fieldName), value);
    }

    /**
     * Rows whose date lies between the two dates, both ends included.
     */
    public RealmQuery<E> between(String fieldName, final Date from, final Date to) {
        final Field field = fieldOf(fieldName, Date.class);
        if (from == null || to == null) {
            throw new IllegalArgumentException("Non-null dates required for 'between' on field '" + fieldName + "'.");
        }
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Date value = (Date) RealmStore.get(field, row);
                return value != null && !value.before(from) && !value.after(to);
            }
        });
        return this;
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        final Field field = integerField(fieldName);
        final List<Long> wanted = new ArrayList<>();
        for (Integer value : values) {
            wanted.add(value == null ? null : value.longValue());
        }
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return wanted.contains(asLong(RealmStore.get(field, row)));
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkUsable();
        return new RealmResults<>(this, null, null);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    Class<E> modelClass() {
        return clazz;
    }

    List<E> run() {
        realm.checkUsable();
        List<E> result = new ArrayList<>();
        for (RealmObject row : realm.store.rows(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(row)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }

    private RealmQuery<E> equal(final Field field, final Object value) {
        final boolean integer = isInteger(field.getType());
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object fieldValue = RealmStore.get(field, row);
                if (integer) {
                    fieldValue = asLong(fieldValue);
                }
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
        return this;
    }

    private Field integerField(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        if (!isInteger(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was INTEGER, expected "
                    + field.getType().getSimpleName() + ".");
        }
        return field;
    }

    /**
     * The name must equal a declared field name exactly. Realm accepts a dotted link path such as
     * "owner.name", but here that path throws the field-not-found IllegalArgumentException.
     */
    private Field fieldOf(String fieldName, Class<?> type) {
        Field field = RealmStore.field(clazz, fieldName);
        if (field.getType() != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + type.getSimpleName() + ", expected " + field.getType().getSimpleName() + ".");
        }
        return field;
    }

    static boolean isInteger(Class<?> type) {
        return type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
    }

    private static Long asLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }
}
