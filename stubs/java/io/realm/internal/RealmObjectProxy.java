package io.realm.internal;

/**
 * Stands in for Realm's {@code io.realm.internal.RealmObjectProxy}, the interface of the proxy
 * classes that Realm's annotation processor generates for managed objects. The stand-in makes no
 * proxies: a managed object of the in-memory store is an instance of the model class itself, so
 * the model constructors' {@code instanceof RealmObjectProxy} check is always false.
 */
public interface RealmObjectProxy {

    /**
     * Binds a freshly built proxy to the Realm that is creating it.
     */
    void realm$injectObjectContext();
}
