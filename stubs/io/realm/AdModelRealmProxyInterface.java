/* Stand-in for Realm Java (io.realm), whose native library cannot load here: a small in-memory replacement. */
package io.realm;

/**
 * The field accessors of AdModel, in the form Realm's generator gives them.
 */
public interface AdModelRealmProxyInterface {

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$imgurl();

    void realmSet$imgurl(String imgurl);

    int realmGet$isshare();

    void realmSet$isshare(int isshare);

    String realmGet$jumpurl();

    void realmSet$jumpurl(String jumpurl);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$sharedesc();

    void realmSet$sharedesc(String sharedesc);

    String realmGet$shareimageurl();

    void realmSet$shareimageurl(String shareimageurl);

    String realmGet$sharetitle();

    void realmSet$sharetitle(String sharetitle);

    int realmGet$sort();

    void realmSet$sort(int sort);

    String realmGet$localPath();

    void realmSet$localPath(String localPath);

    int realmGet$isNative();

    void realmSet$isNative(int isNative);

    String realmGet$nativePage();

    void realmSet$nativePage(String nativePage);
}
