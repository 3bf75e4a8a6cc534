package io.realm;

/**
 * Stands in for Realm's {@code io.realm.Sort}: the order that {@link RealmResults#sort} applies.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
