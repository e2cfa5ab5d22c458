/* Stand-in for Realm Java (io.realm), whose native library cannot load here: a small in-memory replacement. */
package io.realm;

import java.util.List;

/**
 * All stored objects of one class.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        // A copy taken now, blind to later writes; Realm's RealmResults are live.
        return new RealmResults<>(realm, Realm.objects(clazz));
    }

    /** The first stored object of the class, or null when there is none. */
    public E findFirst() {
        List<E> objects = Realm.objects(clazz);
        return objects.isEmpty() ? null : objects.get(0);
    }
}
