// Stand-in for the app's backend server, which can't be had: accounts (SMS codes, register, login, passwords, profile, avatar) and the user's own lists.
package backend;

import backend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static backend.Backend.refuse;

final class UserRoutes {
    private UserRoutes() {}

    static void register(Backend b) {
        Store st = b.store;

        b.route("User/getMobileCode", r -> {
            String mobile = r.get("mobile");
            if (!Backend.isMobile(mobile)) throw refuse("请输入正确的手机号码");
            String code = String.format("%06d", Backend.RANDOM.nextInt(1_000_000));
            b.codes.put(mobile, code);
            b.unusedCodes.put(mobile, code);
            // The code is only printed to the server's console, not sent as a text message, even
            // though the reply says it was sent; a tester reads it from the console and passes it
            // to User/register or User/resetPassword.
            System.out.println("[sms stand-in] code for " + mobile + ": " + code);
            r.info = "验证码已发送";
            return null;
        });

        b.route("User/register", r -> {
            String username = r.get("username"), password = r.get("password"), mobile = r.get("mobile");
            for (String f : new String[] {"username", "password", "repassword", "mobile", "code"}) {
                if (r.get(f).isEmpty()) throw refuse("请填写完整的注册信息");
            }
            if (st.userByName(username) != null) throw refuse("用户名已存在");
            if (!Backend.isMobile(mobile)) throw refuse("请输入正确的手机号码");
            if (st.userByMobile(mobile) != null) throw refuse("该手机号已注册");
            if (!password.equals(r.get("repassword"))) throw refuse("两次输入的密码不一致");
            checkCode(b, mobile, r.get("code"));
            User u = new User();
            u.id = st.newUserId();
            u.username = username;
            u.password = password;
            u.mobile = mobile;
            u.sex = "1";   // the register form asks no sex: a new user starts as 男, one of the two codes the app reads
            u.name = u.sid = u.email = u.address = u.postal_code = u.province_id = u.city_id = u.district_id = "";
            u.reg_time = LocalDate.now().toString();
            u.score = "0";
            st.s.users.add(u);
            r.info = "注册成功";
            return null;
        });

        b.route("User/login", r -> {
            User u = st.userByName(r.get("username"));
            if (u == null || r.get("username").isEmpty() || !u.password.equals(r.form.getOrDefault("password", ""))) {
                throw refuse("用户名或密码错误");
            }
            String key = Backend.hex(16);
            st.sessions.put(key, u.id);
            return st.userView(u, key);
        });

        b.route("User/resetPassword", r -> {
            String mobile = r.get("mobile"), password = r.get("password");
            if (!Backend.isMobile(mobile)) throw refuse("请输入正确的手机号码");
            User u = st.userByMobile(mobile);
            if (u == null) throw refuse("该手机号未注册");
            if (password.isEmpty()) throw refuse("新密码不能为空");
            if (!password.equals(r.get("repassword"))) throw refuse("两次输入的密码不一致");
            checkCode(b, mobile, r.get("code"));
            u.password = password;
            st.sessions.values().removeIf(u.id::equals);   // old logins end with the old password
            r.info = "密码重置成功";
            return null;
        });

        b.route("User/editPassword", r -> {
            User u = r.user();
            String password = r.get("password");
            if (!u.password.equals(r.form.getOrDefault("oldpassword", ""))) throw refuse("旧密码错误");
            if (password.isEmpty()) throw refuse("新密码不能为空");
            if (!password.equals(r.get("repassword"))) throw refuse("两次输入的新密码不一致");
            u.password = password;
            r.info = "密码修改成功";
            return null;
        });

        b.route("User/edit", r -> {
            User u = r.user();
            String mobile = r.get("mobile"), email = r.get("email"), sex = r.get("sex");
            String p = r.get("province_id"), c = r.get("city_id"), d = r.get("district_id");
            if (!mobile.isEmpty() && !Backend.isMobile(mobile)) throw refuse("请输入正确的手机号码");
            User other = mobile.isEmpty() ? null : st.userByMobile(mobile);
            if (other != null && other != u) throw refuse("该手机号已被其他用户使用");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw refuse("请输入正确的邮箱");
            if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) throw refuse("性别不正确");
            boolean noArea = p.isEmpty() && c.isEmpty() && d.isEmpty();
            if (!noArea && !st.areaChain(p, c, d)) throw refuse("请选择正确的所在地区");
            u.name = r.get("name");
            u.email = email;
            u.mobile = mobile;
            u.address = r.get("address");
            u.postal_code = r.get("postal_code");
            u.province_id = p;
            u.city_id = c;
            u.district_id = d;
            u.sid = r.get("sid");
            if (!sex.isEmpty()) u.sex = sex;
            r.info = "保存成功";
            return st.userView(u, r.authKey);
        });

        b.route("User/uploadAvatar", r -> {
            User u = r.user();
            byte[] jpeg;
            try {
                jpeg = Base64.getDecoder().decode(r.get("avatar").replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                throw refuse("头像数据无法解析");
            }
            if (jpeg.length == 0) throw refuse("头像数据无法解析");
            String url = "http://img.sportsclub.example/avatar/" + u.id + "-" + (st.avatars.size() + 1) + ".jpg";
            st.avatars.put(url, jpeg);
            u.portrait = url;
            r.info = "头像上传成功";
            return url;
        });

        b.route("User/checkUserState", r -> {
            r.user();
            return "1";
        });

        b.route("User/myTicketOrder", r -> {
            User u = r.user();
            List<Store.TicketOrder> mine = new ArrayList<>();
            for (Store.TicketOrder o : st.ticketOrders) if (o.user_id.equals(u.id)) mine.add(o);
            Collections.reverse(mine);
            return Store.array(Store.page(mine, r.get("p")), st::ticketOrderView);
        });

        b.route("User/myShopOrder", r -> {
            User u = r.user();
            List<Store.GoodsOrder> mine = new ArrayList<>();
            for (Store.GoodsOrder o : st.goodsOrders) if (o.user_id.equals(u.id)) mine.add(o);
            Collections.reverse(mine);
            return Store.array(Store.page(mine, r.get("p")), st::goodsOrderView);
        });

        b.route("User/myActivity", r -> {
            User u = r.user();
            List<Store.Active> mine = new ArrayList<>();
            for (Store.Signup s : st.s.signups) if (s.user_id.equals(u.id)) mine.add(0, st.active(s.activity_id));
            return Store.page(mine, r.get("p"));
        });
    }

    /** The code must be the last one sent to this mobile; it is used up once it matches. */
    private static void checkCode(Backend b, String mobile, String code) {
        if (code.isEmpty() || !code.equals(b.unusedCodes.get(mobile))) throw refuse("验证码错误");
        b.unusedCodes.remove(mobile);
    }
}
