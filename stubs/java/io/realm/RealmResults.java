package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for Realm's {@code io.realm.RealmResults}: the live, read-only list of the rows that a
 * query matches. It runs its query again whenever the store has changed, so it shows later writes
 * (and drops deleted rows) while its Realm is open; an iterator walks the rows as they were when
 * it was made, so rows may be changed or deleted while iterating. {@link #sort} gives a new
 * sorted result and leaves this one as it is.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long seenChanges = -1;

    RealmResults(RealmQuery<E> query, Field sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        query.realm.checkUsable();
        long changes = query.realm.store.changes();
        if (rows == null || changes != seenChanges) {
            List<E> current = query.run();
            if (sortField != null) {
                Collections.sort(current, comparator(sortField, sortOrder));
            }
            rows = current;
            seenChanges = changes;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        query.realm.checkUsable();
        Field field = RealmStore.field(query.modelClass(), fieldName);
        Class<?> type = field.getType();
        if (!type.isPrimitive() && !Comparable.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted.");
        }
        return new RealmResults<>(query, field, sortOrder == null ? Sort.ASCENDING : sortOrder);
    }

    /**
     * The largest value of a number field over these rows, or null when there are none.
     */
    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    /**
     * The smallest value of a number field over these rows, or null when there are none.
     */
    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    /**
     * Deletes every row of this result; needs a write transaction. True when any row was deleted.
     */
    public boolean deleteAllFromRealm() {
        query.realm.checkWritable();
        List<E> current = new ArrayList<>(rows());
        for (E row : current) {
            query.realm.delete(row);
        }
        return !current.isEmpty();
    }

    private Number extreme(String fieldName, int sign) {
        Field field = RealmStore.field(query.modelClass(), fieldName);
        Class<?> type = field.getType();
        boolean integer = RealmQuery.isInteger(type);
        if (!integer && type != double.class && type != float.class && type != Double.class && type != Float.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field.");
        }
        Number best = null;
        for (E row : rows()) {
            Number value = (Number) RealmStore.get(field, row);
            if (value == null) {
                continue;
            }
            if (integer) {
                if (best == null || sign * Long.compare(value.longValue(), best.longValue()) > 0) {
                    best = value.longValue();
                }
            } else if (best == null || sign * Double.compare(value.doubleValue(), best.doubleValue()) > 0) {
                best = value.doubleValue();
            }
        }
        return best;
    }

    private static <E> Comparator<E> comparator(final Field field, final Sort order) {
        return new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                Comparable x = (Comparable) RealmStore.get(field, a);
                Comparable y = (Comparable) RealmStore.get(field, b);
                int c;
                if (x == null || y == null) {
                    c = x == y ? 0 : (x == null ? -1 : 1);
                } else {
                    c = x.compareTo(y);
                }
                return order == Sort.DESCENDING ? -c : c;
            }
        };
    }
}
