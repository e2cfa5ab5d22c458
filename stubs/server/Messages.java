/* Stands in for the app's servers: messages to users (the unread count behind
 * MainActivity's badge), read from the Store's notices. */
package server;

import static server.LocalServers.j2;
import static server.LocalServers.map;

import server.LocalServers.Req;
import server.Store.Notice;
import server.Store.User;

class Messages {

    static void register(LocalServers s) {
        s.route("smhappy/getnoticecount", Messages::unreadCount);
    }

    // unReadCount is a numeric string
    static Object unreadCount(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        int unread = 0;
        for (Notice notice : r.store.notices) {
            if (notice.userId == u.id && !notice.read) {
                unread++;
            }
        }
        return j2(true, "", map("unReadCount", String.valueOf(unread)));
    }
}
