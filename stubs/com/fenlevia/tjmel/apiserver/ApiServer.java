// Stand-in for the app's API server: serves the endpoints of TjmelApiInterface from catalogue.json
// and an in-memory state, on the JDK's com.sun.net.httpserver.
package com.fenlevia.tjmel.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Routes /api/... to Store, /images/NAME.png to a solid-colour PNG and /vat/ID to an order's VAT
 * invoice page. Answers are JSON; errors are a non-2xx status with {"message": "..."}.
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        store = new Store("http://127.0.0.1:" + port);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        addRoutes();
    }

    /** Runs the server alone: the port is args[0], 8085 by default (the app's base URL). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        start(port);
        System.out.println("API server stand-in at http://127.0.0.1:" + port + "/api/");
    }

    public static ApiServer start(int port) {
        try {
            ApiServer apiServer = new ApiServer(port);
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Back to the catalogue: seeded users only, no codes, reservations, orders or payments. */
    public void reset() {
        store.reset();
    }

    /**
     * Adds an item to one of the catalogue's lists ("services", "offers", "rates", ...) until the
     * next reset: JSON text with the catalogue's keys, "{base}" standing for this server.
     */
    public void addToCatalogue(String list, String json) {
        synchronized (store) {
            store.add(list, json);
        }
    }

    /** The last sign-in code sent to this mobile number, or null. */
    public static String lastCode(String mobile) {
        return Store.lastCode(mobile);
    }

    private void addRoutes() {
        route("GET", "home", store::home);
        route("GET", "search", store::search);
        route("POST", "login/otp/send", store::loginSend);
        route("POST", "register/otp/send", store::registerSend);
        route("POST", "user/otp/verify", store::verify);
        route("GET", "reserve/{id}/save", store::saveReservation);
        route("POST", "reserve/{id}/cancel", store::cancelReservation);
        route("GET", "reserve/{id}/wallet/pay", store::payFromWallet);
        route("POST", "payment/checkout", store::checkout);
        route("POST", "payment/checkout/status", store::checkoutStatus);
        route("GET", "offer/location", r -> store.offers(r, "location"));
        route("GET", "offer/price", r -> store.offers(r, "price"));
        route("POST", "clinic/application", store::clinicApplication);
        route("GET", "clinic/location", store::clinicsByLocation);
        route("GET", "clinic/rating", store::clinicsByRating);
        route("GET", "clinic/{id}", store::clinicDetails);
        route("GET", "clinic/{id}/offers", r -> store.clinicPage(r, "offers", null));
        route("GET", "clinic/{id}/services", r -> store.clinicPage(r, "services", null));
        route("GET", "clinic/{id}/rates", r -> store.rates(r, "clinic_id"));
        route("GET", "product/prices/refresh", store::productPrices);
        route("GET", "favorite", store::favourites);
        route("DELETE", "user/address/{id}", store::deleteAddress);
        route("POST", "user/address/{id}/current", store::makeAddressCurrent);
        route("POST", "favorite", r -> store.favourite(r, "clinic", "clinic_id", true));
        route("POST", "favorite/remove", r -> store.favourite(r, "clinic", "clinic_id", false));
        route("POST", "favorite/product", r -> store.favourite(r, "product", "product_id", true));
        route("POST", "favorite/product/remove", r -> store.favourite(r, "product", "product_id", false));
        route("POST", "favorite/offer", r -> store.favourite(r, "offer", "offer_id", true));
        route("POST", "favorite/offer/remove", r -> store.favourite(r, "offer", "offer_id", false));
        route("POST", "user", store::updateProfile);
        route("GET", "offer/{id}", store::offerDetails);
        route("GET", "service/{id}/appointments", r -> store.appointments(r, "service"));
        route("GET", "offer/{id}/appointments", r -> store.appointments(r, "offer"));
        route("POST", "clinic/{clinic_id}/offer/{id}/reserve", r -> store.reserve(r, "offer"));
        route("POST", "clinic/{clinic_id}/service/{id}/reserve", r -> store.reserve(r, "service"));
        route("POST", "user/address", store::addAddress);
        route("GET", "user/address", store::addresses);
        route("GET", "user/wallet", store::wallet);
        route("POST", "friend/store", store::addFriend);
        route("POST", "order/store", store::storeOrder);
        route("GET", "order", store::orders);
        route("GET", "user/reservations", store::reservations);
        route("GET", "setting/sections", store::sections);
        route("GET", "setting", store::settings);
        route("GET", "setting/about_us", r -> store.page("about_us"));
        route("GET", "setting/agreement", r -> store.page("agreement"));
        route("GET", "setting/advertisements", store::advertisements);
        route("GET", "setting/delivery-value", store::deliveryValue);
        route("GET", "product", store::products);
        route("GET", "product/search", store::searchProducts);
        route("GET", "product/{id}/show", store::productDetails);
        route("GET", "product/{id}/rates", r -> store.rates(r, "product_id"));
        route("GET", "coupon/{code}/show", store::coupon);
        route("GET", "offer/clinic/{id}/search", r -> store.clinicPage(r, "offers", r.get("q")));
        route("GET", "service/clinic/{id}/search", r -> store.clinicPage(r, "services", r.get("q")));
    }

    private void route(String method, String template, Handler handler) {
        // Path values are whole segments; {code} takes any text, every other name digits only, so
        // "offer/location" never matches "offer/{id}".
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, m.group(1).equals("code") ? "([^/]+)" : "(\\\\d+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path.substring(8, path.length() - 4)));
            } else if (path.matches("/vat/\\d+")) {
                String html;
                synchronized (store) {
                    html = store.vatPage(Integer.parseInt(path.substring(5)));
                }
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                api(exchange, path.substring(5));
            } else {
                send(exchange, 404, "application/json", json(error("Not found")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", json(error(String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String rawPath) throws IOException {
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(rawPath);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Request request = new Request();
            for (int i = 0; i < route.names.size(); i++) {
                request.path.put(route.names.get(i), decode(m.group(i + 1)));
            }
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), request.params);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Object answer;
            int status = 200;
            synchronized (store) {
                request.user = store.userForToken(auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null);
                try {
                    answer = route.handler.handle(request);
                } catch (ApiError e) {
                    status = e.status;
                    answer = error(e.getMessage());
                }
            }
            send(exchange, status, "application/json; charset=utf-8", json(answer));
            return;
        }
        send(exchange, pathKnown ? 405 : 404, "application/json; charset=utf-8",
                json(error(pathKnown ? "Method not allowed" : "Not found")));
    }

    private static void parse(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static byte[] json(Object answer) {
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    /** A 64x64 PNG of one colour, taken from the name, so each name gets its own colour. */
    static synchronized byte[] image(String name) throws IOException {
        byte[] png = IMAGES.get(name);
        if (png == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            float hue = (name.hashCode() & 0xffff) / 65536f;
            int rgb = Color.HSBtoRGB(hue, 0.55f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            IMAGES.put(name, png);
        }
        return png;
    }

    interface Handler {
        Object handle(Request request);
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {
    }

    /** One call: path values, query and form fields (repeated keys keep every value), the caller. */
    static final class Request {
        final Map<String, String> path = new HashMap<>();
        final Map<String, List<String>> params = new HashMap<>();
        Store.User user;

        String get(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String key) {
            return params.getOrDefault(key, new ArrayList<>());
        }

        int getInt(String key, int otherwise) {
            String value = get(key);
            try {
                return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        int id(String name) {
            return Integer.parseInt(path.get(name));
        }

        Store.User needUser() {
            if (user == null) {
                throw new ApiError(401, "Unauthenticated.");
            }
            return user;
        }
    }

    /** An answer of status with {"message": message}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
