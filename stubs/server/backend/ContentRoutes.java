// Stand-in for the app's backend server, which can't be had: home page, areas, news, activities, match schedule, guesses and ticket listings.
package backend;

import backend.Store.Active;
import backend.Store.Guess;
import backend.Store.News;
import backend.Store.Signup;
import backend.Store.Ticket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.refuse;

final class ContentRoutes {
    private ContentRoutes() {}

    static void register(Backend b) {
        Store st = b.store;

        b.route("Index/index", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("version", st.s.version);
            o.addProperty("loading", st.s.loading);
            o.add("ads", Store.GSON.toJsonTree(st.s.ads));
            o.add("tips", Store.GSON.toJsonTree(st.s.tips));
            o.addProperty("android_update_tips", b.updateTips);
            o.addProperty("android_update_url", b.updateUrl);
            return o;
        });

        b.route("Index/getArea", r -> {
            String parent = r.get("id").isEmpty() ? "0" : r.get("id");
            JsonArray out = new JsonArray();
            for (Store.Area a : st.s.areas) {
                if (!parent.equals(a.pid)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("name", a.name);
                out.add(o);
            }
            return out;
        });

        b.route("News/init", r -> newsData(st, "", "1"));
        b.route("News/index", r -> newsData(st, r.get("type_id"), r.get("p")));

        b.route("Activity/index", r -> {
            List<Active> all = st.s.activities;
            JsonObject o = new JsonObject();
            o.add("list", Store.GSON.toJsonTree(Store.page(all, r.get("p"))));
            o.addProperty("is_last_page", Store.pageNo(r.get("p")) * Store.PAGE_SIZE >= all.size() ? "1" : "0");
            return o;
        });

        b.route("Activity/sign", r -> {
            Store.User u = r.user();
            Active a = st.active(r.get("id"));
            if (a == null || !"1".equals(a.state)) throw refuse("活动不存在");
            if (r.get("name").isEmpty()) throw refuse("请填写姓名");
            if (!Backend.isMobile(r.get("mobile"))) throw refuse("请填写正确的手机号码");
            for (Signup s : st.s.signups) {
                if (s.activity_id.equals(a.id) && s.user_id.equals(u.id)) throw refuse("您已报名该活动");
            }
            int count = Integer.parseInt(a.sign_count);
            if (count >= Integer.parseInt(a.sign_max)) throw refuse("报名人数已满");
            Signup s = new Signup();
            s.activity_id = a.id;
            s.user_id = u.id;
            s.name = r.get("name");
            s.mobile = r.get("mobile");
            s.add_time = Store.now();
            st.s.signups.add(s);
            a.sign_count = String.valueOf(count + 1);
            r.info = "报名成功";
            return a;
        });

        b.route("MatchSchedule/index", r -> st.s.matches);

        b.route("MatchGuess/guess", r -> {
            Store.User u = r.user();
            Ticket t = st.ticket(r.get("id"));
            if (t == null) throw refuse("比赛不存在");
            String z = r.get("z");
            if (!"1".equals(z) && !"-1".equals(z)) throw refuse("请选择胜或负");
            if ("2".equals(t.state)) throw refuse("比赛已结束，不能再竞猜");
            st.s.guesses.removeIf(g -> g.ticket_id.equals(t.id) && g.user_id.equals(u.id));
            Guess g = new Guess();
            g.ticket_id = t.id;
            g.user_id = u.id;
            g.z = z;
            st.s.guesses.add(g);
            r.info = "竞猜成功";
            return st.guessCounts(t.id);
        });

        b.route("Ticket/index", r -> st.ticketMonths());

        b.route("Ticket/getTicket", r -> {
            Ticket t = st.ticket(r.get("id"));
            if (t == null) throw refuse("比赛不存在");
            return st.ticketDetail(t, r.user);
        });
    }

    /** NewsData: all types, and page p of the chosen type (the first type when type_id is empty or unknown). */
    private static JsonObject newsData(Store st, String typeId, String p) {
        Store.Named type = Store.find(st.s.news_types, t -> t.id, typeId);
        if (type == null) type = st.s.news_types.get(0);
        List<News> ofType = new ArrayList<>();
        for (News n : st.s.news) if (n.type_id.equals(type.id)) ofType.add(n);
        JsonObject o = new JsonObject();
        o.add("types", Store.GSON.toJsonTree(st.s.news_types));
        o.add("list", Store.array(Store.page(ofType, p), n -> {
            JsonObject j = new JsonObject();
            j.addProperty("id", n.id);
            j.addProperty("title", n.title);
            j.addProperty("img_url", n.img_url);
            return j;
        }));
        o.addProperty("daohang", type.name);
        return o;
    }
}
