// Stand-in for the app's API server: its state (catalogue, users, sign-in codes, favourites,
// reservations, orders, payments) and the answer of every endpoint, computed from that state.
package com.fenlevia.tjmel.apiserver;

import com.fenlevia.tjmel.apiserver.ApiServer.ApiError;
import com.fenlevia.tjmel.apiserver.ApiServer.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.oppwa.mobile.connect.provider.PaymentRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Everything is kept in memory and rebuilt from catalogue.json by reset(). Seeded user (the
 * catalogue's "users"): id 1, mobile 0500000001, "سارة أحمد", one current address in Riyadh
 * ("24.7136,46.6753"), wallet 500. Callers hold the Store's lock (ApiServer synchronizes on it).
 */
final class Store {

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static final String[] DAY_NAMES = {"الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت", "الأحد"};
    private static final String NO_SLOT = "لا يوجد موعد متاح";
    private static final String[] CLINIC_KEYS = {"id", "name_ar", "phone", "full_address_ar", "longitude", "latitude", "logo",
            "user_id", "rating", "city_name", "city_district", "location_on_map", "district_name"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final Comparator<JsonObject> NEAREST = Comparator.comparingDouble(c -> c.get("distance").getAsDouble());
    private static final int AWAITING = 0, PAID = 1, CANCELLED = 2;

    private final String base;
    private final Random random = new Random();
    private JsonObject catalogue;
    private JsonObject settings;
    private int sequence;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> pendingNames = new HashMap<>();
    private final List<Reservation> reservations = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<Integer, JsonObject> friends = new HashMap<>();
    private final Set<String> checkouts = new HashSet<>();
    private final List<JsonObject> clinicApplications = new ArrayList<>();

    Store(String base) {
        this.base = base;
        reset();
    }

    /** The code last sent to this number, until it is used. */
    static String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("catalogue.json")) {
            catalogue = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        settings = catalogue.getAsJsonObject("settings");
        sequence = 100;
        users.clear();
        tokens.clear();
        pendingNames.clear();
        reservations.clear();
        orders.clear();
        friends.clear();
        checkouts.clear();
        clinicApplications.clear();
        CODES.clear();
        for (JsonObject seed : list("users")) {
            User user = new User(num(seed, "id"), str(seed, "name"), str(seed, "mobile"));
            user.wallet = num(seed, "wallet");
            list(seed.getAsJsonArray("addresses")).forEach(a -> user.addresses.add(a.deepCopy()));
            users.put(user.id, user);
        }
    }

    void add(String key, String json) {
        catalogue.getAsJsonArray(key).add(JsonParser.parseString(json.replace("{base}", base)));
    }

    User userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- Sign-in ----

    Object loginSend(Request r) {
        String mobile = r.get("mobile");
        check(userByMobile(mobile) != null || pendingNames.containsKey(mobile), 422, "رقم الجوال غير مسجل، يرجى إنشاء حساب جديد");
        return sendCode(mobile);
    }

    Object registerSend(Request r) {
        String mobile = r.get("mobile");
        check(mobile != null && !mobile.isEmpty() && userByMobile(mobile) == null, 422, "رقم الجوال مسجل مسبقا، يرجى تسجيل الدخول");
        pendingNames.put(mobile, r.get("name"));
        return sendCode(mobile);
    }

    private Object sendCode(String mobile) {
        // Stands in for the SMS service: the code goes to stdout and to lastCode.
        String code = String.format("%06d", random.nextInt(1_000_000));
        CODES.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
        return message("تم إرسال كود التحقق");
    }

    Object verify(Request r) {
        String mobile = String.valueOf(r.get("mobile"));
        check(CODES.containsKey(mobile) && CODES.get(mobile).equals(r.get("otp_code")), 422, "كود التحقق خاطئ أو انتهت صلاحيته");
        CODES.remove(mobile);
        User user = userByMobile(mobile);
        if (user == null) {
            user = new User(nextId(), pendingNames.remove(mobile), mobile);
            users.put(user.id, user);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        return obj("token", token, "user", userJson(user));
    }

    // ---- Profile, addresses, wallet ----

    Object updateProfile(Request r) {
        User user = r.needUser();
        User other = userByMobile(r.get("mobile"));
        check(other == null || other == user, 422, "رقم الجوال مستخدم لحساب آخر");
        if (filled(r.get("name"))) {
            user.name = r.get("name");
        }
        if (filled(r.get("mobile"))) {
            user.mobile = r.get("mobile");
        }
        return data(userJson(user));
    }

    Object addresses(Request r) {
        return data(GSON.toJsonTree(r.needUser().addresses));
    }

    Object addAddress(Request r) {
        User user = r.needUser();
        check(latLng(r.get("location")) != null, 422, "الموقع غير صالح");
        JsonObject address = obj("id", nextId(), "title", r.get("title"), "location", r.get("location"),
                "city_name", r.get("city_name"), "is_current", user.currentAddress() == null);
        user.addresses.add(address);
        return data(address);
    }

    Object deleteAddress(Request r) {
        User user = r.needUser();
        JsonObject address = ownAddress(user, r.id("id"));
        check(user.addresses.size() > 1, 422, "لا يمكن حذف العنوان الأخير");
        user.addresses.remove(address);
        if (address.get("is_current").getAsBoolean()) {
            user.addresses.get(0).addProperty("is_current", true);
        }
        return message("تم حذف العنوان");
    }

    Object makeAddressCurrent(Request r) {
        User user = r.needUser();
        JsonObject address = ownAddress(user, r.id("id"));
        user.addresses.forEach(a -> a.addProperty("is_current", a == address));
        return data(address);
    }

    Object wallet(Request r) {
        return obj("wallet", r.needUser().wallet);
    }

    // ---- Home and catalogue lists ----

    Object home(Request r) {
        String location = location(r);
        return obj("current_address", r.user == null ? null : r.user.currentAddress(),
                "orders_whatsapp_message", settings.get("orders_whatsapp_message"),
                "wallet", r.user == null ? null : r.user.wallet,
                "gift_wrap_inclusive_text", settings.get("gift_wrap_inclusive_text"),
                "delivery_inclusive_text", settings.get("delivery_inclusive_text"),
                "tax_inclusive_text", settings.get("tax_inclusive_text"),
                "home_default_section", settings.get("home_default_section"),
                "delivery_value", String.valueOf(deliveryFor(location)),
                "taxes_inclusive", settings.get("taxes_inclusive"),
                "products", page(productList(r, "bestseller", p -> true), 1, perPage("products_per_page"), "products"),
                "advertisements", advertisementList(r),
                "parts", catalogue.get("parts"),
                "sections", catalogue.get("sections"),
                "product_sections", catalogue.get("product_sections"),
                "clinics", clinicList(r, NEAREST),
                "offers", page(offerList(r, "location"), 1, perPage("per_page"), "data"));
    }

    Object offers(Request r, String order) {
        return obj("offers", page(offerList(r, order), r.getInt("page", 1), perPage("per_page"), "data"));
    }

    Object clinicsByLocation(Request r) {
        return obj("clinics", clinicList(r, NEAREST));
    }

    Object clinicsByRating(Request r) {
        return data(clinicList(r, Comparator.comparingDouble((JsonObject c) -> c.get("rating").getAsDouble()).reversed()));
    }

    Object products(Request r) {
        return obj("products", page(productList(r, r.get("order"), p -> true), r.getInt("page", 1), perPage("products_per_page"), "data"));
    }

    Object searchProducts(Request r) {
        return obj("products", page(productList(r, r.get("order"), named(r.get("q"))), r.getInt("page", 1),
                perPage("products_per_page"), "data"));
    }

    Object search(Request r) {
        // One list of every kind whose name holds q: clinics, services, offers, then products.
        Predicate<JsonObject> match = named(r.get("q"));
        String location = location(r);
        List<JsonObject> found = new ArrayList<>();
        list("clinics").stream().filter(match).forEach(c -> found.add(kind(clinicView(c, location, r.user), "Clinic")));
        for (JsonObject service : list("services")) {
            if (match.test(service)) {
                JsonObject view = serviceView(service);
                JsonObject item = kind(view.deepCopy(), "Service");
                item.add("service", view);
                item.add("clinic", clinicView(find("clinics", num(service, "clinic_id")), location, r.user));
                found.add(item);
            }
        }
        list("offers").stream().filter(match).forEach(o -> found.add(kind(offerView(o, location, r.user), "Offer")));
        list("products").stream().filter(match).forEach(p -> found.add(productView(p, r.user)));
        return obj("search", page(found, r.getInt("page", 1), perPage("search_per_page"), "data"));
    }

    Object clinicDetails(Request r) {
        JsonObject clinic = need("clinics", r.id("id"));
        JsonObject view = clinicView(clinic, location(r), r.user);
        int perPage = perPage("clinic_per_page");
        view.add("images_urls", clinic.get("images"));
        view.add("services", page(clinicItems("services", clinic, r, null), 1, perPage, "data").get("data"));
        view.add("offers", page(clinicItems("offers", clinic, r, null), 1, perPage, "data").get("data"));
        view.add("rates", rateList("clinic_id", num(clinic, "id")));
        return data(view);
    }

    Object clinicPage(Request r, String kind, String q) {
        JsonObject clinic = need("clinics", r.id("id"));
        return data(page(clinicItems(kind, clinic, r, q), r.getInt("page", 1), perPage("clinic_per_page"), "data"));
    }

    Object rates(Request r, String owner) {
        need(owner.equals("clinic_id") ? "clinics" : "products", r.id("id"));
        return data(page(list(rateList(owner, r.id("id"))), r.getInt("page", 1), perPage("clinic_per_page"), "data").get("data"));
    }

    Object offerDetails(Request r) {
        JsonObject offer = need("offers", r.id("id"));
        JsonObject view = offerView(offer, location(r), r.user);
        view.add("appointments", appointments("offer", offer));
        return data(view);
    }

    Object appointments(Request r, String type) {
        return data(appointments(type, need(type + "s", r.id("id"))));
    }

    Object productDetails(Request r) {
        return data(productView(need("products", r.id("id")), r.user));
    }

    Object productPrices(Request r) {
        // Out-of-stock products come back with stock_quantity 0, which the cart drops.
        JsonArray prices = new JsonArray();
        r.all("product_ids[]").stream().map(id -> find("products", Integer.parseInt(id))).filter(p -> p != null)
                .forEach(p -> prices.add(productView(p, r.user)));
        return obj("prices", prices);
    }

    Object advertisements(Request r) {
        return data(advertisementList(r));
    }

    // ---- Settings ----

    Object sections(Request r) {
        return data(catalogue.get("sections"));
    }

    Object settings(Request r) {
        JsonArray data = new JsonArray();
        settings.entrySet().forEach(e -> data.add(obj("key", e.getKey(), "value", e.getValue().getAsString())));
        return data(data);
    }

    Object page(String key) {
        return data(obj("content", settings.get(key)));
    }

    Object deliveryValue(Request r) {
        return obj("amount", String.valueOf(deliveryFor(r.get("location"))));
    }

    Object clinicApplication(Request r) {
        check(filled(r.get("name")) && filled(r.get("phone")), 422, "يرجى إدخال اسم العيادة ورقم الجوال");
        clinicApplications.add(obj("name", r.get("name"), "phone", r.get("phone")));
        return message("تم استلام طلبك وسيتم التواصل معك");
    }

    // ---- Favourites ----

    Object favourites(Request r) {
        JsonArray data = new JsonArray();
        if (r.user != null) {
            String location = location(r);
            r.user.favs("clinic").forEach(id -> data.add(favourite(clinicView(find("clinics", id), location, r.user), "Clinic")));
            r.user.favs("offer").forEach(id -> data.add(favourite(offerView(find("offers", id), location, r.user), "Offer")));
            r.user.favs("product").forEach(id -> data.add(favourite(productView(find("products", id), r.user), "Product")));
        }
        return data(data);
    }

    Object favourite(Request r, String type, String field, boolean add) {
        User user = r.needUser();
        int id = num(need(type + "s", r.getInt(field, 0)), "id");
        if (add) {
            user.favs(type).add(id);
        } else {
            user.favs(type).remove(id);
        }
        return message(add ? "تمت الإضافة إلى المفضلة" : "تم الحذف من المفضلة");
    }

    // ---- Reservations ----

    Object reserve(Request r, String type) {
        User user = r.needUser();
        JsonObject item = need(type + "s", r.id("id"));
        check(num(item, "clinic_id") == r.id("clinic_id"), 404, "غير موجود");
        String time = r.get("time");
        JsonObject slot = list(appointments(type, item)).stream()
                .filter(a -> num(a, "id") == r.getInt("appointment_id", 0)
                        && list(a.getAsJsonArray("times")).stream().anyMatch(t -> str(t, "time").equals(time)))
                .findFirst().orElseThrow(() -> new ApiError(422, "الموعد المختار غير متاح"));
        Reservation res = new Reservation();
        res.id = nextId();
        res.user = user;
        res.type = type;
        res.item = item;
        res.appointmentId = num(slot, "id");
        res.date = str(slot, "appointment_date");
        res.day = str(slot, "day_name");
        res.time = time;
        res.price = (int) (type.equals("offer") ? Double.parseDouble(str(item, "price_after")) : num(item, "price"));
        res.advance = Integer.parseInt(str(item, "advanced_payment"));
        reservations.add(res);
        return obj("data", obj("id", res.id, "display_id", res.displayId(), "price", res.price, "value_to_pay", res.advance,
                        "appointment_date", res.date, "appointment_time", res.time),
                "clinic_location", clinicLocation(item), "advanced_payment", String.valueOf(res.advance));
    }

    Object payFromWallet(Request r) {
        User user = r.needUser();
        Reservation res = ownReservation(user, r.id("id"));
        check(res.status == AWAITING, 422, "لا يمكن دفع هذا الحجز");
        check(user.wallet >= res.advance, 422, "رصيد المحفظة غير كافٍ");
        user.wallet -= res.advance;
        res.status = PAID;
        return message("تم الدفع من المحفظة");
    }

    Object saveReservation(Request r) {
        ownReservation(r.needUser(), r.id("id")).saved = true;
        return message("تم حفظ الحجز");
    }

    Object cancelReservation(Request r) {
        User user = r.needUser();
        Reservation res = ownReservation(user, r.id("id"));
        check(res.status != CANCELLED, 422, "الحجز ملغي مسبقا");
        if (res.status == PAID) {
            user.wallet += res.advance;
        }
        res.status = CANCELLED;
        return message("تم إلغاء الحجز وإعادة العربون إلى المحفظة");
    }

    Object reservations(Request r) {
        // A reservation is listed once its advance is paid, until it is cancelled; newest first.
        User user = r.needUser();
        JsonArray data = new JsonArray();
        for (int i = reservations.size() - 1; i >= 0; i--) {
            if (reservations.get(i).user == user && reservations.get(i).status == PAID) {
                data.add(reservationJson(reservations.get(i)));
            }
        }
        return obj("data", data, "reserves_whatsapp_message", settings.get("reserves_whatsapp_message"),
                "reservation_policy", settings.get("reservation_policy"), "tip_image", settings.get("tip_image"));
    }

    // ---- Store orders ----

    Object addFriend(Request r) {
        User user = r.needUser();
        check(filled(r.get("name")) && filled(r.get("mobile")) && latLng(r.get("location")) != null, 422, "بيانات الصديق غير مكتملة");
        JsonObject friend = obj("id", nextId(), "app_user_id", user.id, "name", r.get("name"), "mobile", r.get("mobile"),
                "message", r.get("message"), "address_title", r.get("address_title"), "location", r.get("location"));
        friends.put(num(friend, "id"), friend);
        return obj("data", friend, "gift_wrap_value", settings.get("gift_wrap_value"), "delivery_value", deliveryFor(r.get("location")));
    }

    Object storeOrder(Request r) {
        User user = r.needUser();
        List<String> ids = r.all("product_id[]");
        List<String> quantities = r.all("quantity[]");
        check(!ids.isEmpty() && ids.size() == quantities.size(), 422, "السلة فارغة");
        Order order = new Order();
        JsonArray items = new JsonArray();
        double total = 0;
        boolean discounted = false;
        for (int i = 0; i < ids.size(); i++) {
            JsonObject product = need("products", Integer.parseInt(ids.get(i)));
            int quantity = Integer.parseInt(quantities.get(i));
            check(quantity >= 1 && quantity <= num(product, "stock_quantity"), 422,
                    "الكمية المطلوبة من " + str(product, "name_ar") + " غير متوفرة");
            double price = product.get("price_after").getAsDouble();
            discounted |= price != product.get("price_before").getAsDouble();
            total += price * quantity;
            order.lines.put(num(product, "id"), quantity);
            items.add(obj("product_id", num(product, "id"), "product_name", str(product, "name_ar"), "quantity", quantity, "price", price));
        }
        JsonObject coupon = null;
        double discount = 0;
        if (filled(r.get("coupon_code"))) {
            JsonObject valid = validCoupon(r.get("coupon_code"));
            check(!discounted || valid.get("is_active_for_product_discounts").getAsBoolean(), 422,
                    str(valid, "is_active_for_product_discounts_message"));
            discount = round(total * num(valid, "discount") / 100.0);
            coupon = couponJson(valid);
        }
        JsonObject friend = friends.get(r.getInt("order_friend_id", 0));
        String location = friend != null ? str(friend, "location") : r.get("location");
        double delivery = deliveryFor(location);
        double wrap = friend != null ? settings.get("gift_wrap_value").getAsDouble() : 0;
        double withCoupon = round(total - discount);
        double finalTotal = round(withCoupon + delivery + wrap);
        // Prices include VAT (taxes_inclusive), so the VAT is the share of the final total it makes up.
        double rate = settings.get("vat_rate").getAsDouble();
        order.id = nextId();
        order.user = user;
        order.json = obj("id", order.id, "display_id", String.valueOf(order.id),
                "display_id_with_year", LocalDate.now().getYear() + "-" + order.id, "send_to_friend", friend != null,
                "location", location, "address_title", friend != null ? str(friend, "address_title") : r.get("address_title"),
                "total", round(total), "discount", discount, "total_with_coupon", withCoupon,
                "vat_value", round(finalTotal * rate / (100 + rate)), "delivery_value", delivery, "gift_wrap_value", wrap,
                "final_total", finalTotal, "total_with_coupon_and_vat", withCoupon,
                "status_name", "بانتظار الدفع", "status_color", "#F9A825", "vat_number", settings.get("vat_number"),
                "items", items, "coupon", coupon, "friend", friend, "voucher_link", str(settings, "vat_url") + order.id,
                "taxes_included", settings.get("taxes_inclusive"));
        orders.add(order);
        return data(order.json);
    }

    Object orders(Request r) {
        // An order is listed once it is paid; newest first.
        User user = r.needUser();
        JsonArray data = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).user == user && orders.get(i).paid) {
                data.add(orders.get(i).json);
            }
        }
        return obj("data", data, "whatsapp", settings.get("whatsapp"), "whatsapp_country_code", settings.get("whatsapp_country_code"));
    }

    Object coupon(Request r) {
        JsonObject coupon = validCoupon(r.path.get("code"));
        return data(obj("code", coupon.get("code"), "coupon", couponJson(coupon)));
    }

    /** The VAT invoice page an order's voucher_link opens, or null for an unknown order. */
    String vatPage(int id) {
        Order order = orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
        if (order == null) {
            return null;
        }
        JsonObject json = order.json;
        StringBuilder html = new StringBuilder("<html dir=\"rtl\"><head><meta charset=\"utf-8\"></head><body><h3>فاتورة ضريبية - طلب رقم ")
                .append(str(json, "display_id_with_year")).append("</h3><ul>");
        list(json.getAsJsonArray("items")).forEach(item -> html.append("<li>").append(str(item, "product_name")).append(" × ")
                .append(num(item, "quantity")).append("</li>"));
        return html.append("</ul><p>الإجمالي: ").append(str(json, "final_total")).append(" ريال</p><p>ضريبة القيمة المضافة: ")
                .append(str(json, "vat_value")).append(" ريال</p><p>الرقم الضريبي: ").append(str(json, "vat_number"))
                .append("</p></body></html>").toString();
    }

    // ---- Payments ----

    Object checkout(Request r) {
        r.needUser();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            id.append(Character.toUpperCase(Character.forDigit(random.nextInt(16), 16)));
        }
        checkouts.add(id.toString());
        return obj("checkout_id", id.toString(), "merchant_transaction_id", 100000 + nextId());
    }

    Object checkoutStatus(Request r) {
        // Answers from the payment SDK stand-in's record of approved checkouts.
        User user = r.needUser();
        String checkoutId = r.get("checkout_id");
        boolean paid = checkouts.contains(checkoutId) && PaymentRecord.isPaid(checkoutId);
        if (paid && r.getInt("reserve_id", 0) > 0) {
            Reservation res = ownReservation(user, r.getInt("reserve_id", 0));
            if (res.status == AWAITING) {
                res.status = PAID;
            }
        }
        if (paid && r.getInt("order_id", 0) > 0) {
            Order order = orders.stream().filter(o -> o.id == r.getInt("order_id", 0) && o.user == user).findFirst()
                    .orElseThrow(() -> new ApiError(404, "الطلب غير موجود"));
            if (!order.paid) {
                order.paid = true;
                order.json.addProperty("status_name", "قيد التجهيز");
                order.json.addProperty("status_color", "#2E7D32");
                order.lines.forEach((productId, quantity) -> {
                    JsonObject product = find("products", productId);
                    product.addProperty("stock_quantity", num(product, "stock_quantity") - quantity);
                    product.addProperty("sold", num(product, "sold") + quantity);
                });
            }
        }
        String description = paid ? "Request successfully processed in 'Merchant in Integrator Test Mode'" : "transaction declined (invalid card)";
        return obj("result", obj("code", paid ? "000.100.110" : "800.100.151", "description", description),
                "resultDetails", obj("ExtendedDescription", description, "OrderID", r.get("merchant_transaction_id")));
    }

    // ---- Views of catalogue items ----

    private JsonObject clinicView(JsonObject clinic, String location, User user) {
        JsonObject view = new JsonObject();
        for (String key : CLINIC_KEYS) {
            view.add(key, clinic.get(key));
        }
        view.addProperty("distance", distance(location, clinic));
        // null for a guest: the clinic page then offers sign-in instead of the favourite toggle.
        view.add("is_favorite", user == null ? JsonNull.INSTANCE : new JsonPrimitive(user.favs("clinic").contains(num(clinic, "id"))));
        return view;
    }

    private JsonObject offerView(JsonObject offer, String location, User user) {
        JsonObject view = itemView(offer);
        JsonObject clinic = find("clinics", num(offer, "clinic_id"));
        view.add("image_url", offer.get("image"));
        view.addProperty("earliest_appointment", earliest(appointments("offer", offer)));
        view.add("clinic", clinicView(clinic, location, user));
        view.add("clinic_rates", rateList("clinic_id", num(clinic, "id")));
        view.addProperty("is_favorite", user != null && user.favs("offer").contains(num(offer, "id")));
        return view;
    }

    private JsonObject serviceView(JsonObject service) {
        JsonObject view = itemView(service);
        JsonArray appointments = appointments("service", service);
        view.addProperty("earliest_appointment", earliest(appointments));
        view.add("appointments", appointments);
        return view;
    }

    /** What offers and services share: status, clinic logo, section name and logo. */
    private JsonObject itemView(JsonObject item) {
        JsonObject view = item.deepCopy();
        JsonObject section = find("sections", num(item, "section_id"));
        view.remove("appointment_days");
        view.addProperty("status", 1);
        view.add("clinic_logo", find("clinics", num(item, "clinic_id")).get("logo"));
        view.add("section_name", section.get("title_ar"));
        view.add("section_logo", section.get("image"));
        return view;
    }

    private JsonObject productView(JsonObject product, User user) {
        JsonObject view = product.deepCopy();
        double before = product.get("price_before").getAsDouble();
        double after = product.get("price_after").getAsDouble();
        view.addProperty("discount", String.valueOf(before > after ? Math.round((before - after) * 100 / before) : 0));
        view.addProperty("taxes_included", settings.get("taxes_inclusive").getAsBoolean() ? 1 : 0);
        view.add("taxes_message", settings.get("tax_inclusive_text"));
        view.add("overlay_text", GSON.toJsonTree(num(product, "stock_quantity") > 0 ? null : "نفذت الكمية"));
        view.addProperty("is_favorite", user != null && user.favs("product").contains(num(product, "id")));
        view.addProperty("model_type", "Product");
        view.add("rates", rateList("product_id", num(product, "id")));
        return view;
    }

    private JsonArray advertisementList(Request r) {
        // service: link_model is the service, clinic its clinic; offer: link_model.id is the offer;
        // clinic: clinic_id; product, section, store_section: link_id.
        String location = location(r);
        JsonArray ads = new JsonArray();
        for (JsonObject ad : list("advertisements")) {
            JsonObject view = ad.deepCopy();
            String type = str(ad, "link_type");
            int id = Integer.parseInt(str(ad, "link_id"));
            if (type.equals("service") || type.equals("offer")) {
                JsonObject item = find(type + "s", id);
                view.add("link_model", type.equals("service") ? serviceView(item) : obj("id", id, "section_id", item.get("section_id"),
                        "clinic_id", item.get("clinic_id"), "name_ar", item.get("name_ar"), "advanced_payment", item.get("advanced_payment")));
                view.add("clinic", clinicView(find("clinics", num(item, "clinic_id")), location, r.user));
                view.addProperty("clinic_id", String.valueOf(num(item, "clinic_id")));
            } else if (type.equals("clinic")) {
                view.addProperty("clinic_id", String.valueOf(id));
            }
            ads.add(view);
        }
        return ads;
    }

    private JsonArray clinicList(Request r, Comparator<JsonObject> order) {
        String location = location(r);
        JsonArray clinics = new JsonArray();
        list("clinics").stream().map(c -> clinicView(c, location, r.user)).sorted(order).forEach(clinics::add);
        return clinics;
    }

    /** Offers of section_id (0 = all), nearest clinic first or cheapest first ("price"). */
    private List<JsonObject> offerList(Request r, String order) {
        int section = r.getInt("section_id", 0);
        String location = location(r);
        Comparator<JsonObject> by = order.equals("price") ? Comparator.comparingDouble(o -> o.get("price_after").getAsDouble())
                : Comparator.comparingDouble(o -> o.getAsJsonObject("clinic").get("distance").getAsDouble());
        return list("offers").stream().filter(o -> section == 0 || num(o, "section_id") == section)
                .map(o -> offerView(o, location, r.user)).sorted(by).collect(Collectors.toList());
    }

    private List<JsonObject> clinicItems(String kind, JsonObject clinic, Request r, String q) {
        String location = location(r);
        return list(kind).stream().filter(o -> num(o, "clinic_id") == num(clinic, "id")).filter(named(q))
                .map(o -> kind.equals("offers") ? offerView(o, location, r.user) : serviceView(o)).collect(Collectors.toList());
    }

    /** Products of section_id (0 = all), by "price", "bestseller" (sold count) or id. */
    private List<JsonObject> productList(Request r, String order, Predicate<JsonObject> filter) {
        int section = r.getInt("section_id", 0);
        Comparator<JsonObject> by = "price".equals(order) ? Comparator.comparingDouble(p -> p.get("price_after").getAsDouble())
                : "bestseller".equals(order) ? Comparator.comparingInt((JsonObject p) -> num(p, "sold")).reversed()
                : Comparator.comparingInt(p -> num(p, "id"));
        return list("products").stream().filter(p -> section == 0 || num(p, "section_id") == section).filter(filter)
                .sorted(by).map(p -> productView(p, r.user)).collect(Collectors.toList());
    }

    private JsonArray rateList(String owner, int id) {
        JsonArray rates = new JsonArray();
        list("rates").stream().filter(rate -> rate.has(owner) && num(rate, owner) == id).forEach(rates::add);
        return rates;
    }

    /** The next days' appointments (an id per item and day) with the times no paid reservation holds. */
    private JsonArray appointments(String type, JsonObject item) {
        int days = item.has("appointment_days") ? num(item, "appointment_days") : num(catalogue, "appointment_days");
        JsonArray appointments = new JsonArray();
        for (int day = 1; day <= days; day++) {
            int id = (type.equals("offer") ? 10000 : 20000) + num(item, "id") * 10 + day;
            LocalDate date = LocalDate.now().plusDays(day);
            JsonArray times = new JsonArray();
            for (JsonElement time : catalogue.getAsJsonArray("appointment_times")) {
                if (reservations.stream().noneMatch(res -> res.status == PAID && res.appointmentId == id && res.time.equals(time.getAsString()))) {
                    times.add(obj("time", time));
                }
            }
            appointments.add(obj("id", id, "appointment_date", date.toString(),
                    "day_name", DAY_NAMES[date.getDayOfWeek().getValue() - 1], "times", times));
        }
        return appointments;
    }

    /** How long until the first free time, as the app shows it after "أقرب موعد : بعد ". */
    private static String earliest(JsonArray appointments) {
        for (JsonObject appointment : list(appointments)) {
            JsonArray times = appointment.getAsJsonArray("times");
            if (times.size() > 0) {
                LocalDateTime at = LocalDateTime.of(LocalDate.parse(str(appointment, "appointment_date")),
                        LocalTime.parse(str(times.get(0).getAsJsonObject(), "time"), TIME));
                long hours = Math.max(1, Duration.between(LocalDateTime.now(), at).toHours());
                long days = hours / 24;
                return hours < 24 ? hours + " ساعة" : days == 1 ? "يوم" : days == 2 ? "يومين" : days + " أيام";
            }
        }
        return NO_SLOT;
    }

    private JsonObject reservationJson(Reservation res) {
        JsonObject clinic = find("clinics", num(res.item, "clinic_id"));
        return obj("id", res.id, "display_id", res.displayId(), "app_user_id", res.user.id, "service_id", num(res.item, "id"),
                "clinic_id", num(clinic, "id"), "paid_value", res.status == PAID ? res.advance : 0,
                "remained_value", res.price - res.advance, "appointment_date", res.date, "appointment_time", res.time,
                "status", res.status, "service_type", res.type, "advance_payment_status", res.status == PAID ? 1 : 0,
                "clinic_name", clinic.get("name_ar"), "service_name", res.item.get("name_ar"), "service_price", String.valueOf(res.price),
                "offer_name", res.type.equals("offer") ? str(res.item, "name_ar") : "",
                "status_name", res.status == PAID ? "مؤكد" : res.status == CANCELLED ? "ملغي" : "بانتظار دفع العربون",
                "status_color", res.status == PAID ? "#2E7D32" : "#F9A825", "clinic_location", clinicLocation(res.item), "day_name", res.day);
    }

    private JsonObject validCoupon(String code) {
        JsonObject coupon = list("coupons").stream().filter(c -> str(c, "code").equalsIgnoreCase(code)).findFirst()
                .orElseThrow(() -> new ApiError(422, "كود الخصم غير صحيح"));
        check(coupon.get("active").getAsBoolean() && !LocalDate.parse(str(coupon, "expire_date")).isBefore(LocalDate.now()),
                422, "كود الخصم منتهي الصلاحية");
        return coupon;
    }

    private static JsonObject couponJson(JsonObject coupon) {
        JsonObject json = coupon.deepCopy();
        json.remove("active");
        return json;
    }

    // ---- Helpers ----

    private User userByMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private static JsonObject userJson(User user) {
        return obj("id", user.id, "name", user.name, "mobile", user.mobile, "wallet", user.wallet, "current_address", user.currentAddress());
    }

    private static JsonObject ownAddress(User user, int id) {
        return user.addresses.stream().filter(a -> num(a, "id") == id).findFirst().orElseThrow(() -> new ApiError(404, "العنوان غير موجود"));
    }

    private Reservation ownReservation(User user, int id) {
        return reservations.stream().filter(res -> res.id == id && res.user == user).findFirst()
                .orElseThrow(() -> new ApiError(404, "الحجز غير موجود"));
    }

    private String clinicLocation(JsonObject item) {
        JsonObject clinic = find("clinics", num(item, "clinic_id"));
        return str(clinic, "latitude") + "," + str(clinic, "longitude");
    }

    /** The request's "lat,lng", else the caller's current address, else null (distance 0). */
    private static String location(Request r) {
        if (latLng(r.get("location")) != null) {
            return r.get("location");
        }
        JsonObject current = r.user == null ? null : r.user.currentAddress();
        return current == null ? null : str(current, "location");
    }

    /** delivery_value within delivery_near_km of the store, delivery_value_far beyond. */
    private int deliveryFor(String location) {
        double[] at = latLng(location);
        boolean near = at == null || km(at, latLng(str(settings, "store_location"))) <= settings.get("delivery_near_km").getAsDouble();
        return settings.get(near ? "delivery_value" : "delivery_value_far").getAsInt();
    }

    private static double distance(String location, JsonObject clinic) {
        double[] from = latLng(location);
        return from == null ? 0 : round(km(from, new double[]{clinic.get("latitude").getAsDouble(), clinic.get("longitude").getAsDouble()}));
    }

    private static double km(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static double[] latLng(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Name holds q, ignoring case; a missing q matches all. */
    private static Predicate<JsonObject> named(String q) {
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        return item -> str(item, "name_ar").toLowerCase(Locale.ROOT).contains(query);
    }

    private static JsonObject page(List<JsonObject> items, int page, int perPage, String key) {
        int current = Math.max(1, page);
        JsonArray data = new JsonArray();
        items.stream().skip((long) (current - 1) * perPage).limit(perPage).forEach(data::add);
        return obj("current_page", current, key, data, "last_page", Math.max(1, (items.size() + perPage - 1) / perPage),
                "per_page", perPage, "total", items.size());
    }

    private int perPage(String key) {
        return num(catalogue, key);
    }

    private JsonObject find(String key, int id) {
        return list(key).stream().filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    private JsonObject need(String key, int id) {
        JsonObject found = find(key, id);
        check(found != null, 404, "غير موجود");
        return found;
    }

    private List<JsonObject> list(String key) {
        return list(catalogue.getAsJsonArray(key));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        array.forEach(e -> objects.add(e.getAsJsonObject()));
        return objects;
    }

    private static JsonObject kind(JsonObject item, String modelType) {
        item.addProperty("model_type", modelType);
        return item;
    }

    private static JsonObject favourite(JsonObject item, String type) {
        item.addProperty("favorite_type", type);
        return kind(item, type);
    }

    private static void check(boolean ok, int status, String message) {
        if (!ok) {
            throw new ApiError(status, message);
        }
    }

    private static boolean filled(String value) {
        return value != null && !value.isEmpty();
    }

    private static int num(JsonObject object, String key) {
        return object.get(key).getAsInt();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A JSON object of key, value pairs; values that aren't JSON yet go through Gson (null stays null). */
    private static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    private static JsonObject data(JsonElement data) {
        return obj("data", data);
    }

    private static JsonObject message(String text) {
        return obj("message", text);
    }

    private int nextId() {
        return ++sequence;
    }

    static final class User {
        final int id;
        String name;
        String mobile;
        int wallet;
        final List<JsonObject> addresses = new ArrayList<>();
        private final Map<String, Set<Integer>> favourites = new HashMap<>();

        User(int id, String name, String mobile) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
        }

        Set<Integer> favs(String type) {
            return favourites.computeIfAbsent(type, t -> new LinkedHashSet<>());
        }

        JsonObject currentAddress() {
            return addresses.stream().filter(a -> a.get("is_current").getAsBoolean()).findFirst().orElse(null);
        }
    }

    private static final class Reservation {
        int id;
        User user;
        String type;
        JsonObject item;
        int appointmentId;
        String date;
        String day;
        String time;
        int price;
        int advance;
        int status = AWAITING;
        boolean saved;

        String displayId() {
            return String.valueOf(1000 + id);
        }
    }

    private static final class Order {
        int id;
        User user;
        boolean paid;
        JsonObject json;
        final Map<Integer, Integer> lines = new LinkedHashMap<>();
    }
}
