/*
 * Each request is routed by its exact path. Unlike a real pay service, which keeps its orders,
 * this one holds the orders made by createorderid or order/product only in this process's memory.
 * They are numbered LE0000000001 onward by one counter shared by both paths, and are lost, with
 * the numbering starting over, when the server stops.
 */
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the Letv TVOS pay SDK's servers, the pay API under /hades/api and the game-center
 * mall under /api/mall, as far as the SDK's two screens (PayHomeActivity, VipChooseActivity) ask
 * them. Answers are {"errorCode", "message", "data"}, errorCode "" on success. Orders are made
 * unpaid and stay unpaid: a QR order waits for a scan that never comes, the accounts here hold no
 * Letv coins, and no prepaid card is known.
 */
public class LetvPayServer implements HttpHandler {

    /** The member products: sku, name, price in yuan. */
    private static final Object[][] VIPS = {
            {"vip_month", "VIP月卡", 19.9},
            {"vip_quarter", "VIP季卡", 49.9},
            {"vip_year", "VIP年卡", 168.0},
    };
    /** The payment types: channelCode, typeCode, name. */
    private static final String[][] PAYMENTS = {
            {"WX_NATIVE", "WX", "微信支付"},
            {"ALI_CLIENT", "ALI", "支付宝"},
            {"VIRTUAL_CURRENCY", "LECOIN", "乐币"},
            {"SZF_CARD", "CARD", "充值卡"},
    };
    /** Every box is of the one TV class this stand-in knows. */
    private static final String TV_CLAZZ = "default";

    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private int orderCount;

    public void register(HttpServer server) {
        server.createContext("/hades/api/", this);
        server.createContext("/api/mall/", this);
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            Map<String, String> p = VendorExchange.params(exchange);
            String path = exchange.getRequestURI().getPath();
            switch (path) {
                case "/api/mall/gametv/gettvclazz":
                    ok(exchange, TV_CLAZZ);
                    break;
                case "/hades/api/paymentTypes/v3":
                case "/api/mall/hades/paymentTypes/v3":
                    paymentTypes(exchange, p);
                    break;
                case "/api/mall/sku/typelist/MEMBER":
                    vipList(exchange);
                    break;
                case "/api/mall/order/member/createorderid":
                    createVipOrder(exchange, p);
                    break;
                case "/hades/api/order/product":
                    pay(exchange, p);
                    break;
                case "/hades/api/order/status":
                    status(exchange, p);
                    break;
                case "/hades/api/getUserCoin":
                    if (empty(p.get("username"))) {
                        fail(exchange, "401.error", "用户授权失败");
                    } else {
                        ok(exchange, 0L);
                    }
                    break;
                default:
                    VendorExchange.send(exchange, 404, answer("404", "not found", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private void paymentTypes(HttpExchange exchange, Map<String, String> p) throws Exception {
        if (vip(p.get("sku")) == null) {
            fail(exchange, "sku.error", "无效sku");
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < PAYMENTS.length; i++) {
            if ("VIRTUAL_CURRENCY".equals(PAYMENTS[i][0]) && "false".equals(p.get("coinEnable"))) {
                continue;
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("id", i + 1);
            payment.put("channelCode", PAYMENTS[i][0]);
            payment.put("typeCode", PAYMENTS[i][1]);
            payment.put("name", PAYMENTS[i][2]);
            payment.put("sort", i);
            list.add(payment);
        }
        ok(exchange, list);
    }

    private void vipList(HttpExchange exchange) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] vip : VIPS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("sku", vip[0]);
            item.put("name", vip[1]);
            item.put("amount", vip[2]);
            list.add(item);
        }
        ok(exchange, list);
    }

    private void createVipOrder(HttpExchange exchange, Map<String, String> p) throws Exception {
        Object[] vip = vip(p.get("sku"));
        if (empty(p.get("username")) || empty(p.get("accessToken"))) {
            fail(exchange, "401.error", "用户授权失败");
        } else if (vip == null) {
            fail(exchange, "sku.error", "无效sku");
        } else if (!String.valueOf(vip[2]).equals(p.get("totalPrice"))) {
            fail(exchange, "invalid.price", "price参数非法");
        } else {
            ok(exchange, newOrder(p.get("sku"), p.get("username")).get("orderNumber"));
        }
    }

    private void pay(HttpExchange exchange, Map<String, String> p) throws Exception {
        String channel = p.get("paymentChannelCode");
        Map<String, Object> order;
        synchronized (orders) {
            order = empty(p.get("orderNumber")) ? null : orders.get(p.get("orderNumber"));
        }
        if (vip(p.get("sku")) == null) {
            fail(exchange, "sku.error", "无效sku");
        } else if (!empty(p.get("orderNumber")) && order == null) {
            fail(exchange, "not.found.order", "找不到订单");
        } else if (payment(channel) == null) {
            fail(exchange, "invalid.payment", "支付方式不支持");
        } else if ("VIRTUAL_CURRENCY".equals(channel)) {
            fail(exchange, "87", "余额不足");
        } else if ("SZF_CARD".equals(channel)) {
            fail(exchange, "999", "充值卡无效");
        } else {
            if (order == null) {
                order = newOrder(p.get("sku"), p.get("username"));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderNumber", order.get("orderNumber"));
            // The payUrl leads back to this server's own order-status answer, not to a payment
            // page, so following it only returns the unpaid order as JSON and pays nothing.
            data.put("payUrl", "http://" + host + "/hades/api/order/status?orderNumber=" + order.get("orderNumber"));
            ok(exchange, data);
        }
    }

    private void status(HttpExchange exchange, Map<String, String> p) throws Exception {
        Map<String, Object> order;
        synchronized (orders) {
            order = orders.get(p.get("orderNumber"));
        }
        if (order == null) {
            fail(exchange, "not.found.order", "找不到订单");
        } else {
            ok(exchange, order);
        }
    }

    private Map<String, Object> newOrder(String sku, String username) {
        Map<String, Object> order = new LinkedHashMap<>();
        synchronized (orders) {
            order.put("orderNumber", String.format("LE%010d", ++orderCount));
            order.put("sku", sku);
            order.put("username", username);
            order.put("status", "UNPAID");
            orders.put((String) order.get("orderNumber"), order);
        }
        return order;
    }

    private static Object[] vip(String sku) {
        for (Object[] vip : VIPS) {
            if (vip[0].equals(sku)) {
                return vip;
            }
        }
        return null;
    }

    private static String[] payment(String channel) {
        for (String[] payment : PAYMENTS) {
            if (payment[0].equals(channel)) {
                return payment;
            }
        }
        return null;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, Object> answer(String errorCode, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", errorCode);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static void ok(HttpExchange exchange, Object data) throws Exception {
        VendorExchange.send(exchange, 200, answer("", "", data));
    }

    private static void fail(HttpExchange exchange, String errorCode, String message) throws Exception {
        VendorExchange.send(exchange, 200, answer(errorCode, message, null));
    }
}
