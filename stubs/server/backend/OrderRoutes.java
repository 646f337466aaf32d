// Stand-in for the app's backend server, which can't be had: the shop, ticket buying, orders and their (never self-paid) WeChat pay logs.
package backend;

import backend.Backend.Req;
import backend.Store.Goods;
import backend.Store.Order;
import backend.Store.PayLog;
import backend.Store.Ticket;
import backend.Store.TicketArea;
import backend.Store.User;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.refuse;

final class OrderRoutes {
    private OrderRoutes() {}

    static void register(Backend b) {
        Store st = b.store;

        b.route("Goods/init", r -> goodsData(st, "-1", null));
        b.route("Goods/index", r -> goodsData(st, r.get("type_id"), r.get("p")));

        b.route("Goods/buyCheck", r -> {
            r.user();
            Goods g = goodsToBuy(st, r);
            int n = Integer.parseInt(r.get("buy_num"));
            return price(g.id, g.name, g.price, n);
        });

        b.route("Goods/buy", r -> {
            User u = r.user();
            Goods g = goodsToBuy(st, r);
            Store.GoodsOrder o = new Store.GoodsOrder();
            fillDelivery(st, r, o);
            int n = Integer.parseInt(r.get("buy_num"));
            o.goods_id = g.id;
            o.goods_name = g.name + (g.alias == null || g.alias.isEmpty() ? "" : "（" + g.alias + "）");
            o.goods_price = g.price;
            o.buy_num = String.valueOf(n);
            o.total_price = Store.money(new BigDecimal(g.price).multiply(BigDecimal.valueOf(n)));
            st.goodsOrders.add(o);
            r.info = "下单成功";
            return st.payLogView(newPayLog(st, u, o, r));
        });

        b.route("Ticket/buyCheck", r -> {
            r.user();
            Pick p = pickSeats(st, r);
            return p.price();
        });

        b.route("Ticket/buy", r -> {
            User u = r.user();
            Pick p = pickSeats(st, r);
            Store.TicketOrder o = new Store.TicketOrder();
            fillDelivery(st, r, o);
            o.ticket_id = p.ticket.id;
            o.area_id = p.area.id;
            o.seat_ids = String.join(",", p.seats);
            o.price = p.area.price;
            o.buy_num = String.valueOf(p.seats.size());
            o.total_price = Store.money(new BigDecimal(p.area.price).multiply(BigDecimal.valueOf(p.seats.size())));
            p.area.taken.addAll(p.seats);
            st.ticketOrders.add(o);
            r.info = "下单成功";
            return st.payLogView(newPayLog(st, u, o, r));
        });

        b.route("PayLog/getPayInfo", r -> {
            User u = r.user();
            PayLog p = st.payLogs.get(r.get("id"));
            if (p == null || !p.user_id.equals(u.id)) throw refuse("支付单不存在");
            return st.payLogView(p);
        });

        b.route("PayLog/continuePay", r -> {
            User u = r.user();
            Store.TicketOrder o = Store.find(st.ticketOrders, x -> x.id, r.get("order_id"));
            if (o == null || !o.user_id.equals(u.id)) throw refuse("订单不存在");
            PayLog p = st.payLogs.get(o.pay_log_id);
            if (!"0".equals(p.pay_time)) throw refuse("该订单已支付");
            return st.payLogView(p);
        });
    }

    /** GoodsData: the types ("全部" first) and page p (null: every page) of the goods on sale of a type ("-1" or empty: all). */
    private static JsonObject goodsData(Store st, String typeId, String p) {
        List<Store.Named> types = new ArrayList<>();
        Store.Named all = new Store.Named();
        all.id = "-1";
        all.name = "全部";
        types.add(all);
        types.addAll(st.s.goods_types);
        List<Goods> list = new ArrayList<>();
        for (Goods g : st.s.goods) {
            if ("1".equals(g.state) && (typeId.isEmpty() || "-1".equals(typeId) || typeId.equals(g.goods_type_id))) list.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("types", Store.GSON.toJsonTree(types));
        o.add("list", Store.array(p == null ? list : Store.page(list, p), g -> st.goodsView(g, true)));
        return o;
    }

    private static Goods goodsToBuy(Store st, Req r) {
        Goods g = st.goods(r.get("goods_id"));
        if (g == null || !"1".equals(g.state)) throw refuse("商品不存在或已下架");
        int n;
        try { n = Integer.parseInt(r.get("buy_num")); } catch (NumberFormatException e) { n = 0; }
        if (n < 1 || n > 99) throw refuse("购买数量须在1到99之间");
        return g;
    }

    static JsonObject price(String id, String title, String unit, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("price", unit);
        o.addProperty("buy_num", String.valueOf(n));
        o.addProperty("total_price", Store.money(new BigDecimal(unit).multiply(BigDecimal.valueOf(n))));
        return o;
    }

    /** A valid choice of seats in an on-sale area of an on-sale ticket. */
    record Pick(Ticket ticket, TicketArea area, Set<String> seats) {
        JsonObject price() {
            JsonObject o = OrderRoutes.price(ticket.id, ticket.title, area.price, seats.size());
            o.addProperty("area_id", area.id);
            o.addProperty("seat_ids", String.join(",", seats));
            return o;
        }
    }

    private static Pick pickSeats(Store st, Req r) {
        User u = r.user();
        Ticket t = st.ticket(r.get("ticket_id"));
        if (t == null) throw refuse("比赛不存在");
        if ("0".equals(t.state)) throw refuse("该场比赛门票尚未开售");
        if (!"1".equals(t.state)) throw refuse("该场比赛已结束");
        TicketArea a = Store.find(t.area, x -> x.id, r.get("area_id"));
        if (a == null) throw refuse("请选择看台区域");
        if (!"1".equals(a.state)) throw refuse("该区域门票暂不出售");
        Set<String> seats = new LinkedHashSet<>();
        for (String s : r.get("seat_ids").split(",")) {
            if (s.trim().isEmpty()) continue;
            if (!seats.add(s.trim())) throw refuse("座位重复：" + s.trim());
        }
        if (seats.isEmpty()) throw refuse("请选择座位");
        int min = Integer.parseInt(t.buy_min), max = Integer.parseInt(t.buy_max), had = st.seatsBought(t.id, u.id);
        if (seats.size() < min) throw refuse("每单至少购买" + min + "张");
        if (had + seats.size() > max) throw refuse("每人限购" + max + "张，您还可购买" + Math.max(0, max - had) + "张");
        for (String s : seats) if (a.taken.contains(s)) throw refuse("座位" + s + "已售出，请重新选座");
        if (seats.size() > a.left()) throw refuse("该区域余票不足");
        return new Pick(t, a, seats);
    }

    /** Payment and delivery fields shared by Goods/buy and Ticket/buy ("0" express needs an address; "1", "2" are pickups). */
    private static void fillDelivery(Store st, Req r, Order o) {
        String type = r.get("delivery_type");
        if (!"1".equals(r.get("payment_id"))) throw refuse("请选择支付方式");
        if (!type.equals("0") && !type.equals("1") && !type.equals("2")) throw refuse("请选择配送方式");
        if (r.get("usname").isEmpty()) throw refuse("请填写收货人姓名");
        if (r.get("usmobile").isEmpty()) throw refuse("请填写收货人手机号");
        if (type.equals("0")) {
            if (r.get("province_id").isEmpty() || r.get("city_id").isEmpty() || r.get("district_id").isEmpty()
                    || !st.areaChain(r.get("province_id"), r.get("city_id"), r.get("district_id"))) throw refuse("请选择收货地区");
            if (r.get("address").isEmpty()) throw refuse("请填写收货地址");
        }
        o.id = st.newOrderId();
        o.user_id = r.user().id;
        o.add_time = Store.now();
        o.add_ip = r.ip;
        o.delivery_type = type;
        o.province_id = r.get("province_id");
        o.city_id = r.get("city_id");
        o.district_id = r.get("district_id");
        o.address = r.get("address");
        o.postal_code = r.get("postal_code");
        o.ustext = r.get("ustext");
        o.usname = r.get("usname");
        o.usmobile = r.get("usmobile");
    }

    /** An unpaid pay log for a new order, with fresh WeChat-style parameters signed by an MD5 of the others. */
    private static PayLog newPayLog(Store st, User u, Order o, Req r) {
        PayLog p = new PayLog();
        p.id = st.newPayLogId();
        p.user_id = u.id;
        p.partnerid = st.s.partnerid;
        // The prepay id is random hex made here, not one issued by WeChat's order service, so the
        // WeChat app cannot complete a payment with it. A pay log turns paid only through
        // Backend.markPaid.
        p.prepayid = "wx" + Backend.hex(14);
        p.noncestr = Backend.hex(16);
        p.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign hashes only these five fields, with no appid and no merchant key appended.
        // WeChat's own app-payment signature hashes the sorted fields including appid, followed by
        // the key, so WeChat would not accept this value.
        p.sign = md5("noncestr=" + p.noncestr + "&package=Sign=WXPay&partnerid=" + p.partnerid
                + "&prepayid=" + p.prepayid + "&timestamp=" + p.timestamp).toUpperCase();
        p.order = o;
        o.pay_log_id = p.id;
        st.payLogs.put(p.id, p);
        return p;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
