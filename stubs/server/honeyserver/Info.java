/*
 * Part of the stand-in for the app's server: content and settings (banners, agreement and about
 * pages, FAQ, version, config, dictionaries, areas and cities), machines and their distance, machine
 * applications, health articles, reviews with replies, and file uploads.
 */
package honeyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.function.Predicate;

import static honeyserver.HoneyServer.*;

final class Info {
    static void register(HoneyServer s) {
        s.on("banner/queryBanner", false, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : all(s.list("banners"), b -> b.getString("bannerType").equals(r.s("bannerType"))
                    && (r.s("status").isEmpty() || "ON".equals(r.s("status")))))
                out.add(o("picUrl", b.getString("picUrl"), "content", b.getString("content"), "title", b.getString("title")));
            return out;
        });
        s.on("content/protocolAndAboutUs", false, r -> switch (r.s("type")) {
            case "member_register_protocol" -> BASE + "/page/agreement";
            case "member_about_us" -> BASE + "/page/about";
            default -> throw fail("内容类型错误");
        });
        s.on("content/commonProblem", false, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : all(s.list("faq"), x -> true)) out.add(faq(q));
            return page(out, r);
        });
        s.on("content/contentDetail", false, r -> {
            JSONObject q = byId(s.list("faq"), r.s("id"));
            if (q == null) throw fail("内容不存在");
            return faq(q);
        });
        s.on("version/query", false, r -> {
            JSONObject v = s.db.getJSONObject("version");
            boolean newer = compare(v.getString("appVersion"), r.s("version")) > 0 && "ANDROID".equalsIgnoreCase(r.s("sysType"));
            return o("status", "on", "sysType", "ANDROID", "appVersion", v.getString("appVersion"),
                    "isUpgrade", newer ? "1" : "0", "beForce", newer && compare(v.getString("minVersion"), r.s("version")) > 0 ? "Y" : "N",
                    "remark", v.getString("remark"), "appDownloadUrl", newer ? BASE + "/page/download" : "");
        });
        s.on("sysConfig/getSysConfigValue", false, r -> {
            String v = s.db.getJSONObject("config").getString(r.s("configKey"));
            if (v == null) throw fail("配置项不存在");
            return v;
        });
        s.on("dict/getSysDictItemList", false, r -> {
            JSONArray items = s.db.getJSONObject("dicts").getJSONArray(r.s("dictCode"));
            if (items == null) throw fail("字典不存在");
            JSONArray out = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                JSONArray it = items.getJSONArray(i);
                out.add(o("id", r.s("dictCode") + i, "dictCode", r.s("dictCode"),
                        "itemCode", it.getString(0), "itemName", it.getString(1)));
            }
            return out;
        });
        s.on("area/queryCityByLetterOrder", false, r -> s.list("cities"));
        s.on("area/queryAreaStructured", false, r -> s.list("areas"));

        // machines
        s.on("equipment/queryEquipmentType", false, r -> s.list("equipmentTypes"));
        s.on("equipment/searchEquipment", false, r -> {
            String city = r.s("cityId"), type = r.s("type"), words = r.s("address");
            return page(machines(s, r, m -> (city.isEmpty() || city.equals(m.getString("cityId"))) && (type.isEmpty() || type.equals(m.getString("type")))
                    && (words.isEmpty() || (m.getString("name") + m.getString("address") + m.getString("districtName")).contains(words))), r);
        });
        s.on("equipmentApply/saveEquipmentApply", true, r -> {
            String[] names = areaNames(s, r.need("provinceId", "省份"), r.need("cityId", "城市"), r.need("districtId", "区县"));
            JSONObject a = o("id", s.nextId(), "memberId", r.mid(), "provinceName", names[0],
                    "cityName", names[1], "districtName", names[2], "address", r.need("address", "详细地址"),
                    "images", r.s("images"), "remark", r.s("remark"), "createDate", now(),
                    "status", "audit", "couponIds", "", "auditRemark", "");
            s.list("applies").add(a);
            return a.getString("id");
        });
        s.on("equipmentApply/queryEquipmentApply", true, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Accounts.newest(s.list("applies"))) if (r.mid().equals(a.getString("memberId"))) out.add(a);
            return page(out, r);
        });

        // health articles and reviews
        s.on("healthKnowledge/queryHealthKnowledgeClassByList", false, r -> s.list("healthClasses"));
        s.on("healthKnowledge/queryNewestHealthKnowledge", false, r -> {
            List<JSONObject> a = articles(s, "");
            if (a.isEmpty()) throw fail("暂无健康知识");
            return a.get(0);
        });
        s.on("healthKnowledge/queryHealthKnowledgeByPage", false, r -> page(articles(s, r.s("classId")), r));
        s.on("healthKnowledge/getHealthKnowledgeDetail", false, r -> article(s, r.s("id")));
        s.on("healthKnowledge/queryCommentListIncludeReply", false, r -> comments(s, "healthComments", r.s("id"), r));
        s.on("product/queryCommentListIncludeReply", false, r -> comments(s, "goodsComments", r.s("id"), r));
        s.on("healthKnowledge/saveComment", true, r -> {
            article(s, r.s("relationId"));
            JSONObject c = o("id", s.nextId(), "relationId", r.s("relationId"), "memberId", r.mid(),
                    "content", r.need("content", "评论内容"), "images", r.s("images"), "createDate", now(), "replies", new JSONArray());
            s.list("healthComments").add(c);
            return c.getString("id");
        });
        s.on("product/saveCommentReply", true, r -> {
            String list = "goodsComments";
            JSONObject c = byId(s.list(list), r.s("commentId"));
            if (c == null) c = byId(s.list(list = "healthComments"), r.s("commentId"));
            if (c == null) throw fail("评论不存在");
            JSONObject to = byId(c.getJSONArray("replies"), r.s("replyId"));
            String toId = "reply".equals(r.s("type")) && to != null ? to.getString("memberId") : c.getString("memberId");
            JSONObject reply = o("id", s.nextId(), "memberId", r.mid(), "toMemberId", toId,
                    "content", r.need("content", "回复内容"), "createDate", now());
            c.getJSONArray("replies").add(reply);
            if (!r.mid().equals(toId))
                Accounts.message(s, toId, "reply", "收到新回复", reply.getString("content"), list.equals("goodsComments") ? "product" : "health_knowledge",
                        c.getString("relationId"), r.m);
            return reply.getString("id");
        });

        // uploads (multipart, unsigned)
        s.on("aliyunFile/batchUpload", true, r -> {
            List<Part> fs = r.files.getOrDefault("files", List.of());
            if (fs.isEmpty()) throw fail("请选择要上传的图片");
            JSONArray out = new JSONArray();
            for (Part f : fs) out.add(s.keep(f));
            return out;
        });
        s.on("aliyunFile/upload", true, r -> {
            List<Part> fs = r.files.getOrDefault("file", List.of());
            if (fs.isEmpty()) throw fail("请选择要上传的图片");
            return s.keep(fs.get(0));
        });
    }

    static JSONObject faq(JSONObject q) {
        return o("id", q.getString("id"), "title", q.getString("title"), "content", q.getString("content"),
                "images", q.getString("images"), "h5Url", BASE + "/page/faq/" + q.getString("id"));
    }

    /** Machines passing the filter, nearest first when the request has a position, with the distance shown. */
    static List<JSONObject> machines(HoneyServer s, HoneyServer.Req r, Predicate<JSONObject> which) {
        double lat = r.d("lat"), lng = r.d("lng");
        boolean at = !Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : all(s.list("machines"), which)) {
            JSONObject t = find(s.list("equipmentTypes"), x -> x.getString("itemCode").equals(m.getString("type")));
            double d = at ? meters(lat, lng, m.getDoubleValue("lat"), m.getDoubleValue("lng")) : -1;
            JSONObject o = new JSONObject();
            for (String k : new String[]{"id", "sn", "name", "type", "cityId", "districtId", "districtName", "address", "lng", "lat"}) o.put(k, m.getString(k));
            out.add(o.fluentPutAll(o("typeName", t == null ? "" : t.getString("itemName"), "meters", d,
                    "distance", d < 0 ? "" : d < 1000 ? Math.round(d) + "m" : String.format(Locale.ROOT, "%.1fkm", d / 1000))));
        }
        out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("meters")));
        out.forEach(o -> o.remove("meters"));
        return out;
    }

    static String[] areaNames(HoneyServer s, String... codes) {
        String[] names = new String[codes.length];
        JSONArray level = s.list("areas");
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            JSONObject a = level == null ? null : find(level, x -> code.equals(x.getString("code")));
            if (a == null) throw fail("请选择正确的地区");
            names[i] = a.getString("name");
            level = a.getJSONArray("sub");
        }
        return names;
    }

    static List<JSONObject> articles(HoneyServer s, String classId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : all(s.list("articles"), a -> classId.isEmpty() || classId.equals(a.getString("classId"))))
            out.add(o("id", a.getString("id"), "title", a.getString("title"), "brief", a.getString("brief"),
                    "images", a.getString("images"), "updateDate", a.getString("updateDate")));
        out.sort((a, b) -> b.getString("updateDate").compareTo(a.getString("updateDate")));
        return out;
    }

    static JSONObject article(HoneyServer s, String id) {
        JSONObject a = byId(s.list("articles"), id);
        if (a == null) throw fail("文章不存在");
        return o("id", a.getString("id"), "title", a.getString("title"), "brief", a.getString("brief"),
                "images", a.getString("images"), "updateDate", a.getString("updateDate"),
                "content", "<h3>" + a.getString("title") + "</h3><p>" + a.getString("content") + "</p>");
    }

    static JSONObject comments(HoneyServer s, String list, String relationId, HoneyServer.Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Accounts.newest(s.list(list))) {
            if (!relationId.equals(c.getString("relationId"))) continue;
            JSONArray replies = new JSONArray();
            for (JSONObject x : all(c.getJSONArray("replies"), x -> true))
                replies.add(who(s, x, "from").fluentPutAll(o("id", x.getString("id"), "commentId", c.getString("id"), "content", x.getString("content"),
                        "createDate", x.getString("createDate"), "toMemberName", Accounts.name(orGuest(s, x.getString("toMemberId"))))));
            out.add(who(s, c, "from").fluentPutAll(o("id", c.getString("id"), "relationId", relationId, "content", c.getString("content"),
                    "images", c.getString("images") == null ? "" : c.getString("images"), "createDate", c.getString("createDate"),
                    "evaluate", c.getString("evaluate"), "replyNum", String.valueOf(replies.size()), "commentReplyList", replies)));
        }
        return page(out, r);
    }

    static JSONObject orGuest(HoneyServer s, String id) {
        JSONObject m = id == null ? null : s.member(id);
        return m != null ? m : o("nickname", "蜂蜜用户");
    }

    static JSONObject who(HoneyServer s, JSONObject x, String side) {
        JSONObject m = orGuest(s, x.getString("memberId"));
        return o(side + "MemberId", x.getString("memberId"), side + "MemberName", Accounts.name(m),
                side + "MemberAvatarUrl", m.getString("avatarUrl"),
                side + "MemberLevel", m.getString("id") == null ? "1" : Accounts.level(s, m).getString("level"));
    }

    /** Compares dotted version names: 1.0.10 > 1.0.9. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int num(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; } }

    /** The plain pages the answers link to: agreement, about, faq/<id>, download. */
    static String html(HoneyServer s, String name) {
        String title, body;
        JSONObject pages = s.db.getJSONObject("pages");
        if (name.startsWith("faq/")) {
            JSONObject q = byId(s.list("faq"), name.substring(4));
            if (q == null) return null;
            title = q.getString("title");
            body = q.getString("content");
        } else if (pages.getJSONObject(name) != null) {
            title = pages.getJSONObject(name).getString("title");
            body = pages.getJSONObject(name).getString("body");
        } else return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2><p>"
                + body.replace("\n", "</p><p>") + "</p></body></html>";
    }
}
