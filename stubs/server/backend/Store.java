// Stand-in for the app's backend server, which can't be had: the in-memory state (loaded from the seed file) and the JSON views the app reads.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** Everything the server knows. Field names follow the app's beans, so Gson can read the seed and write the views. */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User { String id, username, password, name, sid, sex, email, mobile, address, postal_code,
            province_id, city_id, district_id, reg_time, score, portrait; }
    static final class Area { String id, pid, name; }
    static final class Ad { String title, url, img_url; }
    static final class Named { String id, name; }
    static final class News { String id, type_id, title, img_url; }
    static final class Active { String id, title, act_date, act_time, address, img_url, content, sign_max, sign_count, state, add_time; }
    static final class Signup { String activity_id, user_id, name, mobile, add_time; }
    static final class Goods { String id, name, alias, price, goods_type_id, img_url, rel_ids, sale_num, return_score, state, add_time;
            List<String> img_urls = new ArrayList<>(), imgs = new ArrayList<>(); }
    static final class Match { String opponent, score, b_date, mg; }
    static final class Guess { String ticket_id, user_id, z; }

    static final class TicketArea {
        String id, name, state, price;
        int seats, sold;                              // capacity, and seats sold before the seed was taken
        transient Set<String> taken = new HashSet<>(); // seat ids sold through this server
        int left() { return seats - sold - taken.size(); }
        boolean onSale() { return "1".equals(state) && left() > 0; }
    }

    static final class Ticket {
        String id, title, img_url, venue_id, state, buy_min, buy_max, time;
        int month_offset, day;                        // the date is relative to the month the server starts in
        List<TicketArea> area = new ArrayList<>();
        transient LocalDateTime when;
        int saleNum() { return area.stream().mapToInt(a -> a.sold + a.taken.size()).sum(); }
        int seats() { return area.stream().mapToInt(a -> a.seats).sum(); }
    }

    static class Order {
        String id, user_id, buy_num, total_price, pay_log_id, add_time, add_ip, delivery_type,
                province_id, city_id, district_id, address, postal_code, ustext, usname, usmobile;
    }
    static final class TicketOrder extends Order { String ticket_id, area_id, price, seat_ids; }
    static final class GoodsOrder extends Order { String goods_id, goods_name, goods_price; }

    static final class PayLog {
        String id, user_id, pay_time = "0", partnerid, prepayid, noncestr, timestamp, sign;
        transient Order order;
    }

    /** The seed file's shape. */
    static final class Seed {
        String version, loading, partnerid;
        Map<String, String> tips = new LinkedHashMap<>();
        List<List<Ad>> ads = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Area> areas = new ArrayList<>();
        List<Named> news_types = new ArrayList<>(), goods_types = new ArrayList<>(), venues = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Active> activities = new ArrayList<>();
        List<Signup> signups = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<Match> matches = new ArrayList<>();
        List<Ticket> tickets = new ArrayList<>();
        List<Guess> guesses = new ArrayList<>();
    }

    final Seed s;
    final Map<String, String> sessions = new HashMap<>();      // auth_key -> user id
    final List<TicketOrder> ticketOrders = new ArrayList<>();
    final List<GoodsOrder> goodsOrders = new ArrayList<>();
    final Map<String, PayLog> payLogs = new LinkedHashMap<>();
    final Map<String, byte[]> avatars = new HashMap<>();        // portrait URL -> JPEG bytes
    private int nextUser, nextOrder = 1, nextPayLog = 1;

    Store(Path seedFile) throws IOException {
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            s = GSON.fromJson(in, Seed.class);
        }
        nextUser = s.users.stream().mapToInt(u -> Integer.parseInt(u.id)).max().orElse(0) + 1;
        YearMonth now = YearMonth.now();
        for (Ticket t : s.tickets) {
            YearMonth ym = now.plusMonths(t.month_offset);
            LocalDate date = ym.atDay(Math.max(1, Math.min(t.day, ym.lengthOfMonth())));
            t.when = date.atTime(java.time.LocalTime.parse(t.time == null ? "19:30" : t.time));
        }
        s.tickets.sort((a, b) -> a.when.compareTo(b.when));
    }

    // ---- look-ups ----
    static <T> T find(List<T> list, Function<T, String> id, String want) {
        for (T t : list) if (id.apply(t).equals(want)) return t;
        return null;
    }
    User user(String id) { return find(s.users, u -> u.id, id); }
    User userByName(String name) { return find(s.users, u -> u.username, name); }
    User userByMobile(String mobile) { return find(s.users, u -> u.mobile, mobile); }
    Area area(String id) { return find(s.areas, a -> a.id, id); }
    Goods goods(String id) { return find(s.goods, g -> g.id, id); }
    Ticket ticket(String id) { return find(s.tickets, t -> t.id, id); }
    Active active(String id) { return find(s.activities, a -> a.id, id); }

    String areaName(String id) { Area a = id == null ? null : area(id); return a == null ? "" : a.name; }

    /** True when district lies in city and city in province (all three must exist). */
    boolean areaChain(String province, String city, String district) {
        Area p = area(province), c = area(city), d = area(district);
        return p != null && c != null && d != null && "0".equals(p.pid) && p.id.equals(c.pid) && c.id.equals(d.pid);
    }

    String newUserId() { return String.valueOf(nextUser++); }
    String newOrderId() { return String.valueOf(nextOrder++); }
    String newPayLogId() { return String.valueOf(nextPayLog++); }

    /** Seats of a ticket a user holds through orders made here. */
    int seatsBought(String ticketId, String userId) {
        int n = 0;
        for (TicketOrder o : ticketOrders) if (o.ticket_id.equals(ticketId) && o.user_id.equals(userId)) n += Integer.parseInt(o.buy_num);
        return n;
    }

    // ---- helpers ----
    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
    static String now() { return LocalDateTime.now().format(TIME); }
    static JsonObject tree(Object o) { return GSON.toJsonTree(o).getAsJsonObject(); }

    /** One page (1-based, 10 a page) of a list; a bad or empty p is page 1. */
    static <T> List<T> page(List<T> all, String p) {
        int n = pageNo(p), from = (n - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
    static int pageNo(String p) {
        try { return Math.max(1, Integer.parseInt(p.trim())); } catch (RuntimeException e) { return 1; }
    }
    static <T> JsonArray array(List<T> items, Function<T, ?> view) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(GSON.toJsonTree(view.apply(t)));
        return a;
    }

    // ---- views ----
    JsonObject userView(User u, String authKey) {
        JsonObject o = tree(u);
        o.remove("password");
        o.addProperty("auth_key", authKey);
        o.addProperty("province_name", areaName(u.province_id));
        o.addProperty("city_name", areaName(u.city_id));
        o.addProperty("district_name", areaName(u.district_id));
        return o;
    }

    JsonObject goodsView(Goods g, boolean withVariants) {
        JsonObject o = tree(g);
        JsonArray rel = new JsonArray();
        if (withVariants && g.rel_ids != null) {
            for (String id : g.rel_ids.split(",")) {
                Goods r = goods(id.trim());
                if (r != null && "1".equals(r.state) && r != g) rel.add(goodsView(r, false));
            }
        }
        o.add("rel_goods", rel);
        return o;
    }

    static JsonObject ticketItem(Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("title", t.title);
        o.addProperty("b_time", t.when.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return o;
    }

    JsonObject ticketBrief(Ticket t) {
        JsonObject o = ticketItem(t);
        o.addProperty("img_url", t.img_url);
        o.addProperty("state", t.state);
        o.addProperty("venue_id", t.venue_id);
        JsonObject venue = new JsonObject();
        Named v = find(s.venues, x -> x.id, t.venue_id);
        venue.addProperty("name", v == null ? "" : v.name);
        o.add("venue", venue);
        return o;
    }

    /** Why the user (may be null) cannot buy this ticket, or null when they may. */
    String whyNotBuy(Ticket t, User u) {
        if ("0".equals(t.state)) return "该场比赛门票尚未开售";
        if (!"1".equals(t.state)) return "该场比赛已结束";
        if (t.saleNum() >= t.seats() || t.area.stream().noneMatch(TicketArea::onSale)) return "门票已售罄";
        if (u != null && seatsBought(t.id, u.id) >= Integer.parseInt(t.buy_max)) return "您已达到本场限购数量（" + t.buy_max + "张）";
        return null;
    }

    JsonObject ticketDetail(Ticket t, User u) {
        JsonObject o = ticketBrief(t);
        JsonArray areas = new JsonArray();
        for (TicketArea a : t.area) {
            JsonObject ao = new JsonObject();
            ao.addProperty("id", a.id);
            ao.addProperty("name", a.name);
            ao.addProperty("state", "1".equals(t.state) && a.onSale() ? "1" : "0");
            ao.addProperty("price", a.price);
            areas.add(ao);
        }
        o.add("area", areas);
        o.add("guess", guessCounts(t.id));
        String why = whyNotBuy(t, u);
        o.addProperty("is_buy", why == null ? "1" : "0");
        o.addProperty("is_buy_errorinfo", why == null ? "" : why);
        o.addProperty("buy_max", t.buy_max);
        o.addProperty("buy_min", t.buy_min);
        o.addProperty("sale_num", String.valueOf(t.saleNum()));
        return o;
    }

    JsonObject guessCounts(String ticketId) {
        int win = 0, fail = 0;
        for (Guess g : s.guesses) {
            if (!g.ticket_id.equals(ticketId)) continue;
            if ("1".equals(g.z)) win++; else if ("-1".equals(g.z)) fail++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("win", String.valueOf(win));
        o.addProperty("fail", String.valueOf(fail));
        return o;
    }

    /** Ticket/index: tickets grouped by month, in date order. */
    JsonArray ticketMonths() {
        Map<YearMonth, List<Ticket>> byMonth = new LinkedHashMap<>();
        for (Ticket t : s.tickets) byMonth.computeIfAbsent(YearMonth.from(t.when), k -> new ArrayList<>()).add(t);
        JsonArray out = new JsonArray();
        String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        byMonth.forEach((ym, list) -> {
            JsonObject g = new JsonObject();
            g.addProperty("ym", ym.toString());
            g.addProperty("month", ym.getMonthValue() + "月");
            DayOfWeek d = list.get(0).when.getDayOfWeek();
            g.addProperty("week", week[d.getValue() - 1]);
            g.add("list", array(list, Store::ticketItem));
            out.add(g);
        });
        return out;
    }

    JsonObject payLogView(PayLog p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("pay_time", p.pay_time);
        JsonObject wx = new JsonObject();
        wx.addProperty("partnerid", p.partnerid);
        wx.addProperty("prepayid", p.prepayid);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", p.noncestr);
        wx.addProperty("timestamp", p.timestamp);
        wx.addProperty("sign", p.sign);
        o.add("wxconfig", wx);
        return o;
    }

    JsonObject ticketOrderView(TicketOrder t) {
        JsonObject o = tree(t);
        o.addProperty("ticket_view_url", "http://m.sportsclub.example/index.php/Home/User/ticketview?id=" + t.id);
        o.add("ticket", ticketBrief(ticket(t.ticket_id)));
        o.add("paylog", payLogView(payLogs.get(t.pay_log_id)));
        return o;
    }

    JsonObject goodsOrderView(GoodsOrder g) {
        JsonObject o = tree(g);
        o.add("provincial_id", o.remove("province_id"));
        o.addProperty("allprice", g.total_price);
        PayLog p = payLogs.get(g.pay_log_id);
        o.addProperty("pay_time", p.pay_time);
        o.add("goods", goodsView(goods(g.goods_id), false));
        o.add("paylog", payLogView(p));
        return o;
    }
}
