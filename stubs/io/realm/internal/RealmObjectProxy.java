/* Stand-in for Realm Java (io.realm), whose native library cannot load here: a small in-memory replacement. */
package io.realm.internal;

/**
 * The type of Realm's generated managed subclasses. The in-memory store keeps the model objects
 * themselves, so no class implements it here.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
