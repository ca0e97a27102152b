/*
 * Each request's body is read as JSON, and its user is looked up by ticket under the instance lock
 * before answer routes it by path. The config and push-report paths answer without a ticket. An
 * unknown path gives HTTP 404 with an empty body. A malformed body or a missing field gives HTTP
 * 400 with the exception text.
 */
package com.book.keep.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own server (a host service that can't be had here), on the JDK's HTTP
 * server, bound to 127.0.0.1 only. It keeps everything in memory per user, finds the user by the
 * Scan-Ticket header among the tickets it issued ({@link #issueTicket}, called by the sign-in
 * stand-in), and computes each answer from what was stored: bills, day lists, stats, auto-keep
 * switches, reminders, user info, paid orders. Replies are {code, message, data}, code 200 on
 * success, 401 without a valid ticket. Users are not VIP; only a test's own call to
 * {@link #makeVip} makes one VIP (and records the paid order the app then reports). It also takes
 * the push SDK's daily registration report (no ticket needed) and keeps it ({@link #getPushReports}).
 * Starting it sets the system property HttpConfig reads for the base URL.
 */
public class KeepServer {

    /** Same name as HttpConfig.KEY_SERVER_URL. */
    public static final String KEY_SERVER_URL = "keep.server.url";

    private static final String TICKET = "Scan-Ticket";
    private static final int EXPENSE = 1;
    private static final int INCOME = 2;

    private static KeepServer running;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByTicket = new HashMap<>();
    private final JsonObject config = defaultConfig();
    private final List<JsonObject> pushReports = new ArrayList<>();
    private int nextUserNo = 1;
    private int nextOrderNo = 1;

    private static class User {
        String phone;
        int passid;
        int vipStatus;
        String vipPlan;
        String vipStartDate;
        String vipEndDate;
        int autoSwitch;
        final Map<String, Integer> packageSwitches = new LinkedHashMap<>();
        final List<JsonObject> bills = new ArrayList<>();
        final List<JsonObject> notices = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        int nextBillId = 1;
        int nextNoticeId = 1;
    }

    private KeepServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    /**
     * Starts the server on a free port, or returns the one already running.
     */
    public static KeepServer start() {
        return start(0);
    }

    public static synchronized KeepServer start(int port) {
        if (running == null) {
            try {
                running = new KeepServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in can't start", e);
            }
        }
        System.setProperty(KEY_SERVER_URL, running.getUrl());
        return running;
    }

    public static synchronized void stopRunning() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * Signs the user with this phone in (creating the user on first sign-in) and returns a new
     * ticket that the server accepts from then on.
     */
    public synchronized String issueTicket(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            user.passid = nextUserNo++;
            usersByPhone.put(phone, user);
        }
        String ticket = UUID.randomUUID().toString();
        usersByTicket.put(ticket, user);
        return ticket;
    }

    /**
     * A test's own purchase: the user becomes VIP for the given days and a paid order waits to
     * be reported. Returns the order number.
     */
    public synchronized String makeVip(String phone, String vipType, int days, String amount) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        LocalDate today = LocalDate.now();
        user.vipStatus = 1;
        user.vipPlan = vipType;
        user.vipStartDate = today.toString();
        user.vipEndDate = today.plusDays(days).toString();
        JsonObject order = new JsonObject();
        String orderNo = "order" + nextOrderNo++;
        order.addProperty("orderNo", orderNo);
        order.addProperty("amount", amount);
        order.addProperty("vipType", vipType);
        order.addProperty("isFirst", user.orders.isEmpty() ? "1" : "0");
        order.addProperty("isLimitedTime", "0");
        order.addProperty("reported", false);
        user.orders.add(order);
        return orderNo;
    }

    /**
     * The push registration reports received so far, oldest first.
     */
    public synchronized List<JsonObject> getPushReports() {
        return new ArrayList<>(pushReports);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String ticket = exchange.getRequestHeaders().getFirst(TICKET);
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, usersByTicket.get(ticket), body, ticket);
            }
            if (answer == null) {
                status = 404;
                reply = "";
            } else {
                reply = gson.toJson(answer);
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The reply for a path, or null for a path the server doesn't know (HTTP 404).
     */
    private JsonObject answer(String path, User user, JsonObject body, String ticket) {
        if (path.equals("/app/config/bill")) {
            return ok(config);
        }
        if (path.equals("/spider-bind/middleplatform/sdk/report")) {
            // the push SDK's registration report: {data: Base64 of its JSON}, kept as sent
            pushReports.add(JsonParser.parseString(new String(java.util.Base64.getDecoder()
                    .decode(body.get("data").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject());
            return ok(null);
        }
        if (!isKnown(path)) {
            return null;
        }
        if (user == null) {
            return reply(401, "not signed in", null);
        }
        switch (path) {
            case "/app/bill/add":
                for (JsonElement element : body.getAsJsonArray("bills")) {
                    JsonObject bill = element.getAsJsonObject().deepCopy();
                    bill.addProperty("id", user.nextBillId++);
                    bill.addProperty("day", dayOf(bill).toString());
                    user.bills.add(bill);
                }
                return ok(null);
            case "/app/bill/delete":
                List<Integer> ids = new ArrayList<>();
                body.getAsJsonArray("ids").forEach(id -> ids.add(id.getAsInt()));
                user.bills.removeIf(bill -> ids.contains(bill.get("id").getAsInt()));
                return ok(null);
            case "/app/bill/list":
                return ok(dayList(user, body.get("day").getAsString()));
            case "/app/bill/stats":
                return ok(stats(user, LocalDate.parse(body.get("start").getAsString()),
                        LocalDate.parse(body.get("end").getAsString()),
                        body.get("billType").getAsInt(), body.get("rank").getAsBoolean()));
            case "/app/bill/getAutoSwitch":
                JsonObject switches = new JsonObject();
                switches.addProperty("autoSwitch", user.autoSwitch);
                JsonArray packages = new JsonArray();
                user.packageSwitches.forEach((name, on) -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("autoPackage", name);
                    item.addProperty("autoSwitch", on);
                    packages.add(item);
                });
                switches.add("packages", packages);
                return ok(switches);
            case "/app/bill/setAutoSwitch":
                int on = body.get("autoSwitch").getAsInt();
                if (body.has("main") && body.get("main").getAsBoolean()) {
                    user.autoSwitch = on;
                } else {
                    user.packageSwitches.put(body.get("autoPackage").getAsString(), on);
                }
                return ok(null);
            case "/app/feature/auth":
                return user.vipStatus == 1 ? ok(null) : reply(403, "VIP only", null);
            case "/app/bill/noticeAdd":
                JsonObject notice = body.getAsJsonObject("notice").deepCopy();
                notice.addProperty("id", user.nextNoticeId++);
                user.notices.add(notice);
                JsonObject created = new JsonObject();
                created.add("id", notice.get("id"));
                return ok(created);
            case "/app/bill/noticeEdit":
                JsonObject edited = body.getAsJsonObject("notice");
                JsonObject old = find(user.notices, "id", edited.get("id"));
                if (old == null) {
                    return reply(404, "no such notice", null);
                }
                user.notices.set(user.notices.indexOf(old), edited.deepCopy());
                return ok(null);
            case "/app/bill/noticeDelete":
                JsonObject gone = find(user.notices, "id", body.get("id"));
                if (gone == null) {
                    return reply(404, "no such notice", null);
                }
                user.notices.remove(gone);
                return ok(null);
            case "/app/bill/noticeList":
                JsonObject list = new JsonObject();
                JsonArray notices = new JsonArray();
                user.notices.forEach(notices::add);
                list.add("notices", notices);
                return ok(list);
            case "/app/user/info":
                return ok(userInfo(user));
            case "/app/user/logout":
                usersByTicket.remove(ticket);
                return ok(null);
            case "/app/order/needReport":
                JsonObject need = new JsonObject();
                JsonArray orders = new JsonArray();
                for (JsonObject order : user.orders) {
                    if (!order.get("reported").getAsBoolean()) {
                        orders.add(order);
                    }
                }
                need.add("orderList", orders);
                return ok(need);
            case "/app/order/finishReport":
                JsonObject paid = find(user.orders, "orderNo", body.get("orderNo"));
                if (paid == null) {
                    return reply(404, "no such order", null);
                }
                paid.addProperty("reported", true);
                return ok(null);
            default:
                return null;
        }
    }

    private static boolean isKnown(String path) {
        switch (path) {
            case "/app/bill/add": case "/app/bill/delete": case "/app/bill/list": case "/app/bill/stats":
            case "/app/bill/getAutoSwitch": case "/app/bill/setAutoSwitch": case "/app/feature/auth":
            case "/app/bill/noticeAdd": case "/app/bill/noticeEdit": case "/app/bill/noticeDelete":
            case "/app/bill/noticeList": case "/app/user/info": case "/app/user/logout":
            case "/app/order/needReport": case "/app/order/finishReport":
                return true;
            default:
                return false;
        }
    }

    /** A day's bills, latest first, and their signed total. */
    private JsonObject dayList(User user, String day) {
        JsonArray bills = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> ofDay = new ArrayList<>();
        for (JsonObject bill : user.bills) {
            if (bill.get("day").getAsString().equals(day)) {
                ofDay.add(bill);
            }
        }
        ofDay.sort(Comparator.comparingLong((JsonObject bill) -> bill.get("billAt").getAsLong()).reversed());
        for (JsonObject bill : ofDay) {
            bills.add(bill);
            total = total.add(yuan(bill));
        }
        JsonObject data = new JsonObject();
        data.add("bills", bills);
        data.addProperty("total", money(total));
        return data;
    }

    /**
     * Totals of a range (start and end days included) for billType 1 (expense), 2 (income) or 0
     * (both, signed), a series per day (per month for ranges over 31 days) and, when asked, the
     * categories ranked by amount.
     */
    private JsonObject stats(User user, LocalDate start, LocalDate end, int billType, boolean rank) {
        boolean byMonth = ChronoUnit.DAYS.between(start, end) >= 31;
        Map<String, BigDecimal> series = new LinkedHashMap<>();
        for (LocalDate day = start; !day.isAfter(end); day = byMonth ? day.plusMonths(1).withDayOfMonth(1) : day.plusDays(1)) {
            series.put(label(day, byMonth), BigDecimal.ZERO);
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal expense = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        Map<Integer, BigDecimal> cateTotals = new LinkedHashMap<>();
        Map<Integer, String> cateNames = new HashMap<>();
        for (JsonObject bill : user.bills) {
            LocalDate day = dayOf(bill);
            if (day.isBefore(start) || day.isAfter(end)) {
                continue;
            }
            int type = bill.get("billType").getAsInt();
            if (type == EXPENSE) {
                expense = expense.add(yuan(bill));
            } else if (type == INCOME) {
                income = income.add(yuan(bill));
            }
            if (billType != 0 && type != billType) {
                continue;
            }
            total = total.add(yuan(bill));
            series.merge(label(day, byMonth), yuan(bill), BigDecimal::add);
            int cate = bill.get("billCate").getAsInt();
            cateTotals.merge(cate, yuan(bill), BigDecimal::add);
            if (bill.has("billCateName")) {
                cateNames.put(cate, bill.get("billCateName").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", money(total));
        data.addProperty("totalExpense", money(expense));
        data.addProperty("totalIncome", money(income));
        JsonArray dates = new JsonArray();
        series.forEach((label, sum) -> {
            JsonObject date = new JsonObject();
            date.addProperty("date", label);
            date.addProperty("total", money(sum));
            dates.add(date);
        });
        data.add("dates", dates);
        if (rank) {
            JsonArray ranks = new JsonArray();
            List<Map.Entry<Integer, BigDecimal>> entries = new ArrayList<>(cateTotals.entrySet());
            entries.sort((a, b) -> b.getValue().abs().compareTo(a.getValue().abs()));
            for (Map.Entry<Integer, BigDecimal> entry : entries) {
                JsonObject item = new JsonObject();
                item.addProperty("billCate", entry.getKey());
                item.addProperty("billCateName", cateNames.getOrDefault(entry.getKey(), ""));
                item.addProperty("total", money(entry.getValue()));
                BigDecimal percent = total.signum() == 0 ? BigDecimal.ZERO
                        : entry.getValue().abs().multiply(BigDecimal.valueOf(100)).divide(total.abs(), 2, RoundingMode.HALF_UP);
                item.addProperty("percent", percent.setScale(2, RoundingMode.HALF_UP) + "%");
                ranks.add(item);
            }
            data.add("ranks", ranks);
        }
        return data;
    }

    private JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userNo", "U" + user.passid);
        info.addProperty("uid", "uid" + user.passid);
        info.addProperty("passid", user.passid);
        info.addProperty("nickname", "用户" + user.phone.substring(Math.max(0, user.phone.length() - 4)));
        info.addProperty("avatar", "");
        info.addProperty("vipStatus", user.vipStatus);
        info.addProperty("vipPlan", user.vipPlan);
        info.addProperty("vipStartDate", user.vipStartDate);
        info.addProperty("vipEndDate", user.vipEndDate);
        return info;
    }

    private static String label(LocalDate day, boolean byMonth) {
        return byMonth ? day.getMonthValue() + "月" : day.getDayOfMonth() + "日";
    }

    /** billAt is in seconds, read on this machine's calendar. */
    private static LocalDate dayOf(JsonObject bill) {
        return Instant.ofEpochSecond(bill.get("billAt").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static BigDecimal yuan(JsonObject bill) {
        return bill.get("yuan").getAsBigDecimal();
    }

    private static double money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static JsonObject find(List<JsonObject> items, String key, JsonElement value) {
        for (JsonObject item : items) {
            if (item.get(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "success", data);
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    /** The bill categories (expense 1001…, income 2001…) and the five home tabs. */
    private static JsonObject defaultConfig() {
        JsonObject config = new JsonObject();
        config.add("expenseCates", cates(EXPENSE, 1001, "餐饮", "购物", "交通", "日用", "娱乐", "住房", "医疗", "其他"));
        config.add("incomeCates", cates(INCOME, 2001, "工资", "奖金", "理财", "红包", "其他"));
        JsonArray tabs = new JsonArray();
        String[][] tabNames = {{"main", "首页"}, {"bill", "账单"}, {"record", "记一笔"}, {"stat", "统计"}, {"mine", "我的"}};
        for (String[] tab : tabNames) {
            JsonObject item = new JsonObject();
            item.addProperty("tabType", tab[0]);
            item.addProperty("tabName", tab[1]);
            tabs.add(item);
        }
        config.add("tabs", tabs);
        return config;
    }

    private static JsonArray cates(int type, int firstCode, String... names) {
        JsonArray cates = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject cate = new JsonObject();
            cate.addProperty("cate", firstCode + i);
            cate.addProperty("name", names[i]);
            cate.addProperty("type", type);
            cates.add(cate);
        }
        return cates;
    }

    /**
     * Runs the server alone: java ... com.book.keep.server.KeepServer [port] [phone...]. It prints
     * its URL, then a ticket for each phone given.
     */
    public static void main(String[] args) {
        KeepServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in at " + server.getUrl() + " (-D" + KEY_SERVER_URL + "=" + server.getUrl() + ")");
        for (int i = 1; i < args.length; i++) {
            System.out.println("ticket for " + args[i] + ": " + server.issueTicket(args[i]));
        }
    }
}
