/* Stand-in for Realm Java (io.realm), whose native library cannot load here: a small in-memory replacement. */
package io.realm;

import java.util.List;

/**
 * The objects a query found.
 */
public class RealmResults<E extends RealmObject> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    /**
     * Removes the found objects from the store; only inside a write transaction. Returns whether
     * there was anything to remove.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = !objects.isEmpty();
        Realm.remove(objects);
        objects.clear();
        return deleted;
    }
}
