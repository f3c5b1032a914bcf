/*
 * Stand-in for the app's own servers, which cannot be reached here: the G1 config with its lt_*, u*,
 * vip_* and paid_* endpoints, the G2 config with its api_list, adverts and options, the G0 (erge)
 * config with its lists and the fixed G0 device-order URLs, and the files they point at (images,
 * play files, the update apk, skin zips, H5 pages). It is not the product's server: it answers from
 * its own small data file (data.json beside this class) and from the state its calls build up.
 * Orders stay unpaid until a test calls markPaid; a login QR code stays unscanned until scan().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    // Error codes the app's code handles.
    static final int SIGN_ERROR = 208101, PARAM_ERROR = 208102, LOGIN_REQUIRED = 208104, REGISTER_FAIL = 208105;
    static final int TOKEN_INVALID = 208202, TOKEN_EXPIRED = 208203, UUID_MISSING = 208205, UUID_INVALID = 208206;
    static final int ACCOUNT_PWD_ERROR = 208304, MOBILE_EXIST = 208305, MOBILE_NOT_EXIST = 208306;
    static final int MOBILE_ERROR = 208307, VCODE_ERROR = 208308, UNLOGIN = 10003;
    static final int ORDER_NOT_PAID = 20405, NOT_FOUND = 20404;
    static final int EXCHANGE_TIMES = 20700, EXCHANGE_NO_STOCK = 20701, EXCHANGE_NO_GOLD = 20702, EXCHANGE_PAID = 20703;

    // Route flags: sign checked with the G1 hash / the G2 app_hash; accesstoken or uid must name a user;
    // the G0 DAMAI sum checked.
    static final int S1 = 1, S2 = 2, TOKEN = 4, UID = 8, DOMY = 16;
    static final String G0_SESSION = "g0session";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final int flags;
        final String[] signed;
        final Handler h;

        Route(int flags, String[] signed, Handler h) {
            this.flags = flags;
            this.signed = signed;
            this.h = h;
        }
    }

    static final class Req {
        String method, path, rest = "", base, cookie, setCookie;
        final Map<String, String> p = new HashMap<>();
        User user;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return d;
            }
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class User {
        int uid, credits1;
        String uname, nick, mobile, pwd, gender;
        JsonObject child;
        final Map<Integer, LinkedHashSet<Integer>> favs = new HashMap<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> exchanges = new ArrayList<>();
        final Map<Integer, Integer> tasks = new HashMap<>();
    }

    static final class Qr {
        String uuid;
        long expireAt;
        int uid;
        boolean used;
    }

    static final class Order {
        String no, devcode = "", attach = "", report = "", itemCode = "";
        int uid, days, albumId, courseId, prodType, fee;
        long created, paidAt;
        boolean paid;
    }

    private int requestedPort;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Users, tokens, QR codes, sessions, orders, verify codes and stock live only in these maps. A
     * new StubServer starts again from data.json, while stop() and a later start() on the same
     * object keep everything built up so far.
     */
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Qr> qrs = new LinkedHashMap<>();
    private final Map<String, Integer> g0Sessions = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String[]> vcodes = new HashMap<>();
    private final Map<Integer, Integer> stock = new HashMap<>();
    private final Map<String, byte[]> fileCache = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;
    private int orderSeq;
    private String lastUuid, lastOrderNo;

    public StubServer(int port) {
        requestedPort = port;
        data = loadData();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsInt();
            u.uname = str(o, "uname");
            u.nick = str(o, "nick");
            u.mobile = str(o, "mobile");
            u.pwd = str(o, "pwd");
            u.gender = str(o, "gender");
            u.credits1 = o.get("credits1").getAsInt();
            u.child = o.has("child") ? o.getAsJsonObject("child").deepCopy() : null;
            users.put(u.uid, u);
        }
        for (JsonElement e : data.getAsJsonArray("goods")) {
            stock.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("stock").getAsInt());
        }
        registerRoutes();
    }

    // ------------------------------------------------------------------ lifecycle

    public synchronized void start() throws IOException {
        // Listens on the loopback address only, so only programs on this machine can reach it.
        // With port 0, the system picks a free port.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        new vendor.LetvPayServer().register(http);
        new vendor.DeviceCodeServer().register(http);
        http.start();
        // a restart after stop() comes back on the same port, as a server back from an outage
        requestedPort = http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.getBaseUrl());
        // "scan" on standard input scans the newest login QR code, as the user's phone would.
        java.io.BufferedReader in = new java.io.BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if ("scan".equals(line.trim())) {
                System.out.println("scanned " + server.scanLatest());
            } else if ("quit".equals(line.trim())) {
                server.stop();
                return;
            }
        }
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ calls for tests

    /** Scans a login QR code with the first user of the data file, as the phone app would. */
    public boolean scan(String uuid) {
        return scan(uuid, users.keySet().iterator().next());
    }

    public synchronized boolean scan(String uuid, int uid) {
        Qr q = qrs.get(uuid);
        if (q == null || q.used || q.expireAt < now() || !users.containsKey(uid)) {
            return false;
        }
        q.uid = uid;
        return true;
    }

    /** Scans the newest QR code still valid; returns its uuid, or null when there is none. */
    public synchronized String scanLatest() {
        return lastUuid != null && scan(lastUuid) ? lastUuid : null;
    }

    public synchronized String latestUuid() {
        return lastUuid;
    }

    /** Marks an order paid. Nothing else does: no URL, no report, no command. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        o.paidAt = now();
        return true;
    }

    /** Places a user's order for a paid album, unpaid, as vip_order does; returns its number. */
    public synchronized String albumOrder(int uid, int albumId) {
        Order o = newOrder(uid, "");
        o.albumId = albumId;
        o.fee = album(albumId).get("fee").getAsInt();
        return o.no;
    }

    /** The ids a user has as favourites (rtype 1 videos, 2 albums), oldest first. */
    public synchronized List<Integer> favourites(int uid, int rtype) {
        return new ArrayList<>(users.get(uid).favs.getOrDefault(rtype, new LinkedHashSet<>()));
    }

    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** The verify code last sent to a mobile (instead of an SMS), or null. */
    public synchronized String verifyCode(String mobile) {
        String[] v = vcodes.get(mobile);
        return v == null ? null : v[0];
    }

    // ------------------------------------------------------------------ routing

    private void g1(String key, int flags, Handler h) {
        routes.put("erge/api/" + key, new Route(flags, null, h));
    }

    private void g2(String key, int flags, Handler h) {
        routes.put("api/v1/" + key, new Route(flags, null, h));
    }

    private void g0(String key, Handler h) {
        routes.put("erge/g0/" + key, new Route(0, null, h));
    }

    private void registerRoutes() {
        // configs, at the paths the app's own config URLs have
        routes.put("erge/entrance", new Route(0, null, this::g1Config));
        routes.put("api/v1/entrance/config", new Route(0, null, this::g2Config));
        g0("config", r -> ok(g0Config(r)));

        // G1 content
        for (String slot : new String[]{"home", "erge", "tq", "zj", "yx"}) {
            g1("lt_" + slot + "_recmd", 0, r -> ok(recmd(r, slot)));
        }
        for (String cat : new String[]{"erge", "zj", "yx", "tq"}) {
            g1("lt_" + cat + "_filter", 0, r -> ok(g1Category(cat)));
        }
        g1("lt_filter", 0, this::g1Filter);
        g1("lt_album", 0, this::g1Album);
        g1("lt_album_sub", 0, this::g1Album);
        g1("lt_video", 0, r -> {
            JsonObject v = video(Integer.parseInt(r.rest));
            return v == null ? err(NOT_FOUND, "video not found") : ok(g1Video(r, v));
        });
        g1("lt_video_playurl", S1, r -> {
            JsonObject v = videoByVu(r.s("vu"));
            return v == null ? err(NOT_FOUND, "video not found")
                    : ok(obj("mp4", playUrls(r, v, "low", "normal", "high")));
        });
        g1("lt_splash", 0, r -> ok(obj("data", recommendList(r, refs(data.getAsJsonArray("splash"))))));
        g1("lt_update", 0, r -> ok(obj("data", arr(update(r)))));
        g1("lt_adv_advs", S1, this::g1Adverts);
        g1("lt_vipskins", S1, this::skins);
        g1("lt_xiaodian", 0, r -> ok(obj("data", recommendList(r, refs(data.getAsJsonArray("xiaodian"))))));

        // G1 passport
        g1("uqrcode", S1, r -> ok(newQr(r)));
        g1("ott_uuid", S1, r -> ok(newQr(r)));
        g1("login", S1, this::passwordLogin);
        g1("ugetinfo", S1 | TOKEN, r -> ok(obj("userinfo", userJson(r, r.user))));
        g1("ulogout", S1 | TOKEN, r -> {
            tokens.remove(r.s("accesstoken"));
            return ok(null);
        });
        g1("umodify", S1 | TOKEN, this::modify);
        routes.put("erge/api/user_info", new Route(S1, new String[]{"action", "platform", "time"}, this::childInfo));
        g1("uvcode", S1 | TOKEN, this::sendVerifyCode);
        g1("ubind", S1 | TOKEN, r -> bindOrReset(r, true));
        g1("uresetpass", S1 | TOKEN, r -> bindOrReset(r, false));

        // G1 VIP, orders and purchases
        g1("vip_menu", S1, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("vip_products")) {
                JsonObject p = e.getAsJsonObject();
                list.add(obj("prod_type", p.get("prod_type"), "prod_name", p.get("name"), "total_fee", p.get("fee"),
                        "original_fee", p.get("original_fee"), "prod_info", p.get("info"), "discount", p.get("discount"),
                        "days", p.get("days")));
            }
            return ok(list);
        });
        g1("vip_order", S1 | UID, this::g1Order);
        g1("vip_order_query", S1 | UID, r -> queryOrder(r, r.s("order_no")));
        g1("vip_report", S1, r -> {
            Order o = orders.get(r.s("order_no"));
            if (o == null) {
                return err(NOT_FOUND, "order not found");
            }
            o.report = r.s("attach");
            return ok(null);
        });
        g1("paid_album", S1, this::paidAlbums);
        g1("paid_albumlist", S1 | TOKEN, this::paidAlbums);
        g1("lt_activity_vip", 0, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("activities")) {
                list.add(activity(r, e.getAsJsonObject()));
            }
            return ok(list);
        });
        g1("lt_activity_attend", S1 | TOKEN, this::attended);

        // G1 gold market, tasks
        g1("lt_mycredits", S1 | TOKEN, r -> ok(credits(r.user)));
        g1("lt_tasklist", S1 | TOKEN, this::tasks);
        g1("task_apply", S1 | TOKEN, this::taskStep);
        g1("lt_mkt_goods", S1, this::goods);
        g1("mkt_exchange", S1 | TOKEN, this::exchange);
        g1("lt_mkt_history", S1 | TOKEN, r -> {
            JsonArray list = new JsonArray();
            for (int i = r.user.exchanges.size() - 1; i >= 0; i--) {
                list.add(r.user.exchanges.get(i));
            }
            return ok(list);
        });
        g1("lt_mkt_addrget", S1 | TOKEN, r -> {
            JsonArray list = new JsonArray();
            r.user.addresses.forEach(list::add);
            return ok(list);
        });
        g1("lt_mkt_addrset", S1 | TOKEN, this::setAddress);

        // G1 favourites sync
        g1("lt_sync", S1 | TOKEN, this::sync);
        g1("lt_sync_info", S1 | TOKEN, this::syncInfo);

        // G2
        g2("c_recommend_category", 0, this::g2Node);
        g2("c_videoalbum_info", 0, r -> {
            JsonObject a = album(Integer.parseInt(r.rest));
            if (a == null) {
                return err(NOT_FOUND, "album not found");
            }
            JsonArray children = new JsonArray();
            for (JsonElement v : a.getAsJsonArray("videos")) {
                children.add(obj("node_object_data", node(r, "video:" + v.getAsInt())));
            }
            return ok(obj("node_object_data", node(r, "album:" + a.get("id").getAsInt()), "node_relation_children", children));
        });
        g2("c_videocourse_info", 0, r -> {
            JsonObject c = find("courses", "id", Integer.parseInt(r.rest));
            return c == null ? err(NOT_FOUND, "course not found") : ok(courseJson(r, c));
        });
        g2("c_video_playurl", S2, r -> {
            JsonObject v = videoByVu(r.s("vu"));
            if (v == null) {
                v = video(r.i("vid", 0));
            }
            return v == null ? err(NOT_FOUND, "video not found") : ok(obj("mp4", playUrls(r, v, "ld", "sd", "hd", "fhd")));
        });
        g2("c_search", 0, this::g2Search);
        g2("my_course_list", S2 | UID, r -> {
            JsonArray list = new JsonArray();
            for (Order o : orders.values()) {
                if (o.paid && o.uid == r.user.uid && o.courseId > 0) {
                    list.add(courseJson(r, find("courses", "id", o.courseId)));
                }
            }
            return ok(list);
        });
        g2("a_login_qrcode", 0, r -> ok(newQr(r)));
        g2("a_login_polling", S2, r -> poll(r));
        g2("a_userinfo_get", S2 | TOKEN, r -> ok(obj("accesstoken", r.s("accesstoken"), "userinfo", userJson(r, r.user), "improve", 0)));
        g2("a_logout", S2 | TOKEN, r -> {
            tokens.remove(r.s("accesstoken"));
            return ok(null);
        });
        g2("vip_product", 0, r -> {
            JsonObject skus = new JsonObject();
            int i = 0;
            for (JsonElement e : data.getAsJsonArray("vip_products")) {
                JsonObject p = e.getAsJsonObject();
                int fee = p.get("fee").getAsInt();
                skus.add(String.valueOf(i++), obj("serviceCode", p.get("service_code"), "name", p.get("name"),
                        "price", yuan(fee), "priceOrigin", yuan(p.get("original_fee").getAsInt()), "integerPrice", fee,
                        "description", p.get("info"), "property", p.get("name")));
            }
            return ok(obj("productNumber", String.valueOf(i), "skus", skus));
        });
        g2("pay_unified_order", S2 | UID, this::g2Order);
        g2("pay_unified_order_query", S2 | UID, r -> queryOrder(r, r.s("order_no")));

        // G0 lists
        g0("packages", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("g0").getAsJsonArray("packages")) {
                JsonObject p = e.getAsJsonObject();
                if (r.s("id").isEmpty()) {
                    list.add(obj("id", p.get("id"), "name", p.get("name")));
                } else if (r.s("id").equals(str(p, "id"))) {
                    list = p.getAsJsonArray("albums").deepCopy();
                }
            }
            return ok(list);
        });
        g0("playlist", r -> {
            JsonObject pl = g0Playlist(r.i("id", 0));
            if (pl == null) {
                return err(NOT_FOUND, "playlist not found");
            }
            JsonArray items = new JsonArray();
            for (JsonElement v : pl.getAsJsonArray("videos")) {
                items.add(g0Video(r, video(v.getAsInt())));
            }
            return ok(obj("id", pl.get("id"), "name", pl.get("name"), "item", items));
        });
        g0("top", r -> {
            JsonArray ids = data.getAsJsonObject("g0").getAsJsonObject("top_types").getAsJsonArray(r.s("type"));
            JsonArray list = new JsonArray();
            if (ids != null) {
                for (JsonElement v : ids) {
                    list.add(g0Video(r, video(v.getAsInt())));
                }
            }
            return ok(list);
        });
        g0("search", r -> {
            String kw = r.s("keyword").isEmpty() ? r.s("keywords") : r.s("keyword");
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (!kw.isEmpty() && (str(v, "title").contains(kw) || str(album(v.get("album").getAsInt()), "title").contains(kw))) {
                    list.add(g0Video(r, v));
                }
            }
            return ok(list);
        });
        g0("banner", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("g0").getAsJsonArray("banners")) {
                list.add(g0Recommend(r, e.getAsJsonObject()));
            }
            return ok(list);
        });
        g0("splash", r -> ok(g0Recommend(r, data.getAsJsonObject("g0").getAsJsonArray("banners").get(0).getAsJsonObject())));
        g0("appstore", r -> {
            JsonArray all = new JsonArray(), hot = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("g0").getAsJsonArray("apps")) {
                JsonObject a = e.getAsJsonObject();
                String url = r.base + "/apk/" + str(a, "appid") + ".apk";
                JsonObject app = obj("appid", a.get("appid"), "name", a.get("name"), "package_name", a.get("package_name"),
                        "logo", img(r, "app/" + str(a, "appid")), "url", url, "md5", md5(file("apk/" + str(a, "appid") + ".apk")));
                all.add(app);
                if (a.get("hot").getAsBoolean()) {
                    hot.add(app);
                }
            }
            return ok(obj("recommend", all, "hot_apps", hot));
        });
        g0("phoneapps", r -> {
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonElement e : data.getAsJsonObject("g0").getAsJsonArray("phone_apps")) {
                i++;
                list.add(obj("name", e.getAsJsonObject().get("name"), "logo", img(r, "phoneapp/" + i),
                        "recommend_pic", img(r, "phoneapp/pic" + i)));
            }
            return ok(list);
        });
        g0("chargealbums", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("g0").getAsJsonArray("charge_albums")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("cover", img(r, "charge/" + str(c, "item_code")));
                list.add(c);
            }
            return ok(list);
        });
        // G0 login: the uuid answer sets the session cookie; the login check answers the account
        // once a phone has scanned that uuid's code, and for that session from then on.
        g0("uuid", r -> {
            JsonObject q = newQr(r);
            r.setCookie = G0_SESSION + "=" + q.get("uuid").getAsString() + "; Path=/";
            return ok(q);
        });
        g0("logincheck", r -> {
            User u = g0User(r);
            return u == null ? err(UNLOGIN, "not logged in") : ok(g0Account(u));
        });
        g0("viporder", r -> {
            User u = g0User(r);
            if (u == null) {
                return err(UNLOGIN, "not logged in");
            }
            Order o = g0VipOrder(r, u.uid);
            return o == null ? err(PARAM_ERROR, "bad open_month") : ok(obj("orderno", o.no, "notify_url", r.base + "/pay/" + o.no));
        });
        // Statistics reports are answered with success and dropped.
        g0("stat", r -> ok(null));

        // G0 device orders (DAMAI boxes), at their fixed paths
        routes.put("order/device/active", new Route(DOMY, null, r -> ok(null)));
        routes.put("order/device/ergeAlbumGoods", new Route(DOMY, null, r -> {
            JsonArray list = new JsonArray();
            for (Order o : orders.values()) {
                if (o.paid && !o.itemCode.isEmpty() && o.devcode.equals(r.s("devcode"))) {
                    long days = find(data.getAsJsonObject("g0").getAsJsonArray("charge_albums"), "item_code", o.itemCode).get("duration").getAsLong();
                    list.add(obj("item_code", o.itemCode, "end_time_fmt", day(o.paidAt + days * 86400)));
                }
            }
            return ok(list);
        }));
        routes.put("order/device/myboxVipOrder", new Route(DOMY, null, r -> {
            Order o = g0VipOrder(r, 0);
            return o == null ? err(PARAM_ERROR, "bad open_month")
                    : ok(obj("orderno", o.no, "cashAmt", o.fee, "chargingDuration", o.days / 31, "appendAttr", o.no));
        }));
        routes.put("order/device/myboxErgeAlbumOrder", new Route(DOMY, null, r -> {
            JsonObject c = find(data.getAsJsonObject("g0").getAsJsonArray("charge_albums"), "item_code", r.s("item_code"));
            if (c == null) {
                return err(PARAM_ERROR, "bad item_code");
            }
            Order o = newOrder(0, r.s("devcode"));
            o.itemCode = str(c, "item_code");
            o.fee = c.get("fee").getAsInt();
            return ok(obj("orderno", o.no, "cashAmt", o.fee, "chargingDuration", c.get("duration"), "appendAttr", o.no));
        }));

        // files
        routes.put("img", new Route(0, null, r -> new Resp(200, "image/png", png(160, 90, color(r.rest)))));
        routes.put("media", new Route(0, null, r -> new Resp(200, "video/mp4", media(r.rest))));
        routes.put("apk", new Route(0, null, r -> new Resp(200, "application/vnd.android.package-archive", file("apk/" + r.rest))));
        routes.put("skin", new Route(0, null, r -> {
            JsonObject s = find("skins", "id", Integer.parseInt(r.rest.replace(".zip", "")));
            return s == null ? new Resp(404, "text/plain", bytes("no such skin")) : new Resp(200, "application/zip", file("skin/" + r.rest));
        }));
        routes.put("h5", new Route(0, null, r -> html(r.rest.replace(".html", ""), "")));
        routes.put("qr", new Route(0, null, r -> html("login " + r.rest, "Scan this code with the phone app to log in.")));
        routes.put("pay", new Route(0, null, r -> {
            Order o = orders.get(r.rest);
            return o == null ? new Resp(404, "text/plain", bytes("no such order"))
                    : html("order " + o.no, (o.paid ? "paid" : "not paid") + ", fee " + yuan(o.fee));
        }));
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            // Every URL in an answer is built from the request's Host header, so links, images and
            // pay pages point back at the address the app itself used.
            r.base = host != null ? "http://" + host : getBaseUrl();
            r.cookie = ex.getRequestHeaders().getFirst("Cookie");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), r.p);
            }
            String key = URLDecoder.decode(r.path, "UTF-8").replaceAll("^/+|/+$", "");
            Route route;
            while ((route = routes.get(key)) == null && key.indexOf('/') > 0) {
                int cut = key.lastIndexOf('/');
                r.rest = key.substring(cut + 1) + (r.rest.isEmpty() ? "" : "/" + r.rest);
                key = key.substring(0, cut);
            }
            // Requests are handled one at a time under this object's lock, and the synchronized
            // calls for tests take the same lock, so the maps need no other guard.
            synchronized (this) {
                resp = route == null ? new Resp(404, "text/plain", bytes("not found")) : dispatch(route, r);
            }
            if (r.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            }
        } catch (Exception e) {
            resp = new Resp(500, "text/plain", bytes(String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp dispatch(Route route, Req r) throws Exception {
        if ((route.flags & DOMY) != 0 && (r.s("devcode").isEmpty()
                || !md5(bytes(r.s("devcode") + r.s("t") + str(data, "domy_key"))).equalsIgnoreCase(r.s("sum")))) {
            return err(SIGN_ERROR, "sum error");
        }
        if ((route.flags & (S1 | S2)) != 0) {
            String salt = str(data, (route.flags & S1) != 0 ? "g1_hash" : "g2_hash");
            Map<String, String> signed = new TreeMap<>(r.p);
            signed.remove("sign");
            if (route.signed != null) {
                signed.keySet().retainAll(java.util.Arrays.asList(route.signed));
            }
            if (!sign(signed, salt).equalsIgnoreCase(r.s("sign"))) {
                return err(SIGN_ERROR, "sign error");
            }
        }
        if ((route.flags & TOKEN) != 0) {
            if (r.s("accesstoken").isEmpty()) {
                return err(LOGIN_REQUIRED, "login required");
            }
            // Tokens never age here. TOKEN_EXPIRED only means a token this StubServer never issued
            // or one already removed by a logout.
            Integer uid = tokens.get(r.s("accesstoken"));
            if (uid == null) {
                return err(TOKEN_EXPIRED, "token expired");
            }
            if (r.i("uid", uid) != uid) {
                return err(TOKEN_INVALID, "token does not match uid");
            }
            r.user = users.get(uid);
        } else if ((route.flags & UID) != 0) {
            r.user = users.get(r.i("uid", 0));
            if (r.user == null) {
                return err(UNLOGIN, "not logged in");
            }
        }
        Object out = route.h.handle(r);
        return out instanceof Resp ? (Resp) out : new Resp(200, "application/json; charset=utf-8", bytes(out.toString()));
    }

    /** The app's signature: sorted key=value pairs, empty values left out, joined by '&', salt appended, MD5. */
    static String sign(Map<String, String> params, String salt) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append(salt);
        return md5(bytes(sb.substring(1)));
    }

    // ------------------------------------------------------------------ configs

    private Object g1Config(Req r) {
        if (!r.rest.matches("config-ch[^/]*-v2-pf4\\.json")) {
            return new Resp(404, "text/plain", bytes("not found"));
        }
        JsonObject c = new JsonObject();
        String api = r.base + "/erge/api/";
        // the keys the app reads (ConfigBean also has lt_start, fx_status, lt_search, lt_like,
        // lt_keyword, lt_adv_report, uloop and paid_albumverify, which no code calls)
        for (String k : new String[]{"lt_yx_filter", "lt_yx_recmd", "ugetinfo", "lt_mkt_addrget", "lt_mkt_addrset",
                "lt_mkt_goods", "lt_mkt_history", "lt_splash", "lt_tasklist", "lt_mycredits", "lt_xiaodian", "lt_filter",
                "lt_activity_attend", "lt_activity_vip", "lt_update", "lt_tq_filter", "lt_tq_recmd", "lt_zj_filter",
                "lt_zj_recmd", "lt_erge_filter", "lt_erge_recmd", "lt_home_recmd", "uresetpass", "uvcode", "lt_vipskins",
                "lt_sync", "lt_sync_info", "umodify", "uqrcode", "vip_menu", "vip_report", "vip_order", "vip_order_query",
                "paid_album", "paid_albumlist", "lt_video_playurl", "lt_adv_advs", "ubind", "ulogout", "login",
                "ott_uuid", "user_info"}) {
            c.addProperty(k, api + k);
        }
        c.addProperty("lt_album", api + "lt_album/{aid}?page={page}&cnt={cnt}");
        c.addProperty("lt_album_sub", api + "lt_album_sub/{aid}?page={page}&cnt={cnt}");
        c.addProperty("lt_video", api + "lt_video/{vid}");
        c.addProperty("hash", str(data, "g1_hash"));
        c.addProperty("version", 2);
        return ok(c);
    }

    private Object g2Config(Req r) {
        if (!r.rest.matches("pf4-ch[^/]*-v[^/]*\\.json")) {
            return new Resp(404, "text/plain", bytes("not found"));
        }
        JsonObject api = new JsonObject();
        String base = r.base + "/api/v1/";
        for (String k : new String[]{"a_userinfo_get", "a_logout", "a_login_qrcode", "a_login_polling", "vip_product",
                "pay_unified_order", "pay_unified_order_query", "c_video_playurl", "c_search", "my_course_list"}) {
            api.addProperty(k, base + k);
        }
        for (String k : new String[]{"c_recommend_category", "c_videoalbum_info", "c_videocourse_info"}) {
            api.addProperty(k, base + k + "/{id}");
        }
        api.addProperty("app_hash", str(data, "g2_hash"));

        JsonArray adv = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("g2_ads")) {
            JsonObject a = e.getAsJsonObject();
            adv.add(obj("id", a.get("id"), "position", a.get("position"), "title", a.get("title"), "description", a.get("title"),
                    "picture", img(r, "adv/" + str(a, "id")), "click_schema", g2Link(str(a, "target")),
                    "priority", a.get("priority"), "shown", 0, "extend_extra", obj("icon", 0, "vip_visible", 1)));
        }

        // The home screen shows the sub_navi of the first entry; each opens the recommend page its
        // link names (beva://page?id=).
        JsonArray navi = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("navi")) {
            JsonObject n = e.getAsJsonObject();
            JsonArray sub = new JsonArray();
            for (JsonElement s : n.getAsJsonArray("sub_navi")) {
                JsonObject p = s.getAsJsonObject();
                sub.add(obj("title", p.get("title"), "schema", "beva://page?id=" + p.get("page"),
                        "icon_dark", img(r, "navi/" + p.get("page"))));
            }
            navi.add(obj("title", n.get("title"), "font_color_light", "#FFFFFF", "font_color_dark", "#333333",
                    "schema", sub.get(0).getAsJsonObject().get("schema"), "icon_light", img(r, "navi/light" + navi.size()),
                    "icon_dark", img(r, "navi/dark" + navi.size()), "sub_navi", sub));
        }
        JsonObject h5 = new JsonObject();
        for (String k : new String[]{"audio_share", "video_share", "vip_pay", "activity", "about", "privacy_android",
                "auto_renewable_android", "membershipagreement_android", "serviceagreement_android", "app_download_qq",
                "app_download_vmall", "app_improve_eguan", "business_cooperation"}) {
            h5.addProperty(k, r.base + "/h5/" + k + ".html");
        }
        JsonArray keywords = data.getAsJsonArray("keywords");
        JsonArray common = arr(
                obj("key", "app_navi_v2", "value", navi.toString()),
                obj("key", "app_view_vip", "value", obj("vip_img", img(r, "vip/banner"), "vip_img_thumb", img(r, "vip/thumb"),
                        "vip_activity_title", "会员", "vip_activity_tag", "", "vip_description", "开通会员畅看全部内容",
                        "vip_jump_url", r.base + "/h5/vip_pay.html", "vip_rights", new JsonArray()).toString()),
                obj("key", "app_view_h5", "value", h5.toString()),
                obj("key", "app_view_search", "value", obj("default_text", keywords.get(0), "optional_text", keywords).toString()),
                obj("key", "app_view_my", "value", obj("vip_area", new JsonArray()).toString()),
                obj("key", "app_search_filter", "value", obj("cmsVideo", arr(1), "cmsVideoAlbum", arr(1), "cmsVideoCourse", arr(1)).toString()));
        JsonArray switches = arr(
                sw(1, "ad_alliance_hide", "1", ""),
                sw(2, "app_update_force", "0", ""),
                sw(3, "app_update_promotion", "0", ""));
        return ok(obj("api_list", api, "adv_list", adv, "option_list_common", common, "option_list_switch", switches));
    }

    private static JsonObject sw(int id, String key, String value, String schema) {
        return obj("id", id, "groupId", 1, "title", key, "key", key, "extend_schema", schema, "value_obj", obj("value", value));
    }

    private JsonObject g0Config(Req r) {
        String api = r.base + "/erge/g0/";
        JsonObject g0 = data.getAsJsonObject("g0");
        return obj("packageId", "1", "channel", r.s("channel"), "keyword", data.getAsJsonArray("keywords").get(0),
                "version", "1.0", "vipOrderUrl", api + "viporder", "packageDataUrl", api + "packages",
                "playlistDataUrl", api + "playlist", "topDataUrl", api + "top", "searchUrl", api + "search",
                "androidBannerRecommendUrl", api + "banner", "androidPlaylistRecommendUrl", api + "chargealbums",
                "tvSplashRecommendUrl", api + "splash", "androidAppstoreRecommendUrl", api + "appstore",
                "mobileAppRecommendUrl", api + "phoneapps", "uuidUrl", api + "uuid", "loginCheckUrl", api + "logincheck",
                "statUrl", api + "stat", "bevaPayTip", "", "bevaAppUrl", r.base + "/h5/app_download_qq.html",
                "top_type_history", 1, "top_type_week", 2, "hot_playlist_id", g0.get("hot_playlist"),
                "new_playlist_id", g0.get("new_playlist"));
    }

    // ------------------------------------------------------------------ G1 content

    private JsonObject recmd(Req r, String slot) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("g1_recmd").getAsJsonObject(slot).entrySet()) {
            out.add(e.getKey(), obj("data", recommendList(r, e.getValue().getAsJsonArray())));
        }
        return out;
    }

    private JsonArray recommendList(Req r, JsonArray refs) {
        JsonArray list = new JsonArray();
        for (JsonElement ref : refs) {
            list.add(recommend(r, ref.getAsString()));
        }
        return list;
    }

    /** The target references of entries that carry one ("album:101"). */
    private static JsonArray refs(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            out.add(e.getAsJsonObject().get("target"));
        }
        return out;
    }

    private JsonObject recommend(Req r, String ref) {
        String[] t = ref.split(":", 2);
        JsonObject item = obj("url", link(r, ref), "paid", 0, "fee", 0, "title", "int".equals(t[0]) ? "开通会员" : t[1],
                "subtitle", "", "summary", "",
                "img", img(r, "recmd/" + t[0] + "_" + t[1].hashCode()), "img_thumb", img(r, "recmd/thumb_" + t[1].hashCode()));
        JsonObject a = "album".equals(t[0]) ? album(Integer.parseInt(t[1])) : null;
        JsonObject v = "video".equals(t[0]) ? video(Integer.parseInt(t[1])) : null;
        if (v != null) {
            a = album(v.get("album").getAsInt());
            item.addProperty("title", str(v, "title"));
            item.addProperty("summary", str(a, "title"));
        } else if (a != null) {
            item.addProperty("title", str(a, "title"));
            item.addProperty("subtitle", str(a, "desc"));
            item.addProperty("summary", str(a, "desc"));
        }
        if (a != null) {
            item.add("paid", a.get("paid"));
            item.add("fee", a.get("fee"));
            item.addProperty("img", img(r, (v != null ? "video/" + v.get("id") : "album/" + a.get("id"))));
            item.addProperty("img_thumb", img(r, (v != null ? "video/thumb" + v.get("id") : "album/thumb" + a.get("id"))));
        }
        return item;
    }

    /** The G1 beva:// link for a reference, in the forms UrlSchemeUtils reads. */
    private String link(Req r, String ref) {
        String[] t = ref.split(":", 2);
        switch (t[0]) {
            case "album":
                JsonObject a = album(Integer.parseInt(t[1]));
                return "beva://album?act=" + (a != null && a.get("paid").getAsInt() == 3 ? "listpay" : "intro") + "&id=" + t[1];
            case "video":
                return "beva://video?act=play&id=" + t[1];
            case "search":
                return "beva://search?kw=" + Base64.getUrlEncoder().encodeToString(bytes(t[1]));
            case "int":
                return "beva://int?act=pagejump&page=" + t[1];
            default: // "web:page", an H5 page of the server in the web view
                return "beva://ext?act=webview&url=" + Base64.getUrlEncoder().encodeToString(bytes(r.base + "/h5/" + t[1] + ".html"));
        }
    }

    /** The G2 beva:// link for a reference, in the forms SchemaManager opens. */
    private String g2Link(String ref) {
        String[] t = ref.split(":", 2);
        if ("video".equals(t[0])) {
            JsonObject v = video(Integer.parseInt(t[1]));
            JsonArray vids = album(v.get("album").getAsInt()).getAsJsonArray("videos");
            int position = 0;
            while (vids.get(position).getAsInt() != v.get("id").getAsInt()) {
                position++;
            }
            return "beva://album?act=play&id=" + v.get("album").getAsInt() + "&position=" + position;
        }
        return "beva://" + t[0] + "?id=" + t[1];
    }

    private JsonObject update(Req r) {
        JsonObject u = data.getAsJsonObject("update");
        String apk = r.base + "/apk/app-" + str(u, "version_name") + ".apk";
        return obj("title", u.get("title"), "subtitle", String.valueOf(u.get("version_code").getAsInt()),
                "summary", u.get("summary"), "img", img(r, "update"), "img_thumb", img(r, "update/thumb"),
                "force_install", u.get("force_install"), "paid", 0, "fee", 0,
                "url", "beva://ext?act=apkinstall&url=" + Base64.getUrlEncoder().encodeToString(bytes(apk)));
    }

    private JsonObject g1Category(String key) {
        JsonObject c = find("categories", "key", key);
        return obj("id", c.get("id"), "title", c.get("title"), "filter", c.get("filter"));
    }

    private JsonObject g1Album(Req r, JsonObject a, int page, int cnt) {
        JsonArray vids = new JsonArray();
        for (JsonElement v : a.getAsJsonArray("videos")) {
            vids.add(g1Video(r, video(v.getAsInt())));
        }
        int id = a.get("id").getAsInt();
        // The date, play and favourite counts are fixed values, and the new and hot marks come
        // from the parity of the id, not from kept statistics.
        return obj("id", id, "title", a.get("title"), "desc", a.get("desc"), "cover", img(r, "album/" + id),
                "cover_vert", img(r, "album/vert" + id), "cover_1080", img(r, "album/big" + id), "icon", img(r, "album/icon" + id),
                "paid", a.get("paid"), "fee", a.get("fee"), "total", vids.size(), "isnew", id % 2, "ishot", (id + 1) % 2,
                "leaf", 1, "parent", 0, "time", "2020-01-01", "total_vv", 100 * vids.size(), "total_fav", 10,
                "video", page(vids, page, cnt));
    }

    private Object g1Album(Req r) {
        JsonObject a = album(Integer.parseInt(r.rest));
        return a == null ? err(NOT_FOUND, "album not found") : ok(g1Album(r, a, r.i("page", 1), r.i("cnt", 64)));
    }

    private JsonObject g1Video(Req r, JsonObject v) {
        int id = v.get("id").getAsInt();
        JsonObject a = album(v.get("album").getAsInt());
        return obj("id", id, "vid", vu(v), "title", v.get("title"), "album", v.get("album"), "paid", a.get("paid"),
                "cover", img(r, "video/" + id), "ishot", id % 2, "isnew", (id + 1) % 2, "time", "2020-01-01",
                "total_vv", 100, "total_cmt", 0, "total_fav", 10, "total_dl", 0);
    }

    private Object g1Filter(Req r) throws IOException {
        JsonObject cat = find("categories", "id", r.i("cat", 0));
        if (cat == null) {
            return err(NOT_FOUND, "category not found");
        }
        // The filter text carries "group id:value" pairs joined by ','; the app encodes it twice.
        // A group's own heading value means "all".
        String filter = r.s("filter");
        while (filter.contains("%")) {
            filter = URLDecoder.decode(filter, "UTF-8");
        }
        Map<String, String> want = new HashMap<>();
        for (String pair : filter.split(",")) {
            String[] kv = pair.split(":", 2);
            for (JsonElement g : cat.getAsJsonArray("filter")) {
                JsonObject group = g.getAsJsonObject();
                if (kv.length == 2 && str(group, "id").equals(kv[0].trim()) && !str(group, "value").equals(kv[1].trim())) {
                    want.put(kv[0].trim(), kv[1].trim());
                }
            }
        }
        boolean videos = r.i("type", 0) == 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("cat").getAsInt() != cat.get("id").getAsInt() || !matches(a.getAsJsonObject("f"), want)) {
                continue;
            }
            if (!videos) {
                list.add(g1Album(r, a, 1, 64));
            } else {
                for (JsonElement v : a.getAsJsonArray("videos")) {
                    list.add(g1Video(r, video(v.getAsInt())));
                }
            }
        }
        return ok(obj("data", page(list, r.i("page", 1), r.i("cnt", 64)), "total", list.size()));
    }

    private static boolean matches(JsonObject f, Map<String, String> want) {
        for (Map.Entry<String, String> w : want.entrySet()) {
            if (!w.getValue().equals(str(f, w.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject playUrls(Req r, JsonObject v, String... rates) {
        JsonObject mp4 = new JsonObject();
        for (String rate : rates) {
            mp4.addProperty(rate, r.base + "/media/" + vu(v) + "/" + rate + ".mp4");
        }
        return mp4;
    }

    private Object g1Adverts(Req r) {
        JsonObject map = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("g1_ads")) {
            JsonObject a = e.getAsJsonObject();
            if (!map.has(str(a, "type"))) {
                map.add(str(a, "type"), new JsonArray());
            }
            map.getAsJsonArray(str(a, "type")).add(obj("id", a.get("id"), "type", a.get("type"), "title", a.get("title"),
                    "url", link(r, str(a, "target")), "litpic", img(r, "ad/" + a.get("id")), "litpic_thumb", img(r, "ad/thumb" + a.get("id")),
                    "show_pos", a.get("show_pos"), "duration", a.get("duration"), "adv_times", a.get("adv_times")));
        }
        return ok(map);
    }

    private Object skins(Req r) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("skins")) {
            JsonObject s = e.getAsJsonObject();
            String name = "skin/" + s.get("id") + ".zip";
            list.add(obj("id", s.get("id"), "title", s.get("title"), "type", s.get("type"), "description", s.get("description"),
                    "cover", img(r, "skin/" + s.get("id")), "url", r.base + "/" + name, "zip_hash", md5(file(name))));
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ passport

    private JsonObject newQr(Req r) {
        Qr q = new Qr();
        q.uuid = hex(8);
        int expire = data.get("qr_expire").getAsInt();
        q.expireAt = now() + expire;
        qrs.put(q.uuid, q);
        lastUuid = q.uuid;
        String url = r.base + "/qr/" + q.uuid;
        return obj("uuid", q.uuid, "qrcode", url, "type", "url", "expire", expire, "scan", url, "scanErge", url + "?app=erge");
    }

    /**
     * QR-login polling: 208205 without a uuid, 208206 for an unknown, used or expired one, 208104
     * (no user yet) until scanned; PollingLoginService polls on through that code, while an empty
     * success would end the login screens as failed.
     */
    private Object poll(Req r) {
        if (r.s("uuid").isEmpty()) {
            return err(UUID_MISSING, "uuid missing");
        }
        Qr q = qrs.get(r.s("uuid"));
        if (q == null || q.used || q.expireAt < now()) {
            return err(UUID_INVALID, "uuid invalid");
        }
        if (q.uid == 0) {
            return err(LOGIN_REQUIRED, "not scanned yet");
        }
        q.used = true;
        String token = newToken(q.uid);
        return ok(obj("accesstoken", token, "userinfo", userJson(r, users.get(q.uid)), "improve", 0));
    }

    /** The user of the G0 session cookie: bound when the session's QR code has been scanned. */
    private User g0User(Req r) {
        String session = null;
        String header = r.cookie == null ? "" : r.cookie;
        for (String c : header.split(";")) {
            if (c.trim().startsWith(G0_SESSION + "=")) {
                session = c.trim().substring(G0_SESSION.length() + 1);
            }
        }
        if (session == null) {
            return null;
        }
        Qr q = qrs.get(session);
        if (!g0Sessions.containsKey(session) && q != null && !q.used && q.uid != 0 && q.expireAt >= now()) {
            q.used = true;
            g0Sessions.put(session, q.uid);
        }
        Integer uid = g0Sessions.get(session);
        return uid == null ? null : users.get(uid);
    }

    private String newToken(int uid) {
        String token = hex(16);
        tokens.put(token, uid);
        return token;
    }

    private Object passwordLogin(Req r) {
        for (User u : users.values()) {
            boolean name = !r.s("bvu").isEmpty() && (r.s("bvu").equals(u.mobile) || r.s("bvu").equals(u.uname));
            if (name && u.pwd != null && !u.pwd.isEmpty() && u.pwd.equalsIgnoreCase(r.s("bvs"))) {
                String token = newToken(u.uid);
                return ok(obj("accesstoken", token, "userinfo", userJson(r, u)));
            }
        }
        return err(ACCOUNT_PWD_ERROR, "account or password error");
    }

    private JsonObject userJson(Req r, User u) {
        long end = vipEnd(u.uid);
        boolean vip = end > now();
        JsonObject child = null;
        if (u.child != null) {
            child = u.child.deepCopy();
            child.addProperty("owner_uid", u.uid);
            long birthday = child.has("birthday") ? child.get("birthday").getAsLong() : 0;
            child.addProperty("birthday_fmt", birthday > 0 ? day(birthday) : "");
        }
        // ticket, money and the annual and contract marks are fixed values. login_from always
        // reads qrcode, even after a password login.
        return obj("uid", u.uid, "uname", u.uname, "nick", u.nick, "mobile", u.mobile, "gender", u.gender,
                "avatar", img(r, "avatar/" + u.uid), "ticket", "", "money", 0, "login_from", "qrcode",
                "credits", credits(u), "child", child,
                "vip_info", obj("is_vip", vip ? "Y" : "N", "is_annual", "N", "is_contract", "N",
                        "end_time", vip ? end : 0, "end_time_fmt", vip ? day(end) : "-"));
    }

    private JsonObject g0Account(User u) {
        long end = vipEnd(u.uid);
        return obj("uid", u.uid, "nickname", u.nick, "vip", end > now(), "vip_valid_date", end > now() ? day(end) : "");
    }

    private static JsonObject credits(User u) {
        return obj("credits", u.credits1, "credits1", u.credits1, "credits2", 0, "credits3", 0);
    }

    private Object modify(Req r) {
        JsonObject info;
        try {
            info = new JsonParser().parse(r.s("userinfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            return err(PARAM_ERROR, "bad userinfo");
        }
        if (info.has("nick") && info.get("nick").isJsonPrimitive()) {
            r.user.nick = info.get("nick").getAsString();
        }
        if (info.has("child") && info.get("child").isJsonObject()) {
            updateChild(r.user, info.getAsJsonObject("child"));
        }
        return ok(obj("userinfo", userJson(r, r.user)));
    }

    private Object childInfo(Req r) {
        User u = users.get(r.i("child[owner_uid]", 0));
        if (u == null || !"child".equals(r.s("action"))) {
            return err(PARAM_ERROR, "bad child");
        }
        JsonObject c = obj("nick", r.s("child[nick]"), "gender", r.s("child[gender]"));
        if (!r.s("child[birthday]").isEmpty()) {
            c.addProperty("birthday", r.s("child[birthday]"));
        }
        updateChild(u, c);
        return ok(obj("child", u.child));
    }

    private void updateChild(User u, JsonObject c) {
        if (u.child == null) {
            // A child first set here gets the made-up uid 5000 plus the owner's uid; for example,
            // owner 7 gives child 5007.
            u.child = obj("uid", 5000 + u.uid, "nick", "", "gender", "", "birthday", 0);
        }
        for (String k : new String[]{"nick", "gender"}) {
            if (c.has(k) && !c.get(k).isJsonNull() && !"null".equals(c.get(k).getAsString())) {
                u.child.addProperty(k, c.get(k).getAsString());
            }
        }
        if (c.has("birthday")) {
            try {
                long b = Long.parseLong(c.get("birthday").getAsString());
                u.child.addProperty("birthday", b > 100000000000L ? b / 1000 : b);
            } catch (NumberFormatException ignored) {
                // a birthday that is no number keeps the old one
            }
        }
    }

    private Object sendVerifyCode(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("[0-9]{11}")) {
            return err(MOBILE_ERROR, "bad mobile");
        }
        User owner = byMobile(mobile);
        if ("reset".equals(r.s("scene")) && owner == null) {
            return err(MOBILE_NOT_EXIST, "mobile not exist");
        }
        if (!"reset".equals(r.s("scene")) && owner != null && owner != r.user) {
            return err(MOBILE_EXIST, "mobile exists");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        vcodes.put(mobile, new String[]{code, String.valueOf(now() + data.get("vcode_expire").getAsInt())});
        // the phone's SMS
        System.out.println("[sms] " + mobile + " " + code);
        return ok(obj("expiredtime", data.get("vcode_expire"), "coldtime", data.get("vcode_cold")));
    }

    private Object bindOrReset(Req r, boolean bind) {
        String mobile = r.s("mobile");
        if (!mobile.matches("[0-9]{11}")) {
            return err(MOBILE_ERROR, "bad mobile");
        }
        User owner = byMobile(mobile);
        if (bind && owner != null && owner != r.user) {
            return err(MOBILE_EXIST, "mobile exists");
        }
        if (!bind && owner == null) {
            return err(MOBILE_NOT_EXIST, "mobile not exist");
        }
        String[] v = vcodes.get(mobile);
        if (v == null || !v[0].equals(r.s("code")) || Long.parseLong(v[1]) < now()) {
            return err(VCODE_ERROR, "verify code error");
        }
        vcodes.remove(mobile);
        User u = bind ? r.user : owner;
        u.mobile = mobile;
        if (!r.s("bvs_set").isEmpty()) {
            u.pwd = r.s("bvs_set");
        }
        return ok(null);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ orders, VIP, paid albums

    private Order newOrder(int uid, String devcode) {
        Order o = new Order();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
        o.uid = uid;
        o.devcode = devcode;
        o.created = now();
        orders.put(o.no, o);
        lastOrderNo = o.no;
        return o;
    }

    /** A G0 VIP order of open_month months at the G0 price, or null for a month count without a price. */
    private Order g0VipOrder(Req r, int uid) {
        int months = r.i("open_month", 0);
        JsonElement price = data.getAsJsonObject("g0").getAsJsonObject("vip_prices").get(String.valueOf(months));
        if (price == null) {
            return null;
        }
        Order o = newOrder(uid, r.s("devcode"));
        o.days = months * 31;
        o.fee = price.getAsInt();
        return o;
    }

    private Object g1Order(Req r) {
        JsonObject attach;
        try {
            attach = r.s("attach").isEmpty() ? new JsonObject() : new JsonParser().parse(r.s("attach")).getAsJsonObject();
        } catch (RuntimeException e) {
            return err(PARAM_ERROR, "bad attach");
        }
        JsonObject product = find("vip_products", "prod_type", r.i("prod_type", -1));
        int albumId = attach.has("albumId") ? attach.get("albumId").getAsInt() : 0;
        if (product == null && album(albumId) == null) {
            return err(PARAM_ERROR, "unknown product");
        }
        Order o = newOrder(r.user.uid, r.s("devcode"));
        o.prodType = r.i("prod_type", 0);
        o.fee = r.i("total_fee", 0);
        o.attach = r.s("attach");
        if (albumId > 0) {
            o.albumId = albumId;
        } else {
            o.days = product.get("days").getAsInt();
        }
        return ok(obj("order_no", o.no, "code_url", r.base + "/pay/" + o.no, "attach", o.attach,
                "notify_url", r.base + "/pay/" + o.no, "total_fee", o.fee));
    }

    private Object g2Order(Req r) {
        String id = r.s("productId");
        JsonObject product = find("vip_products", "service_code", id);
        JsonObject course = find("courses", "product_id", id);
        if (product == null && course == null) {
            return err(PARAM_ERROR, "unknown product");
        }
        Order o = newOrder(r.user.uid, r.s("devcode"));
        o.fee = r.i("price", 0);
        if (product != null) {
            o.days = product.get("days").getAsInt();
            o.prodType = product.get("prod_type").getAsInt();
        } else {
            o.courseId = course.get("id").getAsInt();
        }
        String pay = r.base + "/pay/" + o.no;
        // The partner and key fields are the fixed text "stub", and every pay and notify URL is
        // this server's /pay/ page.
        JsonObject params = obj("prepayId", pay, "code_url", pay, "partnerId", "stub", "notifyUrl", pay, "notify_url", pay,
                "totalFee", yuan(o.fee), "total_fee", String.valueOf(o.fee), "partnerName", "stub", "prodName", r.s("orderDesc"),
                "order_no", o.no, "appPayKey", "stub", "validateType", "1", "attach", o.no, "appkey", "stub", "appSecret", "stub");
        return ok(obj("orderNumber", o.no, "payParams", params));
    }

    /** 20405 while unpaid; 0 once a test has called markPaid. */
    private Object queryOrder(Req r, String no) {
        Order o = orders.get(no);
        if (no.isEmpty()) {
            return err(PARAM_ERROR, "order_no missing");
        }
        if (o == null || o.uid != r.user.uid) {
            return err(NOT_FOUND, "order not found");
        }
        return o.paid ? ok(obj("order_no", o.no, "paid", "Y")) : err(ORDER_NOT_PAID, "order not paid");
    }

    /** VIP end time in seconds from paid VIP orders and VIP goods exchanged, each adding its days. */
    private long vipEnd(int uid) {
        List<long[]> grants = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.paid && o.uid == uid && o.days > 0) {
                grants.add(new long[]{o.paidAt, o.days});
            }
        }
        User u = users.get(uid);
        if (u != null) {
            for (JsonObject x : u.exchanges) {
                if ("vip".equals(str(x, "reward"))) {
                    grants.add(new long[]{x.get("time").getAsLong(), x.get("days").getAsLong()});
                }
            }
        }
        grants.sort((a, b) -> Long.compare(a[0], b[0]));
        long end = 0;
        for (long[] g : grants) {
            end = Math.max(end, g[0]) + g[1] * 86400;
        }
        return end;
    }

    /** Album id to the time it was paid, for a user (or, without one, a device). */
    private Map<Integer, Long> paidAlbums(int uid, String devcode) {
        Map<Integer, Long> paid = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (o.paid && o.albumId > 0 && (uid > 0 ? o.uid == uid : !devcode.isEmpty() && devcode.equals(o.devcode))) {
                paid.put(o.albumId, o.paidAt);
            }
        }
        User u = users.get(uid);
        if (u != null) {
            for (JsonObject x : u.exchanges) {
                if ("album".equals(str(x, "reward"))) {
                    paid.put(x.get("album_id").getAsInt(), x.get("time").getAsLong());
                }
            }
        }
        return paid;
    }

    private Object paidAlbums(Req r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> e : paidAlbums(r.user != null ? r.user.uid : r.i("uid", 0), r.s("devcode")).entrySet()) {
            JsonObject a = album(e.getKey());
            // Every paid album shows a term of 366 days from its payment and prod_type 101,
            // whatever was bought.
            long end = e.getValue() + 366L * 86400;
            list.add(obj("albumId", e.getKey(), "title", a.get("title"), "cover", img(r, "album/" + e.getKey()),
                    "cover_vert", img(r, "album/vert" + e.getKey()), "desc", a.get("desc"), "prod_type", "101",
                    "end_time", String.valueOf(end), "end_time_fmt", day(end)));
        }
        if (r.user == null) {
            return ok(list);
        }
        return ok(obj("data", page(list, r.i("page", 1), r.i("cnt", 48)), "total", list.size()));
    }

    private JsonObject activity(Req r, JsonObject a) {
        return obj("id", a.get("id"), "title", a.get("title"), "vipProdType", a.get("prod_type"),
                "qcodeUrl", img(r, "activity/qr" + a.get("id")), "coverLargeUrl", img(r, "activity/" + a.get("id")));
    }

    /** Campaigns the user took part in: paid orders reported with an attendAct attach. */
    private Object attended(Req r) {
        JsonArray list = new JsonArray();
        for (Order o : orders.values()) {
            if (!o.paid || o.report.isEmpty()) {
                continue;
            }
            try {
                JsonObject at = new JsonParser().parse(o.report).getAsJsonObject();
                JsonObject act = find("activities", "id", at.get("aid").getAsInt());
                if ("attendAct".equals(str(at, "type")) && at.get("uid").getAsInt() == r.user.uid && act != null) {
                    list.add(activity(r, act));
                }
            } catch (RuntimeException ignored) {
                // a report attach that is no campaign is not listed
            }
        }
        return ok(obj("data", page(list, r.i("page", 1), r.i("cnt", 64)), "total", list.size()));
    }

    // ------------------------------------------------------------------ gold market, tasks

    private Object tasks(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            int id = t.get("taskid").getAsInt();
            int status = r.user.tasks.getOrDefault(id, 0);
            if ("vip".equals(str(t, "act"))) {
                for (Order o : orders.values()) {
                    if (o.paid && o.uid == r.user.uid && o.prodType == t.get("prod_type").getAsInt()) {
                        status = 1;
                    }
                }
            }
            String url = "beva://task?act=" + str(t, "act") + ("vip".equals(str(t, "act")) ? "&prod_type=" + t.get("prod_type") : "");
            int achievers = 0;
            for (User u : users.values()) {
                achievers += u.tasks.getOrDefault(id, 0) == 1 ? 1 : 0;
            }
            // applicants is filled with the same count as achievers; no separate count of users
            // who applied is kept.
            list.add(obj("taskid", id, "name", t.get("name"), "description", t.get("description"), "icon", img(r, "task/" + id),
                    "url", url, "url_apply", r.base + "/erge/api/task_apply", "applicants", achievers, "achievers", achievers,
                    "limits", t.get("limits"), "reward", String.valueOf(t.get("reward").getAsInt()),
                    "reward_info", obj("credits1", t.get("reward"), "credits2", 0, "credits3", 0), "mytask", obj("status", status)));
        }
        return ok(list);
    }

    private Object taskStep(Req r) {
        JsonObject t = find("tasks", "taskid", r.i("taskid", 0));
        if (t == null) {
            return err(PARAM_ERROR, "unknown task");
        }
        int id = t.get("taskid").getAsInt();
        int earned = 0;
        if ("finish".equals(r.s("step")) && r.user.tasks.getOrDefault(id, 0) != 1) {
            r.user.tasks.put(id, 1);
            earned = t.get("reward").getAsInt();
            r.user.credits1 += earned;
        } else if ("apply".equals(r.s("step"))) {
            r.user.tasks.putIfAbsent(id, 0);
        } else if (!"finish".equals(r.s("step"))) {
            return err(PARAM_ERROR, "bad step");
        }
        // the app reads the credits this step earned, not the balance
        return ok(obj("credits", earned, "credits1", earned, "credits2", 0, "credits3", 0));
    }

    private Object goods(Req r) {
        User u = users.get(r.i("uid", 0));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            int id = g.get("id").getAsInt();
            int left = stock.get(id);
            if (u != null) {
                left = Math.min(left, g.get("limit").getAsInt() - exchanged(u, id));
            }
            list.add(obj("id", id, "title", g.get("title"), "type", g.get("type"), "gold", g.get("gold"),
                    "discount", g.get("discount"), "img_large", img(r, "goods/" + id), "days", g.has("days") ? g.get("days") : 0,
                    "album_id", g.has("album_id") ? g.get("album_id") : 0, "op_api", r.base + "/erge/api/mkt_exchange",
                    "remainCount", Math.max(0, left)));
        }
        return ok(list);
    }

    private static int exchanged(User u, int goodsId) {
        int n = 0;
        for (JsonObject x : u.exchanges) {
            n += x.get("goods_id").getAsInt() == goodsId ? 1 : 0;
        }
        return n;
    }

    private Object exchange(Req r) {
        JsonObject g = find("goods", "id", r.i("goods_id", 0));
        if (g == null) {
            return err(PARAM_ERROR, "unknown goods");
        }
        int id = g.get("id").getAsInt(), gold = g.get("gold").getAsInt();
        String reward = str(g, "reward");
        if (exchanged(r.user, id) >= g.get("limit").getAsInt()) {
            return err(EXCHANGE_TIMES, "exchange limit reached");
        }
        if (stock.get(id) <= 0) {
            return err(EXCHANGE_NO_STOCK, "no stock");
        }
        if (r.user.credits1 < gold) {
            return err(EXCHANGE_NO_GOLD, "not enough gold");
        }
        if ("album".equals(reward) && paidAlbums(r.user.uid, "").containsKey(g.get("album_id").getAsInt())) {
            return err(EXCHANGE_PAID, "album already paid");
        }
        String addr = "";
        if (g.get("type").getAsInt() == 2) {
            JsonObject address = null;
            try {
                int addrId = new JsonParser().parse(r.s("attach")).getAsJsonObject().get("addr_id").getAsInt();
                for (JsonObject a : r.user.addresses) {
                    address = a.get("id").getAsInt() == addrId ? a : address;
                }
            } catch (RuntimeException ignored) {
                // no address given
            }
            if (address == null) {
                return err(PARAM_ERROR, "address missing");
            }
            addr = str(address, "name") + " " + str(address, "province_name") + str(address, "city_name")
                    + str(address, "county_name") + str(address, "street");
        }
        r.user.credits1 -= gold;
        stock.put(id, stock.get(id) - 1);
        r.user.exchanges.add(obj("goods_id", id, "reward", reward, "time", now(), "days", g.has("days") ? g.get("days") : 0,
                "album_id", g.has("album_id") ? g.get("album_id") : 0, "goods_title", g.get("title"),
                "goods_img_large", img(r, "goods/" + id), "goods_gold", gold, "goods_type", g.get("type"),
                "goods_send", g.get("type").getAsInt() == 2 ? "待发货 " + addr : "已发放",
                "goods_money", g.has("money") ? g.get("money") : 0, "ctime", day(now()), "goods_description", g.get("title")));
        return ok(obj("type", reward, "days", g.has("days") ? g.get("days") : 0, "album_id", g.has("album_id") ? g.get("album_id") : 0));
    }

    private Object setAddress(Req r) {
        JsonObject a;
        try {
            a = new JsonParser().parse(r.s("info")).getAsJsonObject();
        } catch (RuntimeException e) {
            return err(PARAM_ERROR, "bad info");
        }
        int id = a.has("id") ? a.get("id").getAsInt() : 0;
        a.addProperty("uid", r.user.uid);
        List<JsonObject> list = r.user.addresses;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").getAsInt() == id) {
                list.set(i, a);
                return ok(id);
            }
        }
        id = r.user.uid * 100 + list.size() + 1;
        a.addProperty("id", id);
        list.add(a);
        return ok(id);
    }

    // ------------------------------------------------------------------ favourites sync

    private Object sync(Req r) {
        int rtype = r.i("rtype", 0);
        if ((rtype != 1 && rtype != 2) || !(r.s("op").equals("add") || r.s("op").equals("del"))) {
            return err(PARAM_ERROR, "bad rtype or op");
        }
        LinkedHashSet<Integer> favs = r.user.favs.computeIfAbsent(rtype, k -> new LinkedHashSet<>());
        int n = 0;
        for (String id : r.s("rid").split(",")) {
            try {
                int i = Integer.parseInt(id.trim());
                if (r.s("op").equals("add") && (rtype == 1 ? video(i) : album(i)) != null) {
                    favs.remove(i);
                    favs.add(i);
                    n++;
                } else if (r.s("op").equals("del") && favs.remove(i)) {
                    n++;
                }
            } catch (NumberFormatException ignored) {
                // an id that is no number changes nothing
            }
        }
        return ok(obj("affectedRow", String.valueOf(n), "ids", r.s("rid"), "op", r.s("op")));
    }

    private Object syncInfo(Req r) {
        int rtype = r.i("rtype", 0);
        List<Integer> ids = new ArrayList<>(r.user.favs.getOrDefault(rtype, new LinkedHashSet<>()));
        Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (int id : ids) {
            list.add(rtype == 1 ? g1Video(r, video(id)) : g1Album(r, album(id), 1, 64));
        }
        return ok(obj("records", page(list, r.i("page", 1), r.i("page_size", 64)), "metadata", obj("count", list.size())));
    }

    // ------------------------------------------------------------------ G2 content

    private Object g2Node(Req r) {
        int id = Integer.parseInt(r.rest);
        JsonObject page = find("pages", "id", id);
        if (page != null) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("rows")) {
                JsonObject row = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement ref : row.getAsJsonArray("items")) {
                    items.add(obj("node_object_data", node(r, ref.getAsString()), "rankPosition", items.size() + 1));
                }
                rows.add(obj("node_object_data", obj("title", row.get("title"), "show_type", row.get("show_type"),
                        "extend_extra", obj("tv_show_content_title", 1, "tv_special_area_header_image", img(r, "row/" + rows.size()))),
                        "node_relation_children", items));
            }
            return ok(obj("node_object_data", obj("id", id, "title", page.get("title")), "node_relation_children", rows));
        }
        JsonObject topic = find("topics", "id", id);
        if (topic != null) {
            JsonArray items = new JsonArray();
            for (JsonElement a : topic.getAsJsonArray("albums")) {
                items.add(obj("node_object_data", node(r, "album:" + a.getAsInt())));
            }
            return ok(obj("node_object_data", obj("id", id, "title", topic.get("title"),
                    "extend_extra", obj("tv_topic_header_image", img(r, "topic/" + id))), "node_relation_children", items));
        }
        JsonObject cat = find("categories", "id", id);
        if (cat == null) {
            return err(NOT_FOUND, "node not found");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement g : cat.getAsJsonArray("filter")) {
            for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = it.getAsJsonObject();
                JsonArray albums = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("albums")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("cat").getAsInt() == id && str(item, "value").equals(str(a.getAsJsonObject("f"), str(g.getAsJsonObject(), "id")))) {
                        albums.add(obj("node_object_data", node(r, "album:" + a.get("id"))));
                    }
                }
                groups.add(obj("node_object_data", obj("id", item.get("id"), "title", item.get("title")), "node_relation_children", albums));
            }
        }
        return ok(obj("node_object_data", obj("id", id, "title", cat.get("title")), "node_relation_children", groups));
    }

    /** G2 node data for a reference ("album:101", "video:1001", "course:301", "category:1", "topic:401"). */
    private JsonObject node(Req r, String ref) {
        String[] t = ref.split(":", 2);
        int id = Integer.parseInt(t[1]);
        JsonObject n = obj("id", id, "item_id", id, "extend_schema", g2Link(ref), "picture_hori", img(r, t[0] + "/" + id),
                "picture_vert", img(r, t[0] + "/vert" + id));
        switch (t[0]) {
            case "album": {
                JsonObject a = album(id);
                n.add("title", a.get("title"));
                n.add("description", a.get("desc"));
                n.add("charge_pattern", a.get("paid"));
                n.addProperty("obj_class", "CmsVideoAlbum");
                n.add("extend_extra", obj("detail_introduction", a.get("desc")));
                break;
            }
            case "video": {
                JsonObject v = video(id);
                n.add("title", v.get("title"));
                n.add("description", album(v.get("album").getAsInt()).get("title"));
                n.add("charge_pattern", album(v.get("album").getAsInt()).get("paid"));
                n.addProperty("res_identifier", vu(v));
                n.addProperty("obj_class", "CmsVideo");
                break;
            }
            case "course": {
                JsonObject c = find("courses", "id", id);
                for (String k : new String[]{"title", "description", "charge_pattern", "price", "original_price", "product_id"}) {
                    n.add(k, c.get(k));
                }
                n.addProperty("obj_class", "CmsVideoCourse");
                n.add("extend_extra", obj("description", c.get("description"), "tags", new JsonArray()));
                break;
            }
            case "category": {
                JsonObject cat = find("categories", "id", id);
                n.add("title", cat.get("title"));
                n.add("description", cat.get("title"));
                break;
            }
            default: {
                JsonObject topic = find("topics", "id", id);
                n.add("title", topic.get("title"));
                n.add("description", topic.get("title"));
                n.add("extend_extra", obj("tv_topic_header_image", img(r, "topic/" + id)));
            }
        }
        return n;
    }

    private JsonObject courseJson(Req r, JsonObject c) {
        JsonArray videos = new JsonArray();
        for (JsonElement v : c.getAsJsonArray("videos")) {
            videos.add(obj("node_object_data", node(r, "video:" + v.getAsInt())));
        }
        return obj("node_object_name", "CmsVideoCourse", "node_object_data", node(r, "course:" + c.get("id").getAsInt()),
                "node_relation_children", videos);
    }

    private Object g2Search(Req r) {
        String kw = r.s("keywords").isEmpty() ? r.s("keyword") : r.s("keywords");
        JsonArray list = new JsonArray();
        for (String kind : new String[]{"album", "course", "video"}) {
            for (JsonElement e : data.getAsJsonArray(kind + "s")) {
                JsonObject o = e.getAsJsonObject();
                if (!kw.isEmpty() && str(o, "title").contains(kw)) {
                    list.add(obj("node_object_data", node(r, kind + ":" + o.get("id").getAsInt())));
                }
            }
        }
        int size = r.i("count", r.i("page_size", 20));
        return ok(obj("node_relation_children", page(list, r.i("page", 1), size), "total", list.size()));
    }

    // ------------------------------------------------------------------ G0 lists

    private JsonObject g0Playlist(int id) {
        for (JsonElement e : data.getAsJsonObject("g0").getAsJsonArray("playlists")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject g0Video(Req r, JsonObject v) {
        int id = v.get("id").getAsInt();
        String url = r.base + "/media/" + vu(v) + "/normal.mp4";
        // fee_type 1 plays free; any other value needs a VIP
        return obj("id", id, "name", v.get("title"), "fee_type", album(v.get("album").getAsInt()).get("paid").getAsInt() >= 2 ? 0 : 1,
                "hot", id % 2 == 0, "isnew", id % 2 == 1, "icon_140x105", obj("url", img(r, "g0video/" + id)),
                "mp4_720p", obj("url", url, "bcsurl", url));
    }

    private JsonObject g0Recommend(Req r, JsonObject b) {
        String href = b.has("page") ? r.base + "/h5/" + str(b, "page") + ".html" : "";
        return obj("recommend_type", b.get("recommend_type"), "recommend_title", b.get("recommend_title"),
                "recommend_href", href, "recommend_pic", img(r, "banner/" + b.get("recommend_title").getAsString().hashCode()),
                "item_info", obj("id", b.has("video") ? b.get("video") : 0, "playlist_id", b.has("playlist_id") ? b.get("playlist_id") : 0));
    }

    // ------------------------------------------------------------------ files

    /** Generated files, built once per name: the apks and the skin zips. */
    private byte[] file(String name) throws IOException {
        byte[] b = fileCache.get(name);
        if (b == null) {
            Map<String, byte[]> entries = new LinkedHashMap<>();
            if (name.startsWith("skin/")) {
                JsonObject s = find("skins", "id", Integer.parseInt(name.replaceAll("\\D", "")));
                JsonArray rgb = s.getAsJsonArray("rgb");
                StringBuilder props = new StringBuilder();
                int shade = 0;
                for (String key : new String[]{"ic_home_bg", "ic_category_bg", "ic_album_detail_bg", "ic_exit_dialog_bg"}) {
                    byte[] png = png(64, 36, (Math.min(255, rgb.get(0).getAsInt() + shade) << 16)
                            | (rgb.get(1).getAsInt() << 8) | rgb.get(2).getAsInt());
                    entries.put(key + ".png", png);
                    props.append(key).append(".png=").append(png.length).append('\n');
                    shade += 24;
                }
                entries.put("skinfile.properties", bytes(props.toString()));
            } else {
                entries.put("README", bytes("Stand-in package " + name + " served by stubserver; not an installable app."));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    ZipEntry z = new ZipEntry(e.getKey());
                    z.setTime(946684800000L);
                    zip.putNextEntry(z);
                    zip.write(e.getValue());
                    zip.closeEntry();
                }
            }
            b = out.toByteArray();
            fileCache.put(name, b);
        }
        return b;
    }

    /** A small play file: an MP4 "ftyp" box and filler; the player under Robolectric does not decode it. */
    private static byte[] media(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        byte[] filler = bytes("stubserver media " + name);
        out.write(new byte[]{0, 0, 0, (byte) (8 + filler.length), 'f', 'r', 'e', 'e'}, 0, 8);
        out.write(filler, 0, filler.length);
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        int n = body.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(body, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    private static int color(String key) {
        int h = key.hashCode();
        return 0x404040 | (h & 0xBFBFBF);
    }

    private static Resp html(String title, String text) {
        return new Resp(200, "text/html; charset=utf-8", bytes("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p><p>stubserver</p></body></html>"));
    }

    // ------------------------------------------------------------------ data and helpers

    private static JsonObject loadData() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            String text;
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                File f = new File("stubs/stubserver/data.json");
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubserver data.json not found", e);
        }
    }

    private JsonObject album(int id) {
        return find("albums", "id", id);
    }

    private JsonObject video(int id) {
        return find("videos", "id", id);
    }

    private JsonObject videoByVu(String vu) {
        return vu.startsWith("v") && vu.substring(1).matches("\\d+") ? video(Integer.parseInt(vu.substring(1))) : null;
    }

    private static String vu(JsonObject v) {
        return "v" + v.get("id").getAsInt();
    }

    /** The first entry of a data list whose field equals the value (numbers and strings alike). */
    private JsonObject find(String list, String field, Object value) {
        return find(data.getAsJsonArray(list), field, value);
    }

    private static JsonObject find(JsonArray list, String field, Object value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** One page (from 1) of a list. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * Math.max(1, size));
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private String img(Req r, String name) {
        return r.base + "/img/" + name + ".png";
    }

    static JsonObject ok(Object data) {
        return obj("errorCode", 0, "message", "success", "data", data);
    }

    static Resp err(int code, String message) {
        return new Resp(200, "application/json; charset=utf-8", bytes(obj("errorCode", code, "message", message).toString()));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            a.add(json(i));
        }
        return a;
    }

    private static JsonElement json(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v);
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String yuan(int fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
