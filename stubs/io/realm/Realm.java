/* Stand-in for Realm Java (io.realm), whose native library cannot load here: a small in-memory replacement. */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default realm, held in memory: every instance sees the same objects, kept by class in the
 * order they were created. Objects are stored as they are, so an object found by a query is the
 * stored one and its setters change it in place. Creating and deleting need a write transaction;
 * a transaction that fails puts back the set of stored objects it started with.
 */
public class Realm {

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    /** The stored objects as they were at beginTransaction, put back if the transaction fails. */
    private Map<Class<?>, List<Object>> snapshot;

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        // Each call makes a new instance with its own transaction state, unlike Realm, which hands
        // out one reference-counted instance per thread.
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        // A second beginTransaction while one is open just takes a new snapshot here; Realm throws
        // IllegalStateException, since write transactions cannot be nested.
        synchronized (STORE) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : STORE.entrySet()) {
                snapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
    }

    private void cancelTransaction() {
        synchronized (STORE) {
            STORE.clear();
            STORE.putAll(snapshot);
        }
        snapshot = null;
    }

    /**
     * Runs transaction inside a write transaction and commits it; if it throws, the transaction
     * is rolled back and the exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (snapshot != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Creates and stores a new object of clazz whose @PrimaryKey field holds primaryKeyValue.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field keyField = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                keyField = field;
            }
        }
        if (keyField == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' does not have a primary key defined");
        }
        keyField.setAccessible(true);
        try {
            synchronized (STORE) {
                for (E stored : objects(clazz)) {
                    if (primaryKeyValue.equals(keyField.get(stored))) {
                        throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                    }
                }
                E object = clazz.getDeclaredConstructor().newInstance();
                keyField.set(object, primaryKeyValue);
                List<Object> objects = STORE.get(clazz);
                if (objects == null) {
                    objects = new ArrayList<>();
                    STORE.put(clazz, objects);
                }
                objects.add(object);
                // The object handed back is a plain instance, so its setters work outside a
                // transaction as well; a Realm-managed object throws IllegalStateException when
                // changed outside one.
                return object;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /** Ends this instance; a transaction still open is rolled back. */
    public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
    }

    /** A copy of the list of stored objects of clazz. */
    @SuppressWarnings("unchecked")
    static <E> List<E> objects(Class<E> clazz) {
        synchronized (STORE) {
            List<Object> objects = STORE.get(clazz);
            return objects == null ? new ArrayList<E>() : new ArrayList<>((List<E>) objects);
        }
    }

    static void remove(List<?> objects) {
        synchronized (STORE) {
            for (List<Object> stored : STORE.values()) {
                for (Object object : objects) {
                    // By identity: stored objects are the very instances handed out.
                    for (int i = 0; i < stored.size(); i++) {
                        if (stored.get(i) == object) {
                            stored.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    void checkInTransaction() {
        if (snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
