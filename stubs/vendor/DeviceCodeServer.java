package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the DravaZo device-code server (GET /device/code.json?mac=..&sn=.., asked by
 * com.dravazo.devicesinfo.services.DevicesInfoService): each box, known by its MAC and serial number,
 * is given a device code of its own on first asking and the same code after.
 */
public class DeviceCodeServer implements HttpHandler {

    public static final String PATH = "/device/code.json";

    private final Map<String, String> codes = new LinkedHashMap<>();

    public void register(HttpServer server) {
        server.createContext(PATH, this);
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                VendorExchange.send(exchange, 404, Map.of("message", "not found"));
                return;
            }
            Map<String, String> params = VendorExchange.params(exchange);
            String box = params.getOrDefault("mac", "") + "/" + params.getOrDefault("sn", "");
            String code;
            synchronized (codes) {
                code = codes.get(box);
                if (code == null) {
                    code = String.format("DZ%08d", codes.size() + 1);
                    codes.put(box, code);
                }
            }
            VendorExchange.send(exchange, 200, Map.of("devicesCode", code));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}
