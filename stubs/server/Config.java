/* Stands in for the app's servers: what they hand out for the app's start and home (splash
 * ad, home banners, home icon config, version checks, config switches),
 * all read from the data the Store holds. */
package server;

import static server.LocalServers.j1;
import static server.LocalServers.j2;
import static server.LocalServers.map;

import java.util.Collections;

import server.LocalServers.Req;
import server.Store.Release;

class Config {

    static void register(LocalServers s) {
        s.route("/print/bootpage/appforall/bootpagelistforneu", Config::splashAds);
        s.route("phoneadv/getphoneadv.json", r -> j1(true, "", null, r.store.banners));
        s.route("phoneappindex/getphoneappindex.json", Config::homeIcons);
        s.route("/version/getversionforapp", Config::version);
        s.route("printconfig/getandroidvid.json", Config::androidVersion);
        s.route("print/appActivity/swithes", r -> j2(true, "", r.store.baseConfig));
    }

    // AdUtil caches the first ad's image; an empty list clears its cache
    static Object splashAds(Req r) {
        return j2(true, "", map("datas", r.store.splashAds, "total", r.store.splashAds.size()));
    }

    // the icons when the app's icon config version (appindexvid) is not the server's
    static Object homeIcons(Req r) {
        boolean current = r.p("appindexvid").equals(r.store.homeIconVersion);
        return j1(true, "", map("version", r.store.homeIconVersion), current ? Collections.emptyList() : r.store.homeIcons);
    }

    // data only when a newer release than currentversion is published; mode 1 forces it
    static Object version(Req r) {
        Release release = r.store.release;
        if (release == null || compareVersions(r.p("currentversion"), release.version) >= 0) {
            return j2(true, "已是最新版本", null);
        }
        return j2(true, "", map("mode", release.force ? 1 : 0, "title", release.title, "content", release.content));
    }

    // the app compares latestVersion itself; "" as forceUpdateVersion forces every older version
    static Object androidVersion(Req r) {
        Release release = r.store.release;
        if (release == null) {
            return j1(false, "暂无版本信息", null, null);
        }
        return j1(true, "", map("latestVersion", release.version, "isForceUpdate", release.force ? 1 : 0,
                "forceUpdateVersion", ""), null);
    }

    /** Compares dotted version names number by number ("2.10" > "2.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
