/* Stand-in for Realm Java (io.realm), whose native library cannot load here: a small in-memory replacement. */
package io.realm;

/**
 * Base class of the objects a Realm stores.
 */
public abstract class RealmObject {
}
