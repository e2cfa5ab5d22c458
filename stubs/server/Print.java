/* Stands in for the app's servers: print endpoints -
 * upload and conversion, cloud files (list, search, rename, delete, preview log), pushing a file to
 * another user, scanning a terminal, print orders priced and paid from the balance and coins, listed,
 * printed at a terminal and deleted - over the PrintState the servers hold. */
package server;

import static server.LocalServers.integer;
import static server.LocalServers.j1;
import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.n;
import static server.LocalServers.page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.LocalServers.Part;
import server.LocalServers.Req;
import server.PrintState.CloudFile;
import server.PrintState.Discount;
import server.PrintState.Order;
import server.PrintState.Printer;
import server.PrintState.Push;
import server.Store.User;

class Print {

    static PrintState register(LocalServers s) {
        PrintState state = new PrintState(s);
        s.route("/uploadmodle/v1/uploadfile", r -> upload(state, r));
        s.route("/print/file/getfileinfobyid", r -> fileState(state, r));
        s.route("/Ajax/AjaxFile.aspx?oper=getmyfilebyname", r -> myFiles(state, r));
        s.route("/Ajax/AjaxFile.aspx?oper=deletefilebyfileid", r -> deleteFiles(state, r));
        s.route("/Ajax/AjaxFile.aspx?oper=updatefilename", r -> rename(state, r));
        s.route("/Ajax/AjaxLog.aspx?oper=insertfilelooklog", r -> previewLog(state, r));
        s.route("/Ajax/AjaxFile.aspx?oper=tshavephone", Print::pushTarget);
        s.route("/Ajax/AjaxFile.aspx?oper=tsfile", r -> push(state, r));
        s.route("/file/getfilepushlist.json", r -> pushList(state, r));
        s.route("file/deletefilepush.json", r -> deletePush(state, r));
        s.route("print/printer/scan_new", r -> scan(state, r));
        s.route("print/order/addorder_new", r -> addOrder(state, r));
        s.route("/print/order/listorderbystatus", r -> orderList(state, r));
        s.route("print/order/printorderold", r -> printOrder(state, r));
        s.route("/print/order/delorder", r -> deleteOrder(state, r));
        s.route("print/discount/schooldiscount", r -> schoolDiscount(state, r));
        return state;
    }

    // ---- files ----

    // filesize is what the app measured; the part must hold all of it
    static Object upload(PrintState state, Req r) {
        User u = r.owner("userid");
        Part part = r.files.get("file");
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (part == null || part.data.length == 0) {
            return j2(false, "请选择要上传的文件", null);
        } else if (part.data.length != r.i("filesize")) {
            return j2(false, "文件上传不完整，请重新上传", null);
        } else if (part.data.length >= PrintState.MAX_FILE_SIZE) {
            return j2(false, "文件大小不能超过35M", null);
        } else if (!PrintState.FILE_TYPES.contains(PrintState.extension(part.filename))) {
            return j2(false, "文件格式不支持", null);
        }
        return j2(true, "上传成功", state.addFile(u, part.filename, part.data).id);
    }

    static Object fileState(PrintState state, Req r) {
        User u = r.user();
        CloudFile f = state.file(r.i("fileId"));
        if (u == null || f == null || f.userId != u.id) {
            return j2(false, "文件不存在", null);
        }
        return j2(true, "", map("fileStep", f.step));
    }

    // pageno is a row offset; filename (may be empty) is searched in the shown names, newest first
    static Object myFiles(PrintState state, Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return n(0, "登录已失效");
        }
        String name = r.p("filename").toLowerCase();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<CloudFile> mine = state.filesOf(u.id);
        Collections.reverse(mine);
        long from = Math.max(0, r.i("pageno"));
        long to = from + Math.max(0, r.i("pagesize"));
        int index = 0;
        for (CloudFile f : mine) {
            if (f.fileName.toLowerCase().contains(name)) {
                if (index >= from && index < to) {
                    rows.add(map("fileId", f.id, "fileName", f.fileName, "originalName", f.originalName,
                            "createTime", f.createTime, "filePdfUrl", f.pdfUrl(),
                            "fileUrl", f.fileUrl(), "file_step", f.step, "isjl", f.resume ? 1 : 0));
                }
                index++;
            }
        }
        return n(1, map("rows", rows));
    }

    // fileid is a comma-separated list; all must be the user's
    static Object deleteFiles(PrintState state, Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return n(0, "登录已失效");
        }
        List<CloudFile> doomed = new ArrayList<>();
        for (String id : r.p("fileid").split(",")) {
            CloudFile f = state.file(integer(id));
            if (f == null || f.userId != u.id) {
                return n(0, "文件不存在");
            }
            doomed.add(f);
        }
        state.files.removeAll(doomed);
        return n(1, "删除成功");
    }

    // the name comes without its extension; the file keeps its type
    static Object rename(PrintState state, Req r) {
        User u = r.owner("userid");
        CloudFile f = state.file(r.i("fileid"));
        String name = r.p("filename").trim();
        if (u == null || f == null || f.userId != u.id) {
            return n(0, "文件不存在");
        } else if (name.isEmpty()) {
            return n(0, "文件名不能为空");
        }
        f.fileName = name + "." + f.type;
        return n(1, "修改成功");
    }

    static Object previewLog(PrintState state, Req r) {
        User u = r.owner("userid");
        CloudFile f = state.file(r.i("fileid"));
        if (u == null || f == null || f.userId != u.id) {
            return n(0, "文件不存在");
        }
        state.previewLogs.add(new int[]{u.id, f.id});
        return n(1, "");
    }

    // ---- pushes ----

    static Object pushTarget(Req r) {
        User target = r.store.user(r.p("phone"));
        if (r.user() == null || target == null) {
            return n(0, "该用户未注册");
        }
        return n(1, map("user_name", target.phone, "user_nick", target.nick, "user_header_img", target.headerImg));
    }

    // the receiver gets a copy of the file in their own files
    static Object push(PrintState state, Req r) {
        User u = r.owner("userid");
        User target = r.store.user(r.p("phone"));
        CloudFile f = state.file(r.i("fileid"));
        if (u == null) {
            return n(0, "登录已失效");
        } else if (target == null) {
            return n(0, "该用户未注册");
        } else if (target == u) {
            return n(0, "不能推送给自己");
        } else if (f == null || f.userId != u.id || f.step != PrintState.STEP_OK) {
            return n(0, "文件不存在");
        }
        state.copyFile(f, target, r.i("option") == 1);
        Push push = new Push();
        push.fileId = f.id;
        push.fileName = f.fileName;
        push.senderId = u.id;
        push.receiverId = target.id;
        push.time = System.currentTimeMillis();
        state.pushes.add(push);
        return n(1, "推送成功");
    }

    // the user's pushes, newest first, with the receivers
    static Object pushList(PrintState state, Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = state.pushes.size() - 1; i >= 0; i--) {
            Push p = state.pushes.get(i);
            if (p.senderId == u.id) {
                User target = r.store.usersById.get(p.receiverId);
                list.add(map("fileId", String.valueOf(p.fileId), "fileName", p.fileName, "userNick", target.nick,
                        "userPhone", target.phone, "userAvatar", target.headerImg, "createTime", p.time));
            }
        }
        return j1(true, "", null, page(list, r.i("pageno") + 1, r.i("pagesize")));
    }

    // the user's push records of that file
    static Object deletePush(PrintState state, Req r) {
        User u = r.user();
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        int fileId = r.i("fileid");
        state.pushes.removeIf(p -> p.senderId == u.id && p.fileId == fileId);
        return j1(true, "删除成功", null, null);
    }

    // ---- printing ----

    // the terminal, the file and the user's money, for the print settings screen
    static Object scan(PrintState state, Req r) {
        User u = r.owner("userid");
        Printer p = state.printer(r.i("printerid"));
        CloudFile f = state.file(r.i("fileid"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (p == null) {
            return j2(false, "未找到该打印机，请扫描打印机屏幕上的二维码", null);
        } else if (f == null || f.userId != u.id) {
            return j2(false, "文件不存在", null);
        } else if (f.step != PrintState.STEP_OK) {
            return j2(false, "文件未通过审核，不能打印", null);
        }
        return j2(true, "", map(
                "file", map("id", f.id, "fileName", f.fileName, "filePageCount", f.pageCount, "fileUserId", f.userId,
                        "fileMode", f.landscape ? 2 : 1),
                "printer", map("id", p.id, "canDouble", p.canDouble, "inkPercentage", p.inkPercentage,
                        "paperWarn1", p.paper < 50 ? 1 : 0, "paperWarn2", p.paperB < 50 ? 1 : 0,
                        "printPriceDouble", p.priceDouble, "printPriceSingle", p.priceSingle, "printerName", p.name,
                        "printerPageCount", p.paper, "printerPageCountB", p.paperB, "printerStatus", p.status),
                "user", map("rmb", u.balance, "sysCash", new BigDecimal(u.coins), "userName", u.phone, "userNick", u.nick)));
    }

    // priced as the app prices it; coins (lebichecked) then the balance (rmbchecked) pay, and what
    // they leave is paid through paytype (after the school discount) before the order is sent
    static Object addOrder(PrintState state, Req r) {
        User u = r.owner("userid");
        Printer p = state.printer(r.i("printerid"));
        CloudFile f = state.file(r.i("fileid"));
        boolean single = r.i("duplex") == 1;
        int copies = r.i("copies");
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (f == null || f.userId != u.id || f.step != PrintState.STEP_OK) {
            return j2(false, "文件不存在", null);
        } else if (p == null) {
            return j2(false, "未找到该打印机", null);
        } else if (p.status == 0) {
            return j2(false, "打印机掉线", null);
        } else if (!single && p.canDouble == 0) {
            return j2(false, "本终端机不支持双面打印", null);
        } else if (copies < 1 || copies > 100) {
            return j2(false, "打印份数应在1到100之间", null);
        }
        Set<Integer> pages = pages(r.p("toprint"), f.pageCount);
        if (pages == null) {
            return j2(false, "请输入正确的页码范围", null);
        }
        int sheets = sheets(pages.size(), r.i("printtype"), single) * copies;
        BigDecimal price = new BigDecimal(sheets).multiply(single ? p.priceSingle : p.priceDouble);

        // one coin prints one single-sided sheet, or half a double-sided one
        BigDecimal coinValue = single ? p.priceSingle : p.priceDouble.divide(new BigDecimal(2));
        int coins = 0;
        BigDecimal left = price;
        if (r.p("lebichecked").equals("1") && coinValue.signum() > 0) {
            coins = Math.min(u.coins, left.divide(coinValue, 0, RoundingMode.CEILING).intValue());
            left = left.subtract(coinValue.multiply(new BigDecimal(coins))).max(BigDecimal.ZERO);
        }
        BigDecimal rmb = BigDecimal.ZERO;
        if (r.p("rmbchecked").equals("1")) {
            rmb = u.balance.min(left);
            left = left.subtract(rmb);
        }
        Order o = state.addOrder(u, f, p);
        o.single = single;
        o.copies = copies;
        o.plate = r.i("printtype");
        o.pages = r.p("toprint");
        o.sheets = sheets;
        o.price = price;
        o.coinsPaid = coins;
        o.rmbPaid = rmb;
        o.payType = r.i("paytype");
        Discount discount = state.schoolDiscounts.get(u.librarySchoolId);
        o.lack = left.multiply(discount == null ? BigDecimal.ONE : discount.rate).setScale(2, RoundingMode.FLOOR);
        if (o.lack.signum() == 0) {
            pay(u, o);
        }
        return j2(true, "订单创建成功", map("orderId", o.id, "orderLack", o.lack, "trdcstno", String.format("%012d", u.id)));
    }

    /** The order is paid: the coins and balance it uses are taken and it waits at the terminal. */
    static void pay(User u, Order o) {
        u.coins -= o.coinsPaid;
        u.changeBalance(o.rmbPaid.negate(), "打印消费");
        o.status = PrintState.ORDER_PENDING;
        o.updateTime = Store.now();
    }

    /** The pages of a range such as "1-3,5" (full-width comma too), or null when one lies outside the file. */
    static Set<Integer> pages(String range, int pageCount) {
        Set<Integer> pages = new LinkedHashSet<>();
        range = range.replace("，", ",").trim();
        if (range.isEmpty()) {
            for (int i = 1; i <= pageCount; i++) {
                pages.add(i);
            }
            return pages;
        }
        try {
            for (String part : range.split(",")) {
                String[] ends = part.split("-");
                int a = Integer.parseInt(ends[0].trim());
                int b = Integer.parseInt(ends[ends.length - 1].trim());
                for (int i = Math.min(a, b); i <= Math.max(a, b); i++) {
                    pages.add(i);
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
        for (int page : pages) {
            if (page < 1 || page > pageCount) {
                return null;
            }
        }
        return pages.isEmpty() ? null : pages;
    }

    /** Sheets for one copy: pages per sheet by layout (plate), then two faces a sheet when double-sided. */
    static int sheets(int pages, int plate, boolean single) {
        int perSheet;
        switch (plate) {
            case 2: case 11: case 16:
                perSheet = 2;
                break;
            case 3:
                perSheet = 3;
                break;
            case 4: case 7: case 12: case 17:
                perSheet = 4;
                break;
            case 5: case 8: case 13: case 18:
                perSheet = 6;
                break;
            case 6: case 9: case 14: case 19:
                perSheet = 9;
                break;
            default:
                perSheet = 1;
        }
        int faces = (pages + perSheet - 1) / perSheet;
        return single ? faces : (faces + 1) / 2;
    }

    // orderstatus is a list ("1,2" waiting, "3,4" done); pageindex 0 or 1 is the first page
    static Object orderList(PrintState state, Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        Set<Integer> statuses = new LinkedHashSet<>();
        for (String s : r.p("orderstatus").split(",")) {
            statuses.add(integer(s));
        }
        List<Order> mine = state.ordersOf(u.id);
        mine.removeIf(o -> !statuses.contains(o.status));
        mine.sort(Comparator.comparing((Order o) -> o.updateTime).thenComparingLong(o -> o.id).reversed());
        List<Map<String, Object>> datas = new ArrayList<>();
        for (Order o : page(mine, r.i("pageindex"), r.i("pagesize"))) {
            Printer p = state.printer(o.printerId);
            datas.add(map("orderId", o.id, "fileId", o.fileId, "orderStatus", o.status,
                    "orderFile", map("fileName", o.fileName, "filePageCount", o.filePageCount),
                    "orderSeting", (o.single ? 1 : 0) + "," + o.copies + "," + o.plate, "overPageSize", o.sheets,
                    "orderPrice", o.price, "orderPrinter", map("printerAddInfo", p == null ? "" : p.place),
                    "orderCreateTime", o.createTime, "orderUpdateTime", o.updateTime, "refundStatus", o.refundStatus,
                    "refundId", o.refundId, "remark", o.remark, "imageUrl", LocalServers.GSON.toJson(o.images),
                    "reasonType", LocalServers.GSON.toJson(o.reasons)));
        }
        return j2(true, "", map("datas", datas, "total", mine.size()));
    }

    // a paid order waiting for a terminal is printed on the scanned one
    static Object printOrder(PrintState state, Req r) {
        User u = r.user();
        Order o = state.order(Long.parseLong("0" + r.p("orderid").trim()));
        Printer p = state.printer(r.i("printerid"));
        if (u == null || o == null || o.userId != u.id) {
            return j1(false, "订单不存在", null, null);
        } else if (p == null) {
            return j1(false, "未找到该打印机", null, null);
        }
        return state.print(o, p) ? j1(true, "打印成功", null, null) : j1(false, "打印失败", null, null);
    }

    // a paid order not yet printed gives its coins and balance back
    static Object deleteOrder(PrintState state, Req r) {
        User u = r.owner("userid");
        Order o = state.order(Long.parseLong("0" + r.p("orderid").trim()));
        if (u == null || o == null || o.userId != u.id) {
            return j1(false, "订单不存在", null, null);
        } else if (o.status == PrintState.ORDER_PRINTING) {
            return j1(false, "订单正在打印，不能删除", null, null);
        }
        if (o.status == PrintState.ORDER_PENDING) {
            u.coins += o.coinsPaid;
            u.changeBalance(o.rmbPaid, "打印退款");
        }
        state.orders.remove(o);
        return j1(true, "删除成功", null, null);
    }

    // data only when the school has a discount
    static Object schoolDiscount(PrintState state, Req r) {
        Discount d = state.schoolDiscounts.get(r.i("schoolid"));
        if (d == null) {
            return j2(true, "", null);
        }
        return j2(true, "", map("discountRate", d.rate.toPlainString(), "discountDesc", d.desc));
    }
}
