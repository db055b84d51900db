// Stand-in for the app's API server: its state (catalogue, users, sign-in codes, favourites,
// reservations, orders, payments) and the answer of every endpoint, computed from that state.
package com.fenlevia.tjmel.apiserver;

import com.fenlevia.tjmel.apiserver.ApiServer.ApiError;
import com.fenlevia.tjmel.apiserver.ApiServer.Request;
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
 * Everything is kept in memory and rebuilt from catalogue.json by reset(). The seeded user (from
 * the catalogue's "users") is mobile 0500000001, "سارة أحمد", one current address in Riyadh and a
 * wallet of 500. Callers hold the Store's lock (ApiServer synchronizes on it).
 */
final class Store {

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final String[] DAY_NAMES = {"الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت", "الأحد"};
    private static final String NO_SLOT = "لا يوجد موعد متاح";
    private static final String[] CLINIC_KEYS = {"id", "name_ar", "phone", "full_address_ar", "longitude", "latitude", "logo",
            "user_id", "rating", "city_name", "city_district", "location_on_map", "district_name"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final int AWAITING = 0, PAID = 1, CANCELLED = 2;

    private final String base;
    private final Random random = new Random();
    private JsonObject cat;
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

    static String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("catalogue.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            cat = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        settings = cat.getAsJsonObject("settings");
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
            User user = new User(seed.get("id").getAsInt(), str(seed, "name"), str(seed, "mobile"));
            user.wallet = seed.get("wallet").getAsInt();
            list(seed.getAsJsonArray("addresses")).forEach(a -> user.addresses.add(a.deepCopy()));
            users.put(user.id, user);
        }
    }

    User userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- Sign-in ----

    Object loginSend(Request r) {
        String mobile = r.get("mobile");
        if (userByMobile(mobile) == null && !pendingNames.containsKey(mobile)) {
            throw new ApiError(422, "رقم الجوال غير مسجل، يرجى إنشاء حساب جديد");
        }
        return sendCode(mobile);
    }

    Object registerSend(Request r) {
        String mobile = r.get("mobile");
        if (mobile == null || mobile.isEmpty() || userByMobile(mobile) != null) {
            throw new ApiError(422, "رقم الجوال مسجل مسبقا، يرجى تسجيل الدخول");
        }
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
        String mobile = r.get("mobile");
        String code = CODES.get(mobile == null ? "" : mobile);
        if (code == null || !code.equals(r.get("otp_code"))) {
            throw new ApiError(422, "كود التحقق خاطئ أو انتهت صلاحيته");
        }
        CODES.remove(mobile);
        User user = userByMobile(mobile);
        if (user == null) {
            user = new User(nextId(), pendingNames.remove(mobile), mobile);
            users.put(user.id, user);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.add("user", userJson(user));
        return answer;
    }

    // ---- Profile, addresses, wallet ----

    Object updateProfile(Request r) {
        User user = r.needUser();
        String mobile = r.get("mobile");
        User other = userByMobile(mobile);
        if (other != null && other != user) {
            throw new ApiError(422, "رقم الجوال مستخدم لحساب آخر");
        }
        if (r.get("name") != null && !r.get("name").isEmpty()) {
            user.name = r.get("name");
        }
        if (mobile != null && !mobile.isEmpty()) {
            user.mobile = mobile;
        }
        return data(userJson(user));
    }

    Object addresses(Request r) {
        JsonArray data = new JsonArray();
        r.needUser().addresses.forEach(data::add);
        return data(data);
    }

    Object addAddress(Request r) {
        User user = r.needUser();
        if (r.get("location") == null || latLng(r.get("location")) == null) {
            throw new ApiError(422, "الموقع غير صالح");
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", nextId());
        address.addProperty("title", r.get("title"));
        address.addProperty("location", r.get("location"));
        address.addProperty("city_name", r.get("city_name"));
        address.addProperty("is_current", user.currentAddress() == null);
        user.addresses.add(address);
        return data(address);
    }

    Object deleteAddress(Request r) {
        User user = r.needUser();
        JsonObject address = ownAddress(user, r.id("id"));
        if (user.addresses.size() == 1) {
            throw new ApiError(422, "لا يمكن حذف العنوان الأخير");
        }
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
        JsonObject answer = new JsonObject();
        answer.addProperty("wallet", r.needUser().wallet);
        return answer;
    }

    // ---- Home and catalogue lists ----

    Object home(Request r) {
        User user = r.user;
        String location = location(r);
        JsonObject answer = new JsonObject();
        JsonObject current = user == null ? null : user.currentAddress();
        answer.add("current_address", current == null ? JsonNull.INSTANCE : current);
        answer.add("orders_whatsapp_message", settings.get("orders_whatsapp_message"));
        answer.add("wallet", user == null ? JsonNull.INSTANCE : new JsonPrimitive(user.wallet));
        answer.add("gift_wrap_inclusive_text", settings.get("gift_wrap_inclusive_text"));
        answer.add("delivery_inclusive_text", settings.get("delivery_inclusive_text"));
        answer.add("tax_inclusive_text", settings.get("tax_inclusive_text"));
        answer.add("home_default_section", settings.get("home_default_section"));
        answer.addProperty("delivery_value", String.valueOf(deliveryFor(location)));
        answer.add("taxes_inclusive", settings.get("taxes_inclusive"));
        answer.add("products", page(productList(r, "bestseller", p -> true), 1, perPage("products_per_page"), "products"));
        answer.add("advertisements", advertisementList(r));
        answer.add("parts", cat.get("parts"));
        answer.add("sections", cat.get("sections"));
        answer.add("product_sections", cat.get("product_sections"));
        answer.add("clinics", clinicList(r, Comparator.comparingDouble(c -> c.get("distance").getAsDouble())));
        answer.add("offers", page(offerList(r, "location", o -> true), 1, perPage("per_page"), "data"));
        return answer;
    }

    Object offers(Request r, String order) {
        JsonObject answer = new JsonObject();
        answer.add("offers", page(offerList(r, order, o -> true), r.getInt("page", 1), perPage("per_page"), "data"));
        return answer;
    }

    Object clinicsByLocation(Request r) {
        JsonObject answer = new JsonObject();
        answer.add("clinics", clinicList(r, Comparator.comparingDouble(c -> c.get("distance").getAsDouble())));
        return answer;
    }

    Object clinicsByRating(Request r) {
        return data(clinicList(r, Comparator.comparingDouble((JsonObject c) -> c.get("rating").getAsDouble()).reversed()));
    }

    Object products(Request r) {
        JsonObject answer = new JsonObject();
        answer.add("products", page(productList(r, r.get("order"), p -> true), r.getInt("page", 1), perPage("products_per_page"), "data"));
        return answer;
    }

    Object searchProducts(Request r) {
        JsonObject answer = new JsonObject();
        answer.add("products", page(productList(r, r.get("order"), named(r.get("q"))), r.getInt("page", 1),
                perPage("products_per_page"), "data"));
        return answer;
    }

    Object search(Request r) {
        // One list of every kind whose name holds q: clinics, services, offers, then products.
        Predicate<JsonObject> match = named(r.get("q"));
        String location = location(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject clinic : list("clinics")) {
            if (match.test(clinic)) {
                found.add(kind(clinicView(clinic, location, r.user), "Clinic"));
            }
        }
        for (JsonObject service : list("services")) {
            if (match.test(service)) {
                JsonObject view = serviceView(service, location);
                JsonObject item = kind(view.deepCopy(), "Service");
                item.add("service", view);
                item.add("clinic", clinicView(find("clinics", num(service, "clinic_id")), location, r.user));
                found.add(item);
            }
        }
        for (JsonObject offer : list("offers")) {
            if (match.test(offer)) {
                found.add(kind(offerView(offer, location, r.user), "Offer"));
            }
        }
        for (JsonObject product : list("products")) {
            if (match.test(product)) {
                found.add(productView(product, r.user));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("search", page(found, r.getInt("page", 1), perPage("search_per_page"), "data"));
        return answer;
    }

    Object clinicDetails(Request r) {
        JsonObject clinic = need("clinics", r.id("id"));
        String location = location(r);
        JsonObject view = clinicView(clinic, location, r.user);
        view.add("images_urls", clinic.get("images"));
        int perPage = perPage("clinic_per_page");
        view.add("services", page(clinicServiceList(clinic, location, null), 1, perPage, "data").get("data"));
        view.add("offers", page(clinicOfferList(clinic, r, null), 1, perPage, "data").get("data"));
        view.add("rates", rateList("clinic_id", clinic.get("id").getAsInt()));
        return data(view);
    }

    Object clinicOffers(Request r, String q) {
        JsonObject clinic = need("clinics", r.id("id"));
        return data(page(clinicOfferList(clinic, r, q), r.getInt("page", 1), perPage("clinic_per_page"), "data"));
    }

    Object clinicServices(Request r, String q) {
        JsonObject clinic = need("clinics", r.id("id"));
        return data(page(clinicServiceList(clinic, location(r), q), r.getInt("page", 1), perPage("clinic_per_page"), "data"));
    }

    Object rates(Request r, String owner) {
        need(owner.equals("clinic_id") ? "clinics" : "products", r.id("id"));
        List<JsonObject> rates = list(rateList(owner, r.id("id")));
        return data(page(rates, r.getInt("page", 1), perPage("clinic_per_page"), "data").get("data"));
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
        for (String id : r.all("product_ids[]")) {
            JsonObject product = find("products", Integer.parseInt(id));
            if (product != null) {
                prices.add(productView(product, r.user));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("prices", prices);
        return answer;
    }

    Object advertisements(Request r) {
        return data(advertisementList(r));
    }

    // ---- Settings ----

    Object sections(Request r) {
        return data(cat.get("sections"));
    }

    Object settings(Request r) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("key", entry.getKey());
            pair.addProperty("value", entry.getValue().getAsString());
            data.add(pair);
        }
        return data(data);
    }

    Object page(String key) {
        JsonObject content = new JsonObject();
        content.add("content", settings.get(key));
        return data(content);
    }

    Object deliveryValue(Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", String.valueOf(deliveryFor(r.get("location"))));
        return answer;
    }

    Object clinicApplication(Request r) {
        if (r.get("name") == null || r.get("name").isEmpty() || r.get("phone") == null || r.get("phone").isEmpty()) {
            throw new ApiError(422, "يرجى إدخال اسم العيادة ورقم الجوال");
        }
        JsonObject application = new JsonObject();
        application.addProperty("name", r.get("name"));
        application.addProperty("phone", r.get("phone"));
        clinicApplications.add(application);
        return message("تم استلام طلبك وسيتم التواصل معك");
    }

    // ---- Favourites ----

    Object favourites(Request r) {
        JsonArray data = new JsonArray();
        if (r.user != null) {
            String location = location(r);
            for (int id : r.user.favs("clinic")) {
                data.add(favourite(clinicView(find("clinics", id), location, r.user), "Clinic"));
            }
            for (int id : r.user.favs("offer")) {
                data.add(favourite(offerView(find("offers", id), location, r.user), "Offer"));
            }
            for (int id : r.user.favs("product")) {
                data.add(favourite(productView(find("products", id), r.user), "Product"));
            }
        }
        return data(data);
    }

    Object favourite(Request r, String type, String field, boolean add) {
        User user = r.needUser();
        int id = r.getInt(field, 0);
        need(type + "s", id);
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
        if (num(item, "clinic_id") != r.id("clinic_id")) {
            throw new ApiError(404, "غير موجود");
        }
        String time = r.get("time");
        JsonObject slot = null;
        for (JsonObject appointment : list(appointments(type, item))) {
            if (appointment.get("id").getAsInt() == r.getInt("appointment_id", 0)) {
                for (JsonObject t : list(appointment.getAsJsonArray("times"))) {
                    if (t.get("time").getAsString().equals(time)) {
                        slot = appointment;
                    }
                }
            }
        }
        if (slot == null) {
            throw new ApiError(422, "الموعد المختار غير متاح");
        }
        Reservation res = new Reservation();
        res.id = nextId();
        res.user = user;
        res.type = type;
        res.item = item;
        res.appointmentId = slot.get("id").getAsInt();
        res.date = str(slot, "appointment_date");
        res.day = str(slot, "day_name");
        res.time = time;
        res.price = (int) (type.equals("offer") ? Double.parseDouble(str(item, "price_after")) : num(item, "price"));
        res.advance = Integer.parseInt(str(item, "advanced_payment"));
        reservations.add(res);
        JsonObject data = new JsonObject();
        data.addProperty("id", res.id);
        data.addProperty("display_id", res.displayId());
        data.addProperty("price", res.price);
        data.addProperty("value_to_pay", res.advance);
        data.addProperty("appointment_date", res.date);
        data.addProperty("appointment_time", res.time);
        JsonObject answer = data(data);
        answer.addProperty("clinic_location", clinicLocation(item));
        answer.addProperty("advanced_payment", String.valueOf(res.advance));
        return answer;
    }

    Object payFromWallet(Request r) {
        User user = r.needUser();
        Reservation res = ownReservation(user, r.id("id"));
        if (res.status != AWAITING) {
            throw new ApiError(422, "لا يمكن دفع هذا الحجز");
        }
        if (user.wallet < res.advance) {
            throw new ApiError(422, "رصيد المحفظة غير كافٍ");
        }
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
        if (res.status == CANCELLED) {
            throw new ApiError(422, "الحجز ملغي مسبقا");
        }
        if (res.status == PAID) {
            user.wallet += res.advance;
        }
        res.status = CANCELLED;
        return message("تم إلغاء الحجز وإعادة العربون إلى المحفظة");
    }

    Object reservations(Request r) {
        // A reservation is listed once its advance is paid, until it is cancelled.
        User user = r.needUser();
        JsonArray data = new JsonArray();
        for (int i = reservations.size() - 1; i >= 0; i--) {
            Reservation res = reservations.get(i);
            if (res.user == user && res.status == PAID) {
                data.add(reservationJson(res));
            }
        }
        JsonObject answer = data(data);
        answer.add("reserves_whatsapp_message", settings.get("reserves_whatsapp_message"));
        answer.add("reservation_policy", settings.get("reservation_policy"));
        answer.add("tip_image", settings.get("tip_image"));
        return answer;
    }

    // ---- Store orders ----

    Object addFriend(Request r) {
        User user = r.needUser();
        if (r.get("name") == null || r.get("mobile") == null || latLng(r.get("location")) == null) {
            throw new ApiError(422, "بيانات الصديق غير مكتملة");
        }
        JsonObject friend = new JsonObject();
        friend.addProperty("id", nextId());
        friend.addProperty("app_user_id", user.id);
        for (String key : new String[]{"name", "mobile", "message", "address_title", "location"}) {
            friend.addProperty(key, r.get(key));
        }
        friends.put(friend.get("id").getAsInt(), friend);
        JsonObject answer = data(friend);
        answer.add("gift_wrap_value", settings.get("gift_wrap_value"));
        answer.addProperty("delivery_value", deliveryFor(r.get("location")));
        return answer;
    }

    Object storeOrder(Request r) {
        User user = r.needUser();
        List<String> ids = r.all("product_id[]");
        List<String> quantities = r.all("quantity[]");
        if (ids.isEmpty() || ids.size() != quantities.size()) {
            throw new ApiError(422, "السلة فارغة");
        }
        Order order = new Order();
        JsonArray items = new JsonArray();
        double total = 0;
        boolean discounted = false;
        for (int i = 0; i < ids.size(); i++) {
            JsonObject product = need("products", Integer.parseInt(ids.get(i)));
            int quantity = Integer.parseInt(quantities.get(i));
            if (quantity < 1 || quantity > num(product, "stock_quantity")) {
                throw new ApiError(422, "الكمية المطلوبة من " + str(product, "name_ar") + " غير متوفرة");
            }
            double price = product.get("price_after").getAsDouble();
            discounted |= price != product.get("price_before").getAsDouble();
            total += price * quantity;
            order.lines.put(num(product, "id"), quantity);
            JsonObject item = new JsonObject();
            item.addProperty("product_id", num(product, "id"));
            item.addProperty("product_name", str(product, "name_ar"));
            item.addProperty("quantity", quantity);
            item.addProperty("price", price);
            items.add(item);
        }
        JsonElement coupon = JsonNull.INSTANCE;
        double discount = 0;
        String code = r.get("coupon_code");
        if (code != null && !code.isEmpty()) {
            JsonObject c = validCoupon(code);
            if (discounted && !c.get("is_active_for_product_discounts").getAsBoolean()) {
                throw new ApiError(422, str(c, "is_active_for_product_discounts_message"));
            }
            discount = round(total * num(c, "discount") / 100.0);
            coupon = couponJson(c);
        }
        JsonObject friend = friends.get(r.getInt("order_friend_id", 0));
        int delivery = deliveryFor(friend != null ? str(friend, "location") : r.get("location"));
        int wrap = friend != null ? settings.get("gift_wrap_value").getAsInt() : 0;
        double withCoupon = round(total - discount);
        double finalTotal = round(withCoupon + delivery + wrap);
        // Prices include VAT (taxes_inclusive), so the VAT is the part of the final total it makes up.
        double rate = settings.get("vat_rate").getAsDouble();
        order.id = nextId();
        order.user = user;
        JsonObject json = order.json;
        json.addProperty("id", order.id);
        json.addProperty("display_id", String.valueOf(order.id));
        json.addProperty("display_id_with_year", LocalDate.now().getYear() + "-" + order.id);
        json.addProperty("send_to_friend", friend != null);
        json.addProperty("location", friend != null ? str(friend, "location") : r.get("location"));
        json.addProperty("address_title", friend != null ? str(friend, "address_title") : r.get("address_title"));
        json.addProperty("total", round(total));
        json.addProperty("discount", discount);
        json.addProperty("total_with_coupon", withCoupon);
        json.addProperty("vat_value", round(finalTotal * rate / (100 + rate)));
        json.addProperty("delivery_value", (double) delivery);
        json.addProperty("gift_wrap_value", (double) wrap);
        json.addProperty("final_total", finalTotal);
        json.addProperty("total_with_coupon_and_vat", withCoupon);
        json.addProperty("status_name", "بانتظار الدفع");
        json.addProperty("status_color", "#F9A825");
        json.add("vat_number", settings.get("vat_number"));
        json.add("items", items);
        json.add("coupon", coupon);
        json.add("friend", friend == null ? JsonNull.INSTANCE : friend);
        json.addProperty("voucher_link", str(settings, "vat_url") + order.id);
        json.add("taxes_included", settings.get("taxes_inclusive"));
        orders.add(order);
        return data(json);
    }

    Object orders(Request r) {
        // An order is listed once it is paid.
        User user = r.needUser();
        JsonArray data = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).user == user && orders.get(i).paid) {
                data.add(orders.get(i).json);
            }
        }
        JsonObject answer = data(data);
        answer.add("whatsapp", settings.get("whatsapp"));
        answer.add("whatsapp_country_code", settings.get("whatsapp_country_code"));
        return answer;
    }

    Object coupon(Request r) {
        JsonObject c = validCoupon(r.path.get("code"));
        JsonObject data = new JsonObject();
        data.add("code", c.get("code"));
        data.add("coupon", couponJson(c));
        return data(data);
    }

    String vatPage(int id) {
        Order order = orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
        if (order == null) {
            return null;
        }
        JsonObject json = order.json;
        StringBuilder html = new StringBuilder("<html dir=\"rtl\"><head><meta charset=\"utf-8\"></head><body>");
        html.append("<h3>فاتورة ضريبية - طلب رقم ").append(str(json, "display_id_with_year")).append("</h3><ul>");
        for (JsonObject item : list(json.getAsJsonArray("items"))) {
            html.append("<li>").append(str(item, "product_name")).append(" × ").append(num(item, "quantity"))
                    .append(" = ").append(item.get("price").getAsDouble() * num(item, "quantity")).append("</li>");
        }
        html.append("</ul><p>الإجمالي: ").append(json.get("final_total").getAsDouble()).append(" ريال</p>");
        html.append("<p>ضريبة القيمة المضافة: ").append(json.get("vat_value").getAsDouble()).append(" ريال</p>");
        html.append("<p>الرقم الضريبي: ").append(str(json, "vat_number")).append("</p></body></html>");
        return html.toString();
    }

    // ---- Payments ----

    Object checkout(Request r) {
        r.needUser();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            id.append(Character.forDigit(random.nextInt(16), 16).toUpperCase(Locale.ROOT));
        }
        checkouts.add(id.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("checkout_id", id.toString());
        answer.addProperty("merchant_transaction_id", 100000 + nextId());
        return answer;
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
        JsonObject result = new JsonObject();
        result.addProperty("code", paid ? "000.100.110" : "800.100.151");
        result.addProperty("description", paid ? "Request successfully processed in 'Merchant in Integrator Test Mode'"
                : "transaction declined (invalid card)");
        JsonObject details = new JsonObject();
        details.addProperty("ExtendedDescription", result.get("description").getAsString());
        details.addProperty("OrderID", r.get("merchant_transaction_id"));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.add("resultDetails", details);
        return answer;
    }

    // ---- Views of catalogue items ----

    private JsonObject clinicView(JsonObject clinic, String location, User user) {
        JsonObject view = new JsonObject();
        for (String key : CLINIC_KEYS) {
            view.add(key, clinic.get(key));
        }
        view.addProperty("distance", distance(location, clinic));
        view.addProperty("is_favorite", user != null && user.favs("clinic").contains(num(clinic, "id")));
        return view;
    }

    private JsonObject offerView(JsonObject offer, String location, User user) {
        JsonObject view = offer.deepCopy();
        view.remove("appointment_days");
        JsonObject clinic = find("clinics", num(offer, "clinic_id"));
        JsonObject section = find("sections", num(offer, "section_id"));
        view.addProperty("status", 1);
        view.add("clinic_logo", clinic.get("logo"));
        view.add("section_name", section.get("title_ar"));
        view.add("section_logo", section.get("image"));
        view.add("image_url", offer.get("image"));
        view.addProperty("earliest_appointment", earliest(appointments("offer", offer)));
        view.add("clinic", clinicView(clinic, location, user));
        view.add("clinic_rates", rateList("clinic_id", num(clinic, "id")));
        view.addProperty("is_favorite", user != null && user.favs("offer").contains(num(offer, "id")));
        return view;
    }

    private JsonObject serviceView(JsonObject service, String location) {
        JsonObject view = service.deepCopy();
        view.remove("appointment_days");
        JsonObject section = find("sections", num(service, "section_id"));
        JsonArray appointments = appointments("service", service);
        view.addProperty("status", 1);
        view.add("clinic_logo", find("clinics", num(service, "clinic_id")).get("logo"));
        view.add("section_name", section.get("title_ar"));
        view.add("section_logo", section.get("image"));
        view.addProperty("earliest_appointment", earliest(appointments));
        view.add("appointments", appointments);
        return view;
    }

    private JsonObject productView(JsonObject product, User user) {
        JsonObject view = product.deepCopy();
        double before = product.get("price_before").getAsDouble();
        double after = product.get("price_after").getAsDouble();
        view.addProperty("discount", String.valueOf(before > after ? Math.round((before - after) * 100 / before) : 0));
        view.addProperty("taxes_included", settings.get("taxes_inclusive").getAsBoolean() ? 1 : 0);
        view.add("taxes_message", settings.get("tax_inclusive_text"));
        view.add("overlay_text", num(product, "stock_quantity") > 0 ? JsonNull.INSTANCE
                : new JsonPrimitive("نفذت الكمية"));
        view.addProperty("is_favorite", user != null && user.favs("product").contains(num(product, "id")));
        view.addProperty("model_type", "Product");
        view.add("rates", rateList("product_id", num(product, "id")));
        return view;
    }

    private JsonArray advertisementList(Request r) {
        String location = location(r);
        JsonArray ads = new JsonArray();
        for (JsonObject ad : list("advertisements")) {
            JsonObject view = ad.deepCopy();
            int id = Integer.parseInt(str(ad, "link_id"));
            switch (str(ad, "link_type")) {
                case "service":
                    JsonObject service = find("services", id);
                    view.add("link_model", serviceView(service, location));
                    view.add("clinic", clinicView(find("clinics", num(service, "clinic_id")), location, r.user));
                    view.addProperty("clinic_id", String.valueOf(num(service, "clinic_id")));
                    break;
                case "offer":
                    JsonObject offer = find("offers", id);
                    JsonObject model = new JsonObject();
                    for (String key : new String[]{"id", "section_id", "clinic_id", "name_ar", "description_ar", "instructions_ar", "advanced_payment"}) {
                        model.add(key, offer.get(key));
                    }
                    view.add("link_model", model);
                    view.add("clinic", clinicView(find("clinics", num(offer, "clinic_id")), location, r.user));
                    view.addProperty("clinic_id", String.valueOf(num(offer, "clinic_id")));
                    break;
                case "clinic":
                    view.addProperty("clinic_id", String.valueOf(id));
                    break;
                default:
                    break;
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

    private List<JsonObject> offerList(Request r, String order, Predicate<JsonObject> filter) {
        int section = r.getInt("section_id", 0);
        String location = location(r);
        Comparator<JsonObject> by = order.equals("price")
                ? Comparator.comparingDouble(o -> o.get("price_after").getAsDouble())
                : Comparator.comparingDouble(o -> o.getAsJsonObject("clinic").get("distance").getAsDouble());
        return list("offers").stream().filter(o -> section == 0 || num(o, "section_id") == section).filter(filter)
                .map(o -> offerView(o, location, r.user)).sorted(by).collect(Collectors.toList());
    }

    private List<JsonObject> clinicOfferList(JsonObject clinic, Request r, String q) {
        String location = location(r);
        return list("offers").stream().filter(o -> num(o, "clinic_id") == num(clinic, "id")).filter(named(q))
                .map(o -> offerView(o, location, r.user)).collect(Collectors.toList());
    }

    private List<JsonObject> clinicServiceList(JsonObject clinic, String location, String q) {
        return list("services").stream().filter(s -> num(s, "clinic_id") == num(clinic, "id")).filter(named(q))
                .map(s -> serviceView(s, location)).collect(Collectors.toList());
    }

    private List<JsonObject> productList(Request r, String order, Predicate<JsonObject> filter) {
        int section = r.getInt("section_id", 0);
        Comparator<JsonObject> by = Comparator.comparingInt(p -> num(p, "id"));
        if ("price".equals(order)) {
            by = Comparator.comparingDouble(p -> p.get("price_after").getAsDouble());
        } else if ("bestseller".equals(order)) {
            by = Comparator.comparingInt((JsonObject p) -> num(p, "sold")).reversed();
        }
        return list("products").stream().filter(p -> section == 0 || num(p, "section_id") == section).filter(filter)
                .sorted(by).map(p -> productView(p, r.user)).collect(Collectors.toList());
    }

    private JsonArray rateList(String owner, int id) {
        JsonArray rates = new JsonArray();
        for (JsonObject rate : list("rates")) {
            if (rate.has(owner) && num(rate, owner) == id) {
                rates.add(rate);
            }
        }
        return rates;
    }

    /** The next days' appointments (ids per item and day) with the times no paid reservation holds. */
    private JsonArray appointments(String type, JsonObject item) {
        int days = item.has("appointment_days") ? num(item, "appointment_days") : cat.get("appointment_days").getAsInt();
        JsonArray appointments = new JsonArray();
        for (int day = 1; day <= days; day++) {
            int id = (type.equals("offer") ? 10000 : 20000) + num(item, "id") * 10 + day;
            LocalDate date = LocalDate.now().plusDays(day);
            JsonArray times = new JsonArray();
            for (JsonElement time : cat.getAsJsonArray("appointment_times")) {
                if (reservations.stream().noneMatch(res -> res.status == PAID && res.appointmentId == id
                        && res.time.equals(time.getAsString()))) {
                    JsonObject t = new JsonObject();
                    t.add("time", time);
                    times.add(t);
                }
            }
            JsonObject appointment = new JsonObject();
            appointment.addProperty("id", id);
            appointment.addProperty("appointment_date", date.toString());
            appointment.addProperty("day_name", DAY_NAMES[date.getDayOfWeek().getValue() - 1]);
            appointment.add("times", times);
            appointments.add(appointment);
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
        JsonObject json = new JsonObject();
        json.addProperty("id", res.id);
        json.addProperty("display_id", res.displayId());
        json.addProperty("app_user_id", res.user.id);
        json.addProperty("service_id", num(res.item, "id"));
        json.addProperty("clinic_id", num(clinic, "id"));
        json.addProperty("paid_value", res.status == PAID ? res.advance : 0);
        json.addProperty("remained_value", res.price - res.advance);
        json.addProperty("appointment_date", res.date);
        json.addProperty("appointment_time", res.time);
        json.addProperty("status", res.status);
        json.addProperty("service_type", res.type);
        json.addProperty("advance_payment_status", res.status == PAID ? 1 : 0);
        json.add("clinic_name", clinic.get("name_ar"));
        json.add("service_name", res.item.get("name_ar"));
        json.addProperty("service_price", String.valueOf(res.price));
        json.addProperty("offer_name", res.type.equals("offer") ? str(res.item, "name_ar") : "");
        json.addProperty("status_name", res.status == PAID ? "مؤكد" : res.status == CANCELLED ? "ملغي" : "بانتظار دفع العربون");
        json.addProperty("status_color", res.status == PAID ? "#2E7D32" : "#F9A825");
        json.addProperty("clinic_location", clinicLocation(res.item));
        json.addProperty("day_name", res.day);
        return json;
    }

    private JsonObject validCoupon(String code) {
        JsonObject coupon = list("coupons").stream().filter(c -> str(c, "code").equalsIgnoreCase(code)).findFirst()
                .orElseThrow(() -> new ApiError(422, "كود الخصم غير صحيح"));
        if (!coupon.get("active").getAsBoolean() || LocalDate.parse(str(coupon, "expire_date")).isBefore(LocalDate.now())) {
            throw new ApiError(422, "كود الخصم منتهي الصلاحية");
        }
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

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("mobile", user.mobile);
        json.addProperty("wallet", user.wallet);
        JsonObject current = user.currentAddress();
        json.add("current_address", current == null ? JsonNull.INSTANCE : current);
        return json;
    }

    private JsonObject ownAddress(User user, int id) {
        return user.addresses.stream().filter(a -> num(a, "id") == id).findFirst()
                .orElseThrow(() -> new ApiError(404, "العنوان غير موجود"));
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

    private int deliveryFor(String location) {
        double[] at = latLng(location);
        double[] shop = latLng(str(settings, "store_location"));
        boolean near = at == null || km(at, shop) <= settings.get("delivery_near_km").getAsDouble();
        return settings.get(near ? "delivery_value" : "delivery_value_far").getAsInt();
    }

    private static double distance(String location, JsonObject clinic) {
        double[] from = latLng(location);
        if (from == null) {
            return 0;
        }
        double[] to = {clinic.get("latitude").getAsDouble(), clinic.get("longitude").getAsDouble()};
        return round(km(from, to));
    }

    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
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

    private static Predicate<JsonObject> named(String q) {
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        return item -> str(item, "name_ar").toLowerCase(Locale.ROOT).contains(query);
    }

    private static JsonObject page(List<JsonObject> items, int page, int perPage, String key) {
        int total = items.size();
        int current = Math.max(1, page);
        JsonArray data = new JsonArray();
        items.stream().skip((long) (current - 1) * perPage).limit(perPage).forEach(data::add);
        JsonObject json = new JsonObject();
        json.addProperty("current_page", current);
        json.add(key, data);
        json.addProperty("last_page", Math.max(1, (total + perPage - 1) / perPage));
        json.addProperty("per_page", perPage);
        json.addProperty("total", total);
        return json;
    }

    private int perPage(String key) {
        return cat.get(key).getAsInt();
    }

    private JsonObject find(String key, int id) {
        return list(key).stream().filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    private JsonObject need(String key, int id) {
        JsonObject found = find(key, id);
        if (found == null) {
            throw new ApiError(404, "غير موجود");
        }
        return found;
    }

    private List<JsonObject> list(String key) {
        return list(cat.getAsJsonArray(key));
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

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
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
        final JsonObject json = new JsonObject();
        final Map<Integer, Integer> lines = new LinkedHashMap<>();
    }
}
