/*
 * Part of the stand-in for the app's server: accounts (SMS codes, login, profile, passwords, phone),
 * wallet and points, levels, coupons, welfare cards, member authentication, family accounts and
 * messages. Routes are registered on HoneyServer; state lives in its db.
 */
package honeyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.*;

import static honeyserver.HoneyServer.*;

/**
 * Registers the account routes and the helpers they share. Each handler reads request fields
 * through r and works on member, family, card and message records, which are JSONObjects in the
 * server's lists and are changed in place. One-time codes go through s.sms, keyed by mobile|type:
 * sendCode stores a code with its send time, and checkCode accepts it once, within the time limit,
 * before registration, code login, bindMobile, changePass, changeMobile or member authentication
 * goes ahead. Logins end in session, which adds a token to s.tokens, and logout removes it. info,
 * card, family and use build new response objects from the stored records.
 */
final class Accounts {
    /**
     * Each check passes its own purpose to checkCode, and the key includes it. So a code sent for
     * one purpose cannot pass a check for another.
     */
    static final Set<String> SMS_TYPES = Set.of("LOGIN", "REGISTER", "BIND_THIRD", "FG_PWD", "FG_PPWD", "CG_PHONE_OLD", "CG_PHONE_NEW", "MEMBERAUTH");
    /**
     * These are the fields updateInfo may set and info copies out. Other keys sent to updateInfo
     * are ignored.
     */
    static final Set<String> PROFILE = Set.of("avatarUrl", "nickname", "gender", "job", "height", "weight", "birthday",
            "constellation", "income", "interest", "addressProvince", "addressCity", "addressArea", "addressDetail");

    static void register(HoneyServer s) {
        s.on("member/sendCode", false, r -> {
            String mobile = mobile(r.s("mobile")), type = r.s("type");
            if (!SMS_TYPES.contains(type)) throw fail("验证码类型错误");
            JSONObject m = byMobile(s, mobile);
            // REGISTER and CG_PHONE_NEW need an unused phone, and the FG_ types and CG_PHONE_OLD
            // need a registered one. LOGIN, BIND_THIRD and MEMBERAUTH check neither.
            if ((type.equals("REGISTER") || type.equals("CG_PHONE_NEW")) && m != null) throw fail("该手机号已注册");
            if ((type.startsWith("FG_") || type.equals("CG_PHONE_OLD")) && m == null) throw fail("该手机号未注册");
            String code = s.digits(4);
            // A new code replaces any earlier one for the same phone and purpose. The time stored
            // beside it is what checkCode measures the age from.
            s.sms.put(mobile + "|" + type, new String[]{code, String.valueOf(clock())});
            System.out.println("[honey] SMS to " + mobile + " (" + type + "): " + code);
            return "验证码已发送";
        });
        s.on("member/reg", false, r -> {
            String mobile = mobile(r.s("mobile"));
            // The phone is checked before the code, so a rejected registration leaves its code
            // unused.
            if (byMobile(s, mobile) != null) throw fail("该手机号已注册");
            checkCode(s, mobile, "REGISTER", r.s("vcode"));
            JSONObject m = create(s, mobile);
            // The password is stored as given. Because the mobile is set, session reports bindFlag
            // 1.
            m.put("pwd", r.need("pwd", "密码"));
            return session(s, m);
        });
        s.on("member/login", false, r -> {
            String mobile = mobile(r.s("mobile"));
            JSONObject m = byMobile(s, mobile);
            // loginType 1 logs in by SMS code. Any other value compares pwd with the stored
            // password.
            if ("1".equals(r.s("loginType"))) {
                checkCode(s, mobile, "LOGIN", r.s("vcode"));
                // an unregistered phone: bindFlag "0" (not bound, not registered); binding registers it
                if (m == null) return o("token", "", "id", "", "bindFlag", "0", "mobile", mobile);
            } else if (m == null || !r.s("pwd").equals(m.getString("pwd"))) {
                throw fail("手机号或密码错误");
            }
            return session(s, m);
        });
        s.on("member/loginThird", false, r -> {
            String openid = r.need("openid", "openid");
            JSONObject m = find(s.list("members"), x -> openid.equals(x.getString("openid")));
            // An unknown openid creates a member with an empty mobile, so session reports bindFlag
            // 0 until bindMobile sets a phone.
            if (m == null) {
                m = create(s, "");
                m.put("openid", openid);
                m.put("nickname", r.s("nickname"));
                m.put("avatarUrl", r.s("avatarUrl"));
                // gender 2 maps to MC0102; anything else, including a missing value, maps to
                // MC0101.
                m.put("gender", "2".equals(r.s("gender")) ? "MC0102" : "MC0101");
            }
            return session(s, m);
        });
        s.on("member/bindMobile", false, r -> {
            String mobile = mobile(r.s("mobile"));
            JSONObject other = byMobile(s, mobile);
            // other != r.m is an identity check, so the phone may already belong to the caller
            // itself.
            if (other != null && other != r.m) throw fail("该手机号已绑定其他账号");
            // pwd is required before checkCode runs, so a missing password fails without using up
            // the code.
            String pwd = r.need("pwd", "密码");
            checkCode(s, mobile, "BIND_THIRD", r.s("vcode"));
            // no sso_token (after a code login with bindFlag "0", the app keeps no token): registers the phone
            JSONObject m = r.m != null ? r.m : create(s, mobile);
            m.put("mobile", mobile);
            m.put("pwd", pwd);
            return session(s, m);
        });
        s.on("member/logout", true, r -> {
            // Only this token is dropped; the member's other tokens stay valid.
            s.tokens.remove(r.token);
            return "已退出登录";
        });
        s.on("member/info", true, r -> info(s, r.m));
        s.on("member/updateInfo", true, r -> {
            int n = 0;
            // An empty value counts as not sent, so a field cannot be cleared here. n counts the
            // fields that were set.
            for (String k : PROFILE) if (!r.s(k).isEmpty()) { r.m.put(k, r.s(k)); n++; }
            if (n == 0) throw fail("没有要修改的信息");
            return info(s, r.m);
        });
        s.on("member/changePass", false, r -> {
            String mobile = mobile(r.s("mobile"));
            JSONObject m = byMobile(s, mobile);
            if (m == null) throw fail("该手机号未注册");
            // type 2 or 3 sets the payment password with an FG_PPWD code. Any other type sets the
            // login password with an FG_PWD code.
            boolean pay = "2".equals(r.s("type")) || "3".equals(r.s("type"));
            checkCode(s, mobile, pay ? "FG_PPWD" : "FG_PWD", r.s("vcode"));
            m.put(pay ? "payPwd" : "pwd", r.need("pwd", "密码"));
            return pay ? "支付密码已设置" : "密码已修改";
        });
        s.on("member/changeMobile", true, r -> {
            String mobile = mobile(r.s("mobile"));
            if (byMobile(s, mobile) != null) throw fail("该手机号已注册");
            // Both phones need their own code, ovcode for the old phone and nvcode for the new
            // one. If the new code fails, the old code has already been used up.
            checkCode(s, r.m.getString("mobile"), "CG_PHONE_OLD", r.s("ovcode"));
            checkCode(s, mobile, "CG_PHONE_NEW", r.s("nvcode"));
            r.m.put("mobile", mobile);
            return "手机号已更换";
        });

        // wallet and points
        s.on("member/wallet/balance", true, r -> o("totalAmount", money(r.m.getDoubleValue("actual") + r.m.getDoubleValue("gift")),
                "actualAmount", money(r.m.getDoubleValue("actual")), "giftAmount", money(r.m.getDoubleValue("gift"))));
        s.on("member/wallet/items", true, r -> s.list("walletItems"));
        s.on("member/wallet/recharge", true, r -> {
            JSONObject item = byId(s.list("walletItems"), r.s("itemId"));
            // A known itemId takes its actualAmount and its giftAmount. Otherwise the amount field
            // is used, with a gift of 0.00.
            double amount = item != null ? item.getDoubleValue("actualAmount") : r.d("amount");
            // !(amount > 0) is true for zero, negatives and NaN. The upper bound is 10000.
            if (!(amount > 0) || amount > 10000) throw fail("请输入正确的充值金额");
            // payNo is R, followed by the clock value and three digits from s.digits.
            String payNo = "R" + clock() + s.digits(3);
            // This only records the recharge as PENDING and returns its payNo. The member's actual
            // and gift balances are not changed here.
            s.list("recharges").add(o("payNo", payNo, "memberId", r.mid(),
                    "amount", money(amount), "gift", item == null ? "0.00" : item.getString("giftAmount"),
                    "status", "PENDING", "createDate", now()));
            return payNo;
        });
        // newest reverses the stored order, so the most recently added record comes first before
        // paging.
        s.on("member/wallet/waterList", true, r -> page(newest(r.m.getJSONArray("water")), r));
        s.on("member/wallet/payPwdStatus", true, r -> empty(r.m.getString("payPwd")) ? "0" : "1");
        s.on("member/wallet/noPwd", true, r -> "1".equals(r.m.getString("noPwd")) ? "1" : "0");
        s.on("member/wallet/updateNoPwd", true, r -> {
            String v = r.s("noPwd");
            if (!v.equals("1") && !v.equals("0")) throw fail("参数错误");
            // Password-free payment can be switched on only once a payment password exists.
            // Switching it off always passes.
            if (v.equals("1") && empty(r.m.getString("payPwd"))) throw fail("请先设置支付密码");
            r.m.put("noPwd", v);
            return v;
        });
        s.on("member/wallet/scoreBalance", true, r -> String.valueOf(r.m.getIntValue("score")));
        s.on("member/wallet/scoreWaterList", true, r -> page(newest(r.m.getJSONArray("scoreWater")), r));
        // Points convert to cash at 100 to 1, so 250 points give money(2.5).
        s.on("member/lightBalance", true, r -> o("scoreExchangeCash", money(r.m.getIntValue("score") / 100.0)));

        // levels
        s.on("member/level/all", false, r -> {
            JSONArray out = new JSONArray();
            // Only the public fields of each level are copied; minOrders is not sent.
            for (JSONObject l : all(s.list("levels"), x -> true))
                out.add(o("level", l.getString("level"), "levelName", l.getString("levelName"),
                        "levelIcon", l.getString("levelIcon"), "descText", l.getString("descText")));
            return out;
        });
        s.on("member/level/my", true, r -> {
            JSONObject l = level(s, r.m);
            // level is returned as a number here, but as a string in info and level/all.
            return o("level", l.getIntValue("level"), "levelName", l.getString("levelName"));
        });
        s.on("member/level/recordList", true, r -> {
            // month 0 is the current month and 1 is the one before; negative values count as 0.
            LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(Math.max(0, r.i("month", 0)));
            JSONArray days = new JSONArray();
            int total = 0;
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                // LocalDate.toString gives yyyy-MM-dd, which paidOn matches as a prefix of
                // paymentTime.
                String day = month.withDayOfMonth(d).toString();
                int n = paidOn(s, r.mid(), day);
                total += n;
                days.add(o("day", String.valueOf(d), "orderCount", n,
                        "isToday", day.equals(LocalDate.now().toString())));
            }
            // signCount sums paid orders over the month, not the number of distinct days.
            return o("signCount", total, "signList", days);
        });
        s.on("member/level/rank", true, r -> {
            // The yyyy-MM prefix of today's date.
            String month = LocalDate.now().toString().substring(0, 7);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : all(s.list("members"), x -> true)) {
                Set<String> days = new HashSet<>();
                for (JSONObject o : all(s.list("orders"), o -> m.getString("id").equals(o.getString("memberId"))))
                    if (o.getString("paymentTime") != null && o.getString("paymentTime").startsWith(month)) days.add(o.getString("paymentTime").substring(0, 10));
                // signDays counts distinct payment dates in this month. Members with none are left
                // out of the ranking.
                if (!days.isEmpty()) rows.add(o("id", m.getString("id"), "nickname", name(m),
                        "avatarUrl", m.getString("avatarUrl"), "level", level(s, m).getString("level"), "signDays", days.size()));
            }
            // Most days come first, and ties keep list order because List.sort is stable. For
            // example, days 5, 3, 3 get ranks 1, 2, 3.
            rows.sort((a, b) -> b.getIntValue("signDays") - a.getIntValue("signDays"));
            // Stays -1 when the caller has no paid order this month.
            String my = "-1";
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rank", String.valueOf(i + 1));
                if (rows.get(i).getString("id").equals(r.mid())) my = String.valueOf(i + 1);
            }
            return o("myLevel", my, "rankList", rows);
        });

        // coupons and welfare cards
        s.on("member/coupon/list", true, r -> {
            JSONArray out = new JSONArray();
            // coupons keeps only unused coupons whose validTime is still ahead. Every one is sent
            // with canUse 1.
            for (JSONObject c : coupons(r.m)) out.add(coupon(c, "1"));
            return out;
        });
        s.on("member/welfare/getMyWelfare", true, r -> {
            // isUse true lists usable cards. Any other value lists the used-up or expired ones.
            boolean usable = "true".equals(r.s("isUse"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : cards(s, r.m, false))
                if (usable(c) == usable) out.add(card(s, c, r.m));
            return page(out, r);
        });
        s.on("member/welfare/getOrderWelfare", true, r -> {
            JSONObject c = byId(s.list("cards"), r.s("id"));
            // The card must belong to the caller or to a family account above it.
            if (c == null || !cards(s, r.m, false).contains(c)) throw fail("福利卡不存在");
            String who = r.s("memberId");
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (JSONObject u : newest(c.getJSONArray("uses"))) {
                // With memberId, there is one row per order of that member. A repeated orderNo
                // keeps its first position, but the older use's value overwrites it.
                if (!who.isEmpty()) { if (who.equals(u.getString("memberId"))) rows.put(u.getString("orderNo"), use(s, u)); continue; }
                // Without memberId, there is one row per member, in newest-first order. The row
                // starts at 0, so the line below adds each use, the first included, exactly once.
                JSONObject row = rows.computeIfAbsent(u.getString("memberId"), k -> use(s, u).fluentPut("number", 0));
                row.put("number", row.getIntValue("number") + u.getIntValue("number"));
            }
            JSONArray out = new JSONArray();
            out.add(o("id", c.getString("id"), "orderWelfareList", new ArrayList<>(rows.values())));
            return out;
        });

        // member authentication
        s.on("memberAuth/getMemberAuthByMemberId", true, r -> {
            JSONObject a = r.m.getJSONObject("auth"), out = new JSONObject();
            // the text fields the app reads are "" until set (CompanyNoneAuthActivity keeps agencyType in a non-null String)
            for (String k : AUTH_TEXT) out.put(k, "");
            // Stored auth fields replace the blanks. A member who never authenticated gets
            // isMemberAuth 0.
            return out.fluentPutAll(a != null ? a : o("memberId", r.mid(), "isMemberAuth", "0"));
        });
        s.on("memberAuth/addMemberAuth", true, r -> {
            // Adding is allowed only once; later changes go through reMemberAuth.
            if (r.m.getJSONObject("auth") != null) throw fail("您已提交过认证");
            return auth(s, r, new JSONObject());
        });
        s.on("memberAuth/reMemberAuth", true, r -> {
            JSONObject a = r.m.getJSONObject("auth");
            if (a == null || !a.getString("id").equals(r.s("id"))) throw fail("认证信息不存在");
            // auth updates the same object, so the id and createDate of the first submission stay.
            return auth(s, r, a);
        });

        // family accounts
        s.on("memberAuthFamilyAccount/queryMyMemberAuthFamilyAccount", true, r -> {
            // addType lowerMember lists the accounts the caller holds as upper member, pending
            // requests included. Otherwise it lists links where the caller is the lower member,
            // leaving out pending ones.
            boolean lower = "lowerMember".equals(r.s("addType"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : all(s.list("family"), x -> true)) {
                boolean mine = lower ? r.mid().equals(f.getString("superId")) : isLower(f, r.m);
                boolean apply = "apply".equals(f.getString("status"));
                if (mine && (!apply || lower)) out.add(family(s, f, r.m));
            }
            // isApply true sorts first, so requests awaiting the caller's review lead. The stable
            // sort keeps the rest in stored order.
            out.sort((a, b) -> Boolean.compare(b.getBooleanValue("isApply"), a.getBooleanValue("isApply")));
            return page(out, r);
        });
        s.on("memberAuthFamilyAccount/addMemberAuthFamilyAccount", true, r -> {
            String mobile = mobile(r.s("mobile"));
            if (mobile.equals(r.m.getString("mobile"))) throw fail("不能添加自己");
            JSONObject f = o("id", s.nextId(), "roleName", r.need("roleName", "称呼"),
                    "name", r.need("name", "姓名"), "createDate", now(), "isLimit", false, "isLimitAll", false);
            // With superMember, the caller asks to join a registered phone's account, and the link
            // waits as apply until that member reviews it. Otherwise the caller adds a lower
            // member directly with status ok. That phone need not be registered, so lowerId can be
            // null.
            if ("superMember".equals(r.s("addType"))) {
                JSONObject sup = byMobile(s, mobile);
                if (sup == null) throw fail("该手机号未注册");
                f.fluentPutAll(o("superId", sup.getString("id"), "lowerId", r.mid(), "mobile", r.m.getString("mobile"), "status", "apply"));
            } else {
                JSONObject low = byMobile(s, mobile);
                f.fluentPutAll(o("superId", r.mid(), "lowerId", low == null ? null : low.getString("id"), "mobile", mobile,
                        "status", "ok", "number", Math.max(0, r.i("number", 0))));
                // A positive cup number switches the limit on.
                f.put("isLimit", f.getIntValue("number") > 0);
            }
            // A duplicate means the same superId and the same mobile. For a superMember request
            // the mobile is the caller's own, so each pair allows one link.
            if (find(s.list("family"), x -> x.getString("superId").equals(f.getString("superId")) && f.getString("mobile").equals(x.getString("mobile"))) != null)
                throw fail("该家庭账号已存在");
            s.list("family").add(f);
            return f.getString("id");
        });
        // familyOf lets either side of the link read it.
        s.on("memberAuthFamilyAccount/getMemberAuthFamilyAccountById", true, r -> family(s, familyOf(s, r), r.m));
        s.on("memberAuthFamilyAccount/exitMemberAuthFamilyAccount", true, r -> {
            // familyOf lets either side of the link remove it.
            s.list("family").remove(familyOf(s, r));
            return "已解除";
        });
        s.on("memberAuthFamilyAccount/reviewMemberAuthFamilyAccount", true, r -> {
            JSONObject f = familyOf(s, r);
            // Only the upper member may review, and only while the status is apply.
            if (!"apply".equals(f.getString("status")) || !r.mid().equals(f.getString("superId"))) throw fail("该申请已处理");
            // Status 1 accepts the request; any other value deletes it.
            if ("1".equals(r.s("status"))) f.put("status", "ok"); else s.list("family").remove(f);
            return "1".equals(r.s("status")) ? "已同意" : "已拒绝";
        });
        s.on("memberAuthFamilyAccount/updateMemberAuthFamilyAccount", true, r -> {
            JSONObject f = familyOf(s, r);
            for (String k : new String[]{"roleName", "name"}) if (!r.s(k).isEmpty()) f.put(k, r.s(k));
            if (!r.s("isLimit").isEmpty()) f.put("isLimit", "1".equals(r.s("isLimit")));
            if (!r.s("isLimitAll").isEmpty()) f.put("isLimitAll", "1".equals(r.s("isLimitAll")));
            // A negative number is refused. A valid number also forces isLimit on, overriding an
            // isLimit of 0 sent in the same request.
            if (!r.s("number").isEmpty()) {
                if (r.i("number", -1) < 0) throw fail("请输入正确的杯数");
                f.put("number", r.i("number", 0));
                f.put("isLimit", true);
            }
            return family(s, f, r.m);
        });

        // messages
        s.on("message/querySysMessageByPage", true, r -> {
            List<JSONObject> out = new ArrayList<>();
            // Only the caller's messages with exactly the requested bizType are listed.
            for (JSONObject m : newest(s.list("messages")))
                if (r.mid().equals(m.getString("memberId")) && m.getString("bizType").equals(r.s("bizType"))) out.add(m);
            return page(out, r);
        });
        s.on("message/queryNotReadNumForAll", true, r -> String.valueOf(unread(s, r.mid(), null)));
        s.on("message/queryNotReadNumByBizType", true, r -> {
            JSONArray out = new JSONArray();
            // Counts are given only for the bizTypes order, sys and reply.
            for (String t : new String[]{"order", "sys", "reply"})
                out.add(o("bizType", t, "msgCount", unread(s, r.mid(), t)));
            return out;
        });
        s.on("message/setSysMessageReadByBizType", true, r -> read(s, r.mid(), m -> m.getString("bizType").equals(r.s("bizType"))));
        s.on("message/setAllSysMessageRead", true, r -> read(s, r.mid(), m -> true));
        s.on("message/setSysMessageReadById", true, r -> {
            // read returns how many messages it marked, so 0 can also mean the message was already
            // read. The find tells that case apart from a missing or foreign id.
            if (read(s, r.mid(), m -> m.getString("id").equals(r.s("id"))) == 0 && find(s.list("messages"),
                    m -> m.getString("id").equals(r.s("id")) && r.mid().equals(m.getString("memberId"))) == null) throw fail("消息不存在");
            return "1";
        });

        // sharing
        s.on("share/shareCallback", true, r -> {
            if (!Set.of("FXDJ", "YHQFX").contains(r.s("type"))) throw fail("分享类型错误");
            // shares counts the accepted callbacks, and the new total is returned.
            r.m.put("shares", r.m.getIntValue("shares") + 1);
            return String.valueOf(r.m.getIntValue("shares"));
        });
        // The title uses name, so a member without a nickname appears by masked phone.
        s.on("share/getShareInfo", true, r -> o("invitedToCupSharePic", BASE + "/img/invite.png",
                "invitedToCupActivityH5", BASE + "/page/about",
                "invitedToCupShareH5", BASE + "/page/agreement",
                "invitedToCupShareTitle", name(r.m) + "邀请您一起喝蜂蜜水"));
    }

    // ---------------------------------------------------------------- members

    static String mobile(String m) {
        // Accepts exactly 11 digits starting with 1, and returns the input unchanged.
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    static JSONObject byMobile(HoneyServer s, String mobile) {
        // Returns the first member with that mobile. An empty mobile never matches, since mobile()
        // passes only 11 digits.
        return find(s.list("members"), x -> mobile.equals(x.getString("mobile")));
    }

    static void checkCode(HoneyServer s, String mobile, String type, String code) {
        String[] c = s.sms.get(mobile + "|" + type);
        // The check fails when no code is stored, when the code differs, or when more than 5 *
        // 60_000 = 300000 clock units have passed since sending.
        if (c == null || !c[0].equals(code) || clock() - Long.parseLong(c[1]) > 5 * 60_000)
            throw fail("验证码错误或已失效");
        // The code is removed only on success, so a wrong guess leaves it usable until it expires
        // or is replaced.
        s.sms.remove(mobile + "|" + type);
    }

    static JSONObject create(HoneyServer s, String mobile) {
        // New members start with zero balances, points and orders, empty record lists and the
        // default avatar. A welcome sys message is added at once.
        JSONObject m = o("id", s.nextId(), "mobile", mobile, "nickname", "",
                "avatarUrl", BASE + "/img/avatar.png", "pwd", "", "payPwd", "", "noPwd", "0",
                "actual", 0, "gift", 0, "score", 0, "orderCount", 0,
                "createDate", now(), "water", new JSONArray(), "scoreWater", new JSONArray(),
                "coupons", new JSONArray());
        s.list("members").add(m);
        message(s, m.getString("id"), "sys", "欢迎加入", "欢迎使用蜂蜜水售饮机，附近的售饮机随时为您服务。", null, null, null);
        return m;
    }

    /** A fresh sso_token for the member and the login result the app stores. */
    static JSONObject session(HoneyServer s, JSONObject m) {
        // The token is a UUID without dashes. Each call adds a token and keeps the older ones.
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, m.getString("id"));
        return o("token", token, "id", m.getString("id"),
                "bindFlag", empty(m.getString("mobile")) ? "0" : "1", "mobile", m.getString("mobile"),
                "nickname", m.getString("nickname"), "avatarUrl", m.getString("avatarUrl"));
    }

    static String name(JSONObject m) {
        String n = m.getString("nickname"), p = m.getString("mobile");
        // Uses the nickname if set. Otherwise an 11-character phone is masked, for example
        // 13800001234 becomes 138****1234, and failing that a fixed fallback name is used.
        return !empty(n) ? n : p != null && p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : "蜂蜜用户";
    }

    static JSONObject info(HoneyServer s, JSONObject m) {
        JSONObject l = level(s, m), out = new JSONObject();
        for (String k : PROFILE) out.put(k, m.getString(k));
        // infoStatus is true only when nickname, gender and birthday are all set. acountStatus
        // tells whether a payment password exists.
        return out.fluentPutAll(o("memberId", m.getString("id"), "mobile", m.getString("mobile"),
                "level", l.getString("level"), "levelName", l.getString("levelName"), "levelIcon", l.getString("levelIcon"),
                "infoStatus", !empty(m.getString("nickname")) && !empty(m.getString("gender")) && !empty(m.getString("birthday")),
                "acountStatus", !empty(m.getString("payPwd")),
                "walletBalance", money(m.getDoubleValue("actual") + m.getDoubleValue("gift")),
                "scoreBalance", String.valueOf(m.getIntValue("score")), "createDate", m.getString("createDate")));
    }

    /** The highest level whose order count the member has reached. */
    static JSONObject level(HoneyServer s, JSONObject m) {
        // Starting from the first level gives a member below every minOrders a level. The loop
        // keeps the last level reached, so with minOrders 0, 10 and 30 stored in that order, 12
        // orders gives the second.
        JSONObject best = s.list("levels").getJSONObject(0);
        for (JSONObject l : all(s.list("levels"), x -> true))
            if (m.getIntValue("orderCount") >= l.getIntValue("minOrders")) best = l;
        return best;
    }

    static int paidOn(HoneyServer s, String memberId, String day) {
        // Counts this member's orders whose paymentTime starts with day, skipping orders without a
        // paymentTime.
        return all(s.list("orders"), o -> memberId.equals(o.getString("memberId")) && o.getString("paymentTime") != null
                && o.getString("paymentTime").startsWith(day)).size();
    }

    /** Adds a wallet or points record: +value in, -value out. */
    static void water(JSONObject m, String list, double value, String orderNo, String remark) {
        JSONArray w = m.getJSONArray(list);
        // Creates the list on first use.
        if (w == null) m.put(list, w = new JSONArray());
        // Zero or more gives direction 1 (in), and negative gives 0 (out). Wallet amounts are
        // written as money and points as whole numbers, so -12.7 points gives 12.
        w.add(o("changeDate", now(), "direction", value >= 0 ? "1" : "0",
                "changeValue", list.equals("water") ? money(Math.abs(value)) : String.valueOf((long) Math.abs(value)),
                "orderNo", orderNo, "remark", remark));
    }

    static List<JSONObject> newest(JSONArray a) {
        // A null array gives an empty list. Reversing puts the last-added record first.
        List<JSONObject> out = a == null ? new ArrayList<>() : all(a, x -> true);
        Collections.reverse(out);
        return out;
    }

    // ---------------------------------------------------------------- coupons and cards

    static List<JSONObject> coupons(JSONObject m) {
        String today = now();
        // validTime is compared with now() as text, so it must use now()'s format. An equal value
        // counts as expired.
        return all(m.getJSONArray("coupons"), c -> !c.getBooleanValue("used") && c.getString("validTime").compareTo(today) > 0);
    }

    static JSONObject coupon(JSONObject c, String canUse) {
        JSONObject out = new JSONObject();
        for (String k : new String[]{"id", "name", "type", "deduct", "minCost", "validTime", "useDesc", "extraCode"}) out.put(k, c.getString(k));
        return out.fluentPut("canUse", canUse);
    }

    /** The member's own cards and those of the family accounts above it; usableOnly drops used or expired ones. */
    static List<JSONObject> cards(HoneyServer s, JSONObject m, boolean usableOnly) {
        // Owners are the member plus every upper member of an accepted link where this member is
        // the lower one. Pending requests grant nothing.
        Set<String> owners = new HashSet<>(Set.of(m.getString("id")));
        for (JSONObject f : all(s.list("family"), f -> "ok".equals(f.getString("status")) && isLower(f, m))) owners.add(f.getString("superId"));
        return all(s.list("cards"), c -> owners.contains(c.getString("ownerId")) && (!usableOnly || usable(c)));
    }

    static boolean usable(JSONObject c) {
        // A card is usable while it has cups left and its endDate is today or later; the end date
        // itself still counts.
        return c.getIntValue("cupCount") > 0 && c.getString("endDate").compareTo(LocalDate.now().toString()) >= 0;
    }

    static JSONObject card(HoneyServer s, JSONObject c, JSONObject viewer) {
        JSONObject owner = s.member(c.getString("ownerId"));
        // isLose looks only at the date, so a used-up card that has not reached its endDate is not
        // marked lost.
        return o("id", c.getString("id"), "spuId", c.getString("spuId"),
                "welfareName", c.getString("welfareName"), "endDate", c.getString("endDate"),
                "cupCount", c.getIntValue("cupCount"), "suitableType", c.getIntValue("suitableType"),
                "isMy", c.getString("ownerId").equals(viewer.getString("id")),
                "isLose", c.getString("endDate").compareTo(LocalDate.now().toString()) < 0,
                "userName", owner == null ? "" : name(owner), "rangeUses", Shop.applys(s, c.getJSONArray("spuIds")));
    }

    static JSONObject use(HoneyServer s, JSONObject u) {
        // A member who no longer exists shows with an empty name and avatar.
        JSONObject m = s.member(u.getString("memberId"));
        return o("memberId", u.getString("memberId"), "userName", m == null ? "" : name(m),
                "avatarUrl", m == null ? "" : m.getString("avatarUrl"), "updateDate", u.getString("updateDate"),
                "number", u.getIntValue("number"));
    }

    // ---------------------------------------------------------------- authentication, family, messages

    static final String[] AUTH_TEXT = {"agencyName", "agencyType", "authDate", "authMethod", "authStatus", "authType",
            "avatarUrl", "createBy", "createDate", "documentType", "id", "idNo", "legalPerson", "mobile", "operator",
            "operatorMobile", "ucc", "updateBy", "updateDate", "username"};

    static Object auth(HoneyServer s, HoneyServer.Req r, JSONObject a) {
        String type = r.s("authType");
        // The code is consumed before authType and the required fields are checked, so a rejected
        // submission still uses it up.
        checkCode(s, mobile(r.s("mobile")), "MEMBERAUTH", r.s("code"));
        if (type.equals("MC0401")) {
            String idNo = r.need("idNo", "证件号码").toUpperCase();
            // Accepts 15 digits, or 17 digits followed by a digit or X. A lower-case x passes
            // after toUpperCase.
            if (!idNo.matches("\\d{15}|\\d{17}[\\dX]")) throw fail("请输入正确的身份证号码");
            a.fluentPutAll(o("documentType", r.s("documentType"), "idNo", idNo, "operator", r.need("operator", "姓名")));
        } else if (type.equals("MC0402")) {
            for (String[] k : new String[][]{{"agencyType", "机构类型"}, {"agencyName", "机构名称"}, {"legalPerson", "法人"},
                    {"ucc", "统一社会信用代码"}, {"operator", "经办人"}, {"operatorMobile", "经办人手机号"}}) a.put(k[0], r.need(k[0], k[1]));
        } else throw fail("认证类型错误");
        // Only a new record gets an id and a createDate.
        if (a.getString("id") == null) a.fluentPutAll(o("id", s.nextId(), "createDate", now()));
        // The record is stored on the member with authStatus success straight away.
        r.m.put("auth", a.fluentPutAll(o("memberId", r.mid(), "isMemberAuth", "1", "authStatus", "success",
                "authType", type, "mobile", r.s("mobile"), "authDate", now(), "updateDate", now(),
                "username", name(r.m), "avatarUrl", r.m.getString("avatarUrl"))));
        return a.getString("id");
    }

    static boolean isLower(JSONObject f, JSONObject m) {
        // Matches by lowerId. When no lowerId is set, because the added phone was unregistered, it
        // matches by the member's non-empty mobile, so a later registration with that phone picks
        // up the link.
        return m.getString("id").equals(f.getString("lowerId")) || (f.getString("lowerId") == null && !empty(m.getString("mobile")) && m.getString("mobile").equals(f.getString("mobile")));
    }

    static JSONObject familyOf(HoneyServer s, HoneyServer.Req r) {
        JSONObject f = byId(s.list("family"), r.s("id"));
        // Both the upper member and the lower member of the link pass.
        if (f == null || !(r.mid().equals(f.getString("superId")) || isLower(f, r.m))) throw fail("家庭账号不存在");
        return f;
    }

    static JSONObject family(HoneyServer s, JSONObject f, JSONObject viewer) {
        // The avatar is the lower member's, or the default picture while none is linked. isApply
        // is true only for the upper member viewing a pending request, so the requester sees
        // false.
        JSONObject sup = s.member(f.getString("superId")), low = f.getString("lowerId") == null ? null : s.member(f.getString("lowerId"));
        return o("id", f.getString("id"), "name", f.getString("name"), "roleName", f.getString("roleName"),
                "mobile", f.getString("mobile"), "superMemberName", sup == null ? "" : name(sup),
                "avatarUrl", low != null ? low.getString("avatarUrl") : BASE + "/img/avatar.png",
                "number", f.getIntValue("number"), "isLimit", f.getBooleanValue("isLimit"),
                "isLimitAll", f.getBooleanValue("isLimitAll"),
                "isApply", "apply".equals(f.getString("status")) && viewer.getString("id").equals(f.getString("superId")));
    }

    static void message(HoneyServer s, String memberId, String bizType, String title, String content, String objectType, String objectId, JSONObject from) {
        // objectParam is 1 only for a product that Shop.isCombo reports as a combo. from, when
        // given, adds the sender's name, avatar and level.
        s.list("messages").add(o("id", s.nextId(), "memberId", memberId, "bizType", bizType,
                "title", title, "content", content, "createDate", now(), "hasRead", "0",
                "objectType", objectType, "objectId", objectId,
                "objectParam", objectId != null && "product".equals(objectType) && Shop.isCombo(s, objectId) ? "1" : "0",
                "nickname", from == null ? null : name(from), "avatarUrl", from == null ? null : from.getString("avatarUrl"),
                "level", from == null ? null : level(s, from).getString("level")));
    }

    static int unread(HoneyServer s, String memberId, String type) {
        // A null type counts unread messages of every bizType.
        return all(s.list("messages"), m -> memberId.equals(m.getString("memberId")) && "0".equals(m.getString("hasRead"))
                && (type == null || type.equals(m.getString("bizType")))).size();
    }

    static int read(HoneyServer s, String memberId, java.util.function.Predicate<JSONObject> which) {
        int n = 0;
        // Marks only the member's unread messages that match which, and counts how many it
        // changed.
        for (JSONObject m : all(s.list("messages"), m -> memberId.equals(m.getString("memberId")) && "0".equals(m.getString("hasRead")) && which.test(m))) {
            m.put("hasRead", "1");
            n++;
        }
        return n;
    }
}
