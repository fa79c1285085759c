/*
 * Stand-in for the app's web server: a small working replacement that answers every endpoint the
 * API services declare (apiCalls, apiCalls2), at the same paths, doing the work from what it is
 * sent. It keeps accounts, garage entries, scans, clears, readings, special-function records,
 * orders and the rest in memory, and reads its fixed data (makes, models, command tables, fault
 * texts, offers) from server-data.json next to this file. It never marks anyone paid: an order's
 * payment status stays 0 whatever the app sends (purchases go through the billing stand-in).
 * Runs on 127.0.0.1 only.
 */
package com.veldatia.carpm_mechanic.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** Same setting RetrofitService reads. */
    public static final String KEY_BASE_URL = "app.api.baseUrl";
    public static final String DATA_FILE = "server-data.json";
    private static final String DATA_SOURCE_PATH = "stubs/com/veldatia/carpm_mechanic/stubs/server/" + DATA_FILE;
    private static final String HEADER_EMAIL = "X-User-Email";
    private static final String HEADER_TOKEN = "X-User-Token";
    /** A 1x1 PNG, answered for every picture the data names. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final HttpServer mServer;
    private final JsonObject mData;
    private final Gson mGson = new Gson();
    private final List<Route> mRoutes = new ArrayList<>();

    // In-memory store
    private final List<JsonObject> mAccounts = new ArrayList<>();
    private final List<JsonObject> mGarage = new ArrayList<>();
    private final List<JsonObject> mScans = new ArrayList<>();
    private final List<JsonObject> mFaults = new ArrayList<>();
    private final List<JsonObject> mClears = new ArrayList<>();
    private final List<JsonObject> mOrders = new ArrayList<>();
    private final Map<String, List<JsonObject>> mRecords = new LinkedHashMap<>();
    private final Map<String, String> mActivationCodes = new LinkedHashMap<>();
    /** Files sent to it (a sale lead's photos), by the name they are served under. */
    private final Map<String, byte[]> mFiles = new LinkedHashMap<>();
    private int mNextId = 1;
    /** The module whose fault texts (api/dtcs/show/) are answered two seconds late; none when null. */
    private volatile String mSlowFaultTextsModule;

    private ApiServer(int port, JsonObject data) throws IOException {
        mData = data;
        fill();
        addRoutes();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        // while a reply is slow, each request runs on its own thread so that others pass it
        mServer.setExecutor(task -> {
            if (mSlowFaultTextsModule != null) new Thread(task).start(); else task.run();
        });
        mServer.start();
    }

    /** Starts on the given port of 127.0.0.1 (0 picks a free one), with the data file. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, loadData());
    }

    /**
     * Starts at the port the base address setting names; with no setting, on a free port, and
     * sets the setting to this server.
     */
    public static ApiServer startForApp() throws IOException {
        String url = System.getProperty(KEY_BASE_URL);
        int port = 0;
        if (url != null && !url.isEmpty()) {
            port = URI.create(url).getPort();
        }
        ApiServer server = start(Math.max(port, 0));
        if (url == null || url.isEmpty()) {
            System.setProperty(KEY_BASE_URL, server.getBaseUrl());
        }
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Forgets all that was sent to it, holding the data file's accounts and codes again, as when started. */
    public synchronized void reset() {
        for (List<JsonObject> list : List.of(mAccounts, mGarage, mScans, mFaults, mClears, mOrders)) {
            list.clear();
        }
        mRecords.clear();
        mActivationCodes.clear();
        mFiles.clear();
        mNextId = 1;
        fill();
    }

    private void fill() {
        for (JsonElement e : mData.getAsJsonArray("accounts")) {
            createAccount(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "email"),
                    str(e.getAsJsonObject(), "password"), str(e.getAsJsonObject(), "phone"));
        }
        for (JsonElement e : mData.getAsJsonArray("activation_codes")) {
            mActivationCodes.put(e.getAsString(), null);
        }
    }

    /** Answers the module's fault texts two seconds late from now on (null: in time again). */
    public void setSlowFaultTexts(String module) {
        mSlowFaultTextsModule = module;
    }

    /** Records of one kind as stored (e.g. "sigma_readings", "actuations"), for checks. */
    public synchronized List<JsonObject> getRecords(String kind) {
        return new ArrayList<>(records(kind));
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            in = Files.newInputStream(Paths.get(DATA_SOURCE_PATH));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- routing

    private interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static class Request {
        String method;
        Matcher path;
        Map<String, List<String>> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject account;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }
    }

    private static class Reply {
        final int code;
        final JsonElement json;
        final byte[] bytes;

        Reply(int code, JsonElement json) {
            this.code = code;
            this.json = json;
            this.bytes = null;
        }

        Reply(byte[] bytes) {
            this.code = 200;
            this.json = null;
            this.bytes = bytes;
        }
    }

    private static Reply ok(JsonElement json) {
        return new Reply(200, json);
    }

    private static Reply created(JsonElement json) {
        return new Reply(201, json);
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Reply(code, o);
    }

    private void route(String method, String regex, boolean auth, Handler handler) {
        mRoutes.add(new Route(method, "^/" + regex + "$", auth, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        if (reply.bytes != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, reply.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.bytes);
            }
        } else if (reply.json == null) {
            exchange.sendResponseHeaders(reply.code, -1);
            exchange.close();
        } else {
            byte[] bytes = mGson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        if (!path.endsWith("/") && !path.startsWith("/files/")) {
            path = path + "/";
        }
        for (Route route : mRoutes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!matcher.matches() || !route.method.equals(exchange.getRequestMethod())) {
                continue;
            }
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = matcher;
            parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
            byte[] raw = readBody(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type, request);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, List<String>> form = new LinkedHashMap<>();
                parseQuery(body, form);
                for (Map.Entry<String, List<String>> e : form.entrySet()) {
                    request.form.put(e.getKey(), e.getValue().get(0));
                }
            } else if (!body.trim().isEmpty()) {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    request.body = json.getAsJsonObject();
                }
            }
            String slow = mSlowFaultTextsModule;
            if (slow != null && path.startsWith("/api/dtcs/show/") && slow.equals(request.q("module"))) {
                Thread.sleep(2000);
            }
            synchronized (this) {
                if (route.auth) {
                    request.account = findAccount(exchange.getRequestHeaders().getFirst(HEADER_EMAIL),
                            exchange.getRequestHeaders().getFirst(HEADER_TOKEN));
                    if (request.account == null) {
                        return error(401, "Not signed in");
                    }
                }
                return route.handler.handle(request);
            }
        }
        return error(404, "No such endpoint: " + exchange.getRequestMethod() + " " + path);
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Form data parts: JSON parts join the body as objects, other text parts as strings, file parts go to the files. */
    private static void parseMultipart(byte[] raw, String type, Request request) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps each byte as one character, so the files come back byte for byte
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String headers = part.substring(0, split);
            String text = new String(content, StandardCharsets.UTF_8);
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), content);
            } else if (headers.contains("application/json")) {
                request.body.add(name.group(1), JsonParser.parseString(text));
            } else {
                request.body.addProperty(name.group(1), text);
            }
        }
    }

    private static void parseQuery(String raw, Map<String, List<String>> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private void addRoutes() {
        // Accounts
        route("POST", "api/sessions/", false, this::logIn);
        route("POST", "api/customers/", false, this::signUp);
        route("GET", "api/validation/", true, r -> ok(wrap("validation", plan(r.account))));
        route("GET", "api/mechanic_check/", true, r -> ok(wrap("mechanic_check", plan(r.account))));
        route("GET", "api/activation_codes/([^/]+)/", true, this::activate);
        route("PATCH", "api/customers/(\\d+)/", true, this::updateAccount);
        route("PATCH", "api/customers/(\\d+)/email/", true, this::updateEmail);
        route("PATCH", "api/devices/(\\d+)/scanner/", true, this::updateScanner);
        route("POST", "api/fcm_tokens/", true, r -> store("fcm_tokens", r, obj(r.body, "fcm")));

        // Vehicles
        route("GET", "api/car_companies/", true, r -> ok(carCompanies()));
        route("GET", "api/car_models/", true, r -> ok(wrap("car_models", carModels())));
        route("POST", "api/user_car_models/", true, this::addGarageEntry);
        route("GET", "api/user_car_models/", true, this::history);

        // Commands and live data
        route("GET", "api/command_groups/", true, r -> ok(wrap("command_groups", commandGroups())));
        route("GET", "api/command_groups/(\\d+)/last_updated/", true, this::lastUpdated);
        route("GET", "api/user_car_models/(\\d+)/commands/", true, this::commands);
        route("GET", "api/live_data/commands/", true, r -> ok(wrap("live_data_commands", mData.get("live_data_commands"))));
        route("GET", "api/live_data/mappings/", true, r -> ok(wrap("live_data_mappings", liveDataMappings())));

        // Faults
        route("GET", "api/dtcs/search/", true, this::searchFaults);
        route("GET", "api/dtcs/details/(\\d+)/([^/]+)/", true, this::faultDetails);
        route("GET", "api/dtcs/show/", true, this::showFaults);
        route("GET", "api/mechanic_car_scans/(\\d+)/faults/", true, this::scanFaults);

        // Scans, clears, faults, readings, special functions
        route("POST", "api/mechanic_car_scans/", true, this::addScan);
        route("POST", "api/mechanic_car_scans/(\\d+)/export_live_data/", true, this::exportLiveData);
        route("POST", "api/faults/", true, this::addFaults);
        route("POST", "api/mechanic_car_clears/", true, this::addClear);
        for (String kind : new String[]{"alpha", "beta", "epsilon", "iota", "primary", "sigma", "zeta"}) {
            String key = kind + "_readings";
            route("POST", "api/" + key + "/", true, r -> storeList(key, r));
        }
        route("POST", "api/remote_diagnostic_readings/", true,
                r -> store("remote_diagnostic_readings", r, obj(r.body, "remote_diagnostic_readings")));
        String[][] functions = {
                {"special_functions", "special_function"}, {"actuations", "actuation"},
                {"brake_bleedings", "brake_bleeding"}, {"dpf_resets", "dpf_reset"},
                {"immobilizer_codings", "immobilizer_details"}, {"injector_codings", "injector_details"},
                {"service_resets", "service_reset"}, {"steering_resets", "steering_reset"},
                {"throttle_resets", "throttle_reset"}, {"toyota_resets", "toyota_reset"},
                {"trans_adaptives", "trans_adaptive"}};
        for (String[] function : functions) {
            route("POST", "api/" + function[0] + "/", true, r -> storeRecord(function[0], function[1], r));
        }
        route("GET", "api/car_variants/(\\d+)/injector_number/", true, this::injectorNumber);
        route("GET", "api/user_car_models/(\\d+)/maintenance_schedule/", true, this::maintenance);
        route("GET", "api/user_car_models/(\\d+)/oil_resets/", true, r -> manualSteps(r, "oil_resets"));
        route("GET", "api/user_car_models/(\\d+)/dpf_resets/", true, r -> manualSteps(r, "dpf_manual_steps"));

        // Orders, offers, products, banners
        route("POST", "api/orders/device/", true, r -> addOrder(r, true));
        route("POST", "api/orders/", true, r -> addOrder(r, false));
        route("GET", "api/orders/(\\d+)/", true, this::getOrder);
        route("PATCH", "api/orders/(\\d+)/", true, this::updateOrder);
        route("GET", "api/subscription_discounts/", true, r -> ok(mData.get("subscription_discounts")));
        route("GET", "api/ad_banners/", true, this::banners);
        route("GET", "api/online_products/", true, this::products);
        route("GET", "files/([^/]+)", false, r -> new Reply(mFiles.getOrDefault(r.path.group(1), PNG)));

        // Misc
        route("POST", "api/notify_responses/", true, r -> store("notify_responses", r, obj(r.body, "notify_response")));
        route("POST", "api/error_reports/", true, this::errorReports);
        route("GET", "api/videos/", true, r -> ok(videos()));
        route("POST", "api/sale_leads/", true, this::addSaleLead);
    }

    // Accounts

    private JsonObject createAccount(String name, String email, String password, String phone) {
        JsonObject account = new JsonObject();
        account.addProperty("id", mNextId++);
        account.addProperty("device_id", mNextId++);
        account.addProperty("name", name);
        account.addProperty("email", email);
        account.addProperty("phone", phone == null ? "" : phone);
        account.addProperty("password", password);
        account.addProperty("token", UUID.randomUUID().toString());
        account.addProperty("product_id", mNextId++);
        account.addProperty("account_type", "mechanic");
        mAccounts.add(account);
        return account;
    }

    private JsonObject findAccount(String email, String token) {
        if (email == null || token == null) {
            return null;
        }
        for (JsonObject account : mAccounts) {
            if (email.equalsIgnoreCase(str(account, "email")) && token.equals(str(account, "token"))) {
                return account;
            }
        }
        return null;
    }

    private JsonObject accountByEmail(String email) {
        for (JsonObject account : mAccounts) {
            if (email != null && email.equalsIgnoreCase(str(account, "email"))) {
                return account;
            }
        }
        return null;
    }

    private Reply logIn(Request r) {
        JsonObject user = obj(r.body, "user");
        JsonObject account = accountByEmail(str(user, "email"));
        if (account == null || !str(account, "password").equals(str(user, "password"))) {
            return error(401, "Invalid e-mail or password");
        }
        if (user.has("device")) {
            account.add("device", user.get("device"));
        }
        JsonObject out = new JsonObject();
        out.add("user", publicUser(account));
        out.addProperty("authentication_token", str(account, "token"));
        out.addProperty("product_id", account.get("product_id").getAsInt());
        return ok(out);
    }

    private Reply signUp(Request r) {
        JsonObject customer = obj(r.body, "customer");
        String name = str(customer, "name");
        String email = str(customer, "email");
        String password = str(customer, "password");
        List<String> messages = new ArrayList<>();
        if (name == null || name.trim().isEmpty()) {
            messages.add("Name can't be blank");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            messages.add("Email is invalid");
        } else if (accountByEmail(email) != null) {
            messages.add("Email has already been taken");
        }
        if (password == null || password.length() < 6) {
            messages.add("Password is too short (minimum is 6 characters)");
        }
        if (messages.isEmpty()) {
            createAccount(name.trim(), email.trim(), password, null);
        }
        JsonObject state = new JsonObject();
        state.addProperty("code", messages.isEmpty() ? 0 : 1);
        state.add("messages", mGson.toJsonTree(messages));
        return ok(wrap("state", state));
    }

    private JsonObject publicUser(JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.get("id").getAsInt());
        user.addProperty("name", str(account, "name"));
        user.addProperty("email", str(account, "email"));
        user.addProperty("phone", str(account, "phone"));
        return user;
    }

    /** The account's plan. Nothing here ever grants a paid plan. */
    private JsonObject plan(JsonObject account) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", account.get("device_id").getAsInt());
        plan.add("app_version", account.has("app_version") ? account.get("app_version") : JsonNull.INSTANCE);
        plan.add("plan_type", JsonNull.INSTANCE);
        plan.addProperty("subscribed", 0);
        plan.add("start_date", JsonNull.INSTANCE);
        plan.add("expiry_date", JsonNull.INSTANCE);
        plan.addProperty("account_type", str(account, "account_type"));
        plan.add("sku", JsonNull.INSTANCE);
        return plan;
    }

    private Reply activate(Request r) {
        String code = r.path.group(1);
        JsonObject out = new JsonObject();
        String email = str(r.account, "email");
        if (!mActivationCodes.containsKey(code)) {
            out.addProperty("status", 0);
            out.addProperty("message", "Invalid activation code");
        } else if (mActivationCodes.get(code) != null && !mActivationCodes.get(code).equals(email)) {
            out.addProperty("status", -1);
            out.addProperty("message", "This activation code has already been used");
        } else {
            mActivationCodes.put(code, email);
            r.account.addProperty("activation_code", code);
            out.addProperty("status", 1);
            out.addProperty("message", "Scanner activated");
        }
        return ok(out);
    }

    private Reply updateAccount(Request r) {
        JsonObject customer = obj(r.body, "customer");
        if (customer.has("name")) {
            r.account.addProperty("name", str(customer, "name"));
        }
        if (customer.has("phone")) {
            r.account.addProperty("phone", str(customer, "phone"));
        }
        return ok(publicUser(r.account));
    }

    private Reply updateEmail(Request r) {
        String email = str(r.body, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(422, "Email is invalid");
        }
        JsonObject other = accountByEmail(email);
        if (other != null && other != r.account) {
            return error(422, "Email has already been taken");
        }
        r.account.addProperty("email", email);
        String name = str(r.body, "name");
        if (name != null && !name.isEmpty()) {
            r.account.addProperty("name", name);
        }
        String phone = str(r.body, "phone");
        if (phone != null && !phone.isEmpty()) {
            r.account.addProperty("phone", phone);
        }
        return ok(publicUser(r.account));
    }

    private Reply updateScanner(Request r) {
        if (r.id(1) != r.account.get("device_id").getAsInt()) {
            return error(404, "No such device");
        }
        r.account.addProperty("scanner_name", r.form.get("scanner_name"));
        r.account.addProperty("scanner_address", r.form.get("scanner_address"));
        return new Reply(204, null);
    }

    // Vehicles

    private JsonArray carCompanies() {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("car_companies")) {
            JsonObject make = new JsonObject();
            make.add("id", e.getAsJsonObject().get("id"));
            make.add("name", e.getAsJsonObject().get("name"));
            out.add(make);
        }
        return out;
    }

    private JsonArray carModels() {
        JsonArray out = new JsonArray();
        for (JsonElement m : mData.getAsJsonArray("car_companies")) {
            for (JsonElement c : m.getAsJsonObject().getAsJsonArray("cars")) {
                for (JsonElement v : c.getAsJsonObject().getAsJsonArray("variants")) {
                    JsonObject variant = new JsonObject();
                    variant.add("id", v.getAsJsonObject().get("id"));
                    variant.add("name", v.getAsJsonObject().get("name"));
                    variant.add("car_id", c.getAsJsonObject().get("id"));
                    variant.add("car_name", c.getAsJsonObject().get("name"));
                    variant.add("car_company_id", m.getAsJsonObject().get("id"));
                    variant.add("car_company_name", m.getAsJsonObject().get("name"));
                    variant.add("fuel_type", v.getAsJsonObject().get("fuel_type"));
                    out.add(variant);
                }
            }
        }
        return out;
    }

    private JsonObject findById(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject make(int id) {
        return findById(mData.getAsJsonArray("car_companies"), id);
    }

    private Reply addGarageEntry(Request r) {
        JsonObject ucm = obj(r.body, "user_car_model");
        JsonObject make = make(num(ucm, "car_company_id"));
        if (make == null) {
            return error(422, "Unknown car make");
        }
        JsonObject entry = ucm.deepCopy();
        entry.addProperty("id", mNextId++);
        entry.addProperty("owner", str(r.account, "email"));
        mGarage.add(entry);
        return created(wrap("user_car_model", idOnly(entry)));
    }

    private JsonObject garageEntry(Request r, int id) {
        for (JsonObject entry : mGarage) {
            if (entry.get("id").getAsInt() == id && str(r.account, "email").equals(str(entry, "owner"))) {
                return entry;
            }
        }
        return null;
    }

    private Reply history(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject entry : mGarage) {
            if (!str(r.account, "email").equals(str(entry, "owner"))) {
                continue;
            }
            JsonObject make = make(num(entry, "car_company_id"));
            JsonObject makeRef = nameRef(make);
            JsonObject car = make == null ? null : findById(make.getAsJsonArray("cars"), num(entry, "car_model_id"));
            JsonObject carRef = nameRef(car);
            if (carRef != null) {
                carRef.add("car_company", makeRef);
            }
            JsonObject variant = car == null ? null : findById(car.getAsJsonArray("variants"), num(entry, "car_variant_id"));
            JsonObject item = new JsonObject();
            item.add("id", entry.get("id"));
            if (variant != null) {
                JsonObject model = nameRef(variant);
                model.add("car", carRef.deepCopy());
                JsonObject fuel = new JsonObject();
                fuel.add("name", variant.get("fuel_type"));
                model.add("fuel_type", fuel);
                item.add("car_model", model);
            }
            item.add("car", carRef);
            item.add("car_company", makeRef == null ? null : makeRef.deepCopy());
            item.add("personal_car", entry.get("personal_car"));
            item.add("license_plate", entry.get("car_license"));
            item.add("vin", entry.get("vin_result"));
            JsonArray scans = new JsonArray();
            for (JsonObject scan : mScans) {
                if (num(scan, "userCarModelId") != entry.get("id").getAsInt()) {
                    continue;
                }
                JsonObject s = new JsonObject();
                s.add("id", scan.get("id"));
                s.add("start_date", scan.get("scanStartDate"));
                s.add("end_date", scan.get("scanEndDate"));
                s.add("system", scan.get("system"));
                s.addProperty("number_of_fault_codes", num(scan, "numberOfFaults"));
                JsonObject report = new JsonObject();
                report.add("report_url", scan.get("reportUrl"));
                s.add("report", report);
                scans.add(s);
            }
            item.add("mechanic_car_scans", scans);
            out.add(item);
        }
        return ok(wrap("user_car_models", out));
    }

    private static JsonObject nameRef(JsonObject source) {
        if (source == null) {
            return null;
        }
        JsonObject ref = new JsonObject();
        ref.add("id", source.get("id"));
        ref.add("name", source.get("name"));
        return ref;
    }

    // Commands and live data

    private JsonArray commandGroups() {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("command_groups")) {
            JsonObject group = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("id", group.get("id"));
            g.add("name", group.get("name"));
            g.add("last_updated", group.get("last_updated"));
            g.add("makes", group.get("makes"));
            out.add(g);
        }
        return out;
    }

    private Reply lastUpdated(Request r) {
        JsonObject group = findById(mData.getAsJsonArray("command_groups"), r.id(1));
        if (group == null) {
            return error(404, "No such command group");
        }
        return ok(wrap("last_updated", group.get("last_updated")));
    }

    private JsonObject groupOfMake(String makeName) {
        for (JsonElement e : mData.getAsJsonArray("command_groups")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("makes")) {
                if (m.getAsString().equalsIgnoreCase(makeName)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Reply commands(Request r) {
        JsonObject entry = garageEntry(r, r.id(1));
        JsonObject make = entry == null ? null : make(num(entry, "car_company_id"));
        JsonObject group = make == null ? null : groupOfMake(str(make, "name"));
        if (group == null) {
            return error(404, "No commands for this vehicle");
        }
        JsonObject out = new JsonObject();
        out.add("scan_commands", commandRows(group, "scan"));
        out.add("clear_commands", commandRows(group, "clear"));
        out.add("vin_commands", commandRows(group, "vin"));
        return ok(out);
    }

    private JsonArray commandRows(JsonObject group, String table) {
        JsonArray rows = new JsonArray();
        int id = group.get("id").getAsInt() * 10000 + table.length() * 1000;
        for (JsonElement m : group.getAsJsonArray("modules")) {
            JsonObject module = m.getAsJsonObject();
            int sequence = 1;
            for (JsonElement c : module.getAsJsonArray(table)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", ++id);
                row.add("module_name", module.get("name"));
                row.add("sensor", module.get("sensor"));
                row.add("command", c);
                row.addProperty("sequence", sequence++);
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonArray liveDataMappings() {
        JsonArray out = new JsonArray();
        int id = 0;
        for (JsonElement e : mData.getAsJsonArray("live_data_mappings")) {
            JsonObject mapping = e.getAsJsonObject();
            for (JsonElement c : mapping.getAsJsonArray("commands")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", ++id);
                row.add("car_company_name", mapping.get("make"));
                row.add("module_name", mapping.get("module"));
                row.add("live_data_command_id", c);
                // limited to one model (and model year) when the data says so
                row.addProperty("car_model_id", num(mapping, "car_model_id"));
                row.addProperty("year", num(mapping, "year"));
                out.add(row);
            }
        }
        return out;
    }

    // Faults

    private Integer makeIdByName(String name) {
        if (name == null) {
            return null;
        }
        for (JsonElement e : mData.getAsJsonArray("car_companies")) {
            if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return null;
    }

    private Reply searchFaults(Request r) {
        String code = r.q("code");
        JsonArray out = new JsonArray();
        if (code == null || code.trim().isEmpty()) {
            return ok(out);
        }
        String wanted = code.trim().toUpperCase(Locale.ROOT);
        for (JsonElement e : mData.getAsJsonArray("faults")) {
            JsonObject fault = e.getAsJsonObject();
            if (!str(fault, "code").startsWith(wanted)) {
                continue;
            }
            Integer makeId = makeIdByName(str(fault, "make"));
            JsonObject match = new JsonObject();
            match.add("code", fault.get("code"));
            match.add("title", fault.get("title"));
            match.addProperty("url", "api/dtcs/details/" + (makeId == null ? 0 : makeId) + "/" + str(fault, "code") + "/");
            match.addProperty("generic", makeId == null);
            match.addProperty("car_company_id", makeId);
            out.add(match);
        }
        return ok(out);
    }

    /** The fault text for a code: the make's own when it has one, else the generic one. */
    private JsonObject faultText(String code, Integer makeId) {
        JsonObject generic = null;
        for (JsonElement e : mData.getAsJsonArray("faults")) {
            JsonObject fault = e.getAsJsonObject();
            if (!str(fault, "code").equalsIgnoreCase(code)) {
                continue;
            }
            Integer faultMake = makeIdByName(str(fault, "make"));
            if (faultMake == null) {
                generic = fault;
            } else if (faultMake.equals(makeId)) {
                return fault;
            }
        }
        return generic;
    }

    private Reply faultDetails(Request r) {
        int makeId = r.id(1);
        JsonObject fault = faultText(r.path.group(2), makeId == 0 ? null : makeId);
        if (fault == null) {
            return error(404, "Unknown fault code");
        }
        JsonObject dtc = new JsonObject();
        dtc.add("code", fault.get("code"));
        dtc.add("title", fault.get("title"));
        dtc.add("fault_descriptions", names(fault.getAsJsonArray("descriptions")));
        dtc.add("fault_causes", names(fault.getAsJsonArray("causes")));
        dtc.add("fault_symptoms", names(fault.getAsJsonArray("symptoms")));
        dtc.add("fault_solutions", names(fault.getAsJsonArray("solutions")));
        return ok(wrap("dtc", dtc));
    }

    private static JsonArray names(JsonArray values) {
        JsonArray out = new JsonArray();
        for (JsonElement v : values) {
            JsonObject o = new JsonObject();
            o.add("name", v);
            out.add(o);
        }
        return out;
    }

    private JsonArray showDtcs(List<String> codes, Integer makeId) {
        JsonArray out = new JsonArray();
        for (String code : codes) {
            JsonObject fault = faultText(code, makeId);
            if (fault == null) {
                continue;
            }
            JsonObject dtc = new JsonObject();
            dtc.addProperty("dtc", code.toUpperCase(Locale.ROOT));
            dtc.addProperty("description", joined(fault.getAsJsonArray("descriptions"), " "));
            dtc.addProperty("cause", joined(fault.getAsJsonArray("causes"), ";"));
            dtc.addProperty("symptom", joined(fault.getAsJsonArray("symptoms"), ";"));
            dtc.addProperty("solution", joined(fault.getAsJsonArray("solutions"), ";"));
            out.add(dtc);
        }
        return out;
    }

    private static String joined(JsonArray values, String separator) {
        StringBuilder out = new StringBuilder();
        for (JsonElement v : values) {
            if (out.length() > 0) {
                out.append(separator);
            }
            out.append(v.getAsString());
        }
        return out.toString();
    }

    private Integer makeIdOfEntry(Request r, int userCarModelId) {
        JsonObject entry = garageEntry(r, userCarModelId);
        return entry == null ? null : num(entry, "car_company_id");
    }

    private Reply showFaults(Request r) {
        List<String> codes = r.query.get("codes");
        if (codes == null) {
            codes = new ArrayList<>();
        }
        String ucm = r.q("user_car_model_id");
        Integer makeId = ucm == null ? null : makeIdOfEntry(r, Integer.parseInt(ucm));
        return ok(wrap("show_dtcs", showDtcs(codes, makeId)));
    }

    private Reply scanFaults(Request r) {
        JsonObject scan = scan(r, r.id(1));
        if (scan == null) {
            return error(404, "No such scan");
        }
        List<String> codes = new ArrayList<>();
        for (JsonObject fault : mFaults) {
            String code = str(fault, "fault_code");
            if (num(fault, "scan_id") == r.id(1) && code != null && !codes.contains(code.toUpperCase(Locale.ROOT))) {
                codes.add(code.toUpperCase(Locale.ROOT));
            }
        }
        return ok(wrap("show_dtcs", showDtcs(codes, makeIdOfEntry(r, num(scan, "userCarModelId")))));
    }

    // Scans, clears, readings, records

    private JsonObject scan(Request r, int id) {
        for (JsonObject scan : mScans) {
            if (scan.get("id").getAsInt() == id && str(r.account, "email").equals(str(scan, "owner"))) {
                return scan;
            }
        }
        return null;
    }

    private Reply addScan(Request r) {
        JsonObject scan = obj(r.body, "scan").deepCopy();
        scan.addProperty("id", mNextId++);
        scan.addProperty("owner", str(r.account, "email"));
        mScans.add(scan);
        return created(idOnly(scan));
    }

    private Reply exportLiveData(Request r) {
        JsonObject scan = scan(r, r.id(1));
        if (scan == null) {
            return error(404, "No such scan");
        }
        scan.addProperty("live_data_exported", true);
        return new Reply(204, null);
    }

    private Reply addFaults(Request r) {
        List<JsonObject> faults = new ArrayList<>();
        if (r.body.has("fault") && r.body.get("fault").isJsonObject()) {
            faults.add(r.body.getAsJsonObject("fault"));
        }
        if (r.body.has("faults") && r.body.get("faults").isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray("faults")) {
                faults.add(e.getAsJsonObject());
            }
        }
        if (faults.isEmpty()) {
            return error(422, "No faults sent");
        }
        for (JsonObject fault : faults) {
            JsonObject copy = fault.deepCopy();
            copy.addProperty("id", mNextId++);
            copy.addProperty("owner", str(r.account, "email"));
            mFaults.add(copy);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", faults.size());
        return created(out);
    }

    private Reply addClear(Request r) {
        JsonObject clear = r.body.has("clear") ? obj(r.body, "clear") : obj(r.body, "clear_contract");
        if (clear.size() == 0) {
            return error(422, "No clear sent");
        }
        JsonObject copy = clear.deepCopy();
        copy.addProperty("id", mNextId++);
        copy.addProperty("owner", str(r.account, "email"));
        mClears.add(copy);
        return created(idOnly(copy));
    }

    private List<JsonObject> records(String kind) {
        return mRecords.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private Reply store(String kind, Request r, JsonObject record) {
        if (record.size() == 0) {
            return error(422, "Nothing sent");
        }
        JsonObject copy = record.deepCopy();
        copy.addProperty("id", mNextId++);
        copy.addProperty("owner", str(r.account, "email"));
        records(kind).add(copy);
        return created(idOnly(copy));
    }

    private Reply storeList(String kind, Request r) {
        JsonElement list = r.body.get(kind);
        if (list == null || !list.isJsonArray()) {
            return error(422, "No " + kind + " sent");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.addProperty("id", mNextId++);
            copy.addProperty("owner", str(r.account, "email"));
            records(kind).add(copy);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", list.getAsJsonArray().size());
        return created(out);
    }

    private Reply storeRecord(String kind, String key, Request r) {
        return store(kind, r, obj(r.body, key));
    }

    private JsonObject variant(int id) {
        for (JsonElement m : mData.getAsJsonArray("car_companies")) {
            for (JsonElement c : m.getAsJsonObject().getAsJsonArray("cars")) {
                JsonObject v = findById(c.getAsJsonObject().getAsJsonArray("variants"), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private Reply injectorNumber(Request r) {
        JsonObject variant = variant(r.id(1));
        if (variant == null) {
            return error(404, "Unknown car variant");
        }
        JsonObject number = new JsonObject();
        number.add("injector_number", variant.get("injectors"));
        return ok(wrap("vag_injector_number", number));
    }

    /** Rows for the make of a garage entry: the make's own rows when it has any, else the generic. */
    private List<JsonObject> rowsForMake(String table, Request r, int userCarModelId) {
        Integer makeId = makeIdOfEntry(r, userCarModelId);
        List<JsonObject> own = new ArrayList<>();
        List<JsonObject> generic = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(table)) {
            Integer rowMake = makeIdByName(str(e.getAsJsonObject(), "make"));
            if (rowMake == null) {
                generic.add(e.getAsJsonObject());
            } else if (rowMake.equals(makeId)) {
                own.add(e.getAsJsonObject());
            }
        }
        return own.isEmpty() ? generic : own;
    }

    private Reply maintenance(Request r) {
        if (garageEntry(r, r.id(1)) == null) {
            return error(404, "No such vehicle");
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rowsForMake("maintenance", r, r.id(1))) {
            JsonObject item = new JsonObject();
            item.add("category_name", row.get("category"));
            item.add("item_name", row.get("item"));
            item.add("action", row.get("action"));
            out.add(item);
        }
        return ok(wrap("maintenance_data", out));
    }

    /** Manual procedures (oil reset, DPF reset) for the entry's make and the asked model year. */
    private Reply manualSteps(Request r, String table) {
        if (garageEntry(r, r.id(1)) == null) {
            return error(404, "No such vehicle");
        }
        String yearText = r.q("year");
        int year = yearText == null ? 0 : Integer.parseInt(yearText);
        JsonArray out = new JsonArray();
        for (JsonObject row : rowsForMake(table, r, r.id(1))) {
            if (year < num(row, "from_year") || year > num(row, "to_year")) {
                continue;
            }
            JsonObject reset = new JsonObject();
            reset.add("conditions", names(row.getAsJsonArray("conditions")));
            reset.add("steps", names(row.getAsJsonArray("steps")));
            out.add(reset);
        }
        return ok(wrap("oil_resets", out));
    }

    // Orders, offers, banners, products

    private Reply addOrder(Request r, boolean device) {
        JsonObject order = obj(r.body, "order").deepCopy();
        if (str(order, "product_selected") == null) {
            return error(422, "No product selected");
        }
        order.addProperty("id", mNextId++);
        order.addProperty("owner", str(r.account, "email"));
        // Payment is never confirmed here: the billing stand-in answers unpaid.
        order.addProperty("payment_status_google", 0);
        if (device) {
            String code = "ACT-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
            mActivationCodes.put(code, null);
            order.addProperty("activation_code", code);
        }
        mOrders.add(order);
        JsonObject out = idOnly(order);
        if (device) {
            out.add("activation_code", order.get("activation_code"));
        }
        return created(out);
    }

    private JsonObject order(Request r, int id) {
        for (JsonObject order : mOrders) {
            if (order.get("id").getAsInt() == id && str(r.account, "email").equals(str(order, "owner"))) {
                return order;
            }
        }
        return null;
    }

    private Reply getOrder(Request r) {
        JsonObject order = order(r, r.id(1));
        if (order == null) {
            return error(404, "No such order");
        }
        JsonObject google = new JsonObject();
        google.add("order_id", order.get("order_id"));
        google.add("sku", order.get("sku"));
        google.add("product_selected", order.get("product_selected"));
        google.add("payment_status_google", order.get("payment_status_google"));
        JsonObject planSku = plan(r.account);
        planSku.add("sku", order.get("sku"));
        google.add("mechanic_check", wrap("mechanic_check", planSku));
        return ok(wrap("google_order", google));
    }

    private Reply updateOrder(Request r) {
        JsonObject order = order(r, r.id(1));
        if (order == null) {
            return error(404, "No such order");
        }
        for (Map.Entry<String, JsonElement> e : obj(r.body, "order").entrySet()) {
            if (!e.getKey().equals("payment_status") && !e.getKey().equals("payment_status_google")) {
                order.add(e.getKey(), e.getValue());
            }
        }
        return new Reply(204, null);
    }

    private String fileUrl(String name) {
        return getBaseUrl() + "files/" + name;
    }

    private Reply banners(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.add("category", banner.get("category"));
            JsonObject url = new JsonObject();
            url.addProperty("im_url", fileUrl(str(banner, "image")));
            b.add("banner_url", url);
            b.add("redirection_url", banner.get("redirection_url"));
            out.add(b);
        }
        return ok(wrap("banners", out));
    }

    private Reply products(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("online_products")) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            JsonObject avatar = new JsonObject();
            avatar.addProperty("url", fileUrl(str(product, "image")));
            product.remove("image");
            product.add("avatar", avatar);
            out.add(product);
        }
        return ok(wrap("online_products", out));
    }

    private JsonArray videos() {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.add("title", video.get("title"));
            v.add("description", video.get("description"));
            v.addProperty("url", fileUrl(str(video, "file")));
            out.add(v);
        }
        return out;
    }

    /**
     * A request to sell a vehicle: kept when it names a vehicle and a phone number, with each photo
     * sent kept as a file and named in the lead by its address.
     */
    private Reply addSaleLead(Request r) {
        JsonObject lead = obj(r.body, "sale_lead").deepCopy();
        if (num(lead, "car_company_id") == 0 || str(lead, "phone") == null
                || !str(lead, "phone").matches("\\+?[0-9]{10,13}")) {
            return error(422, "A vehicle and a phone number are needed");
        }
        for (Map.Entry<String, byte[]> photo : r.files.entrySet()) {
            String name = "sale_lead_" + mNextId++ + "_" + photo.getKey() + ".jpeg";
            mFiles.put(name, photo.getValue());
            lead.addProperty(photo.getKey(), fileUrl(name));
        }
        return store("sale_leads", r, lead);
    }

    private Reply errorReports(Request r) {
        JsonElement errors = r.body.get("errors");
        if (errors == null || !errors.isJsonArray()) {
            return error(422, "No errors sent");
        }
        for (JsonElement e : errors.getAsJsonArray()) {
            JsonObject report = new JsonObject();
            report.addProperty("id", mNextId++);
            report.addProperty("owner", str(r.account, "email"));
            report.add("error", e);
            records("error_reports").add(report);
        }
        return created(null);
    }

    // Helpers

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject idOnly(JsonObject record) {
        JsonObject o = new JsonObject();
        o.add("id", record.get("id"));
        return o;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        JsonElement e = parent == null ? null : parent.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
