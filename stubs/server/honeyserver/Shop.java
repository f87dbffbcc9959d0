/*
 * Part of the stand-in for the app's server: goods at a machine (classes, SKUs from specs, combos,
 * welfare cards for sale), the cart, price calculation, orders, wallet pay, pickup codes, refunds
 * and goods reviews. Routes are registered on HoneyServer; state lives in its db.
 */
package honeyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.*;

import static honeyserver.HoneyServer.*;

final class Shop {
    static final String BAG_SKU = "90101";
    static final long PAY_MINUTES = 15, LOCK_MINUTES = 30;

    static void register(HoneyServer s) {
        // ------------------------------------------------ goods
        s.on("product/querySpecSymbolConfig", false, r -> s.list("specSymbols"));
        s.on("product/queryMdmShowClass", false, r -> {
            machine(s, r.s("sn"));
            JSONArray out = new JSONArray();
            for (JSONObject c : all(s.list("classes"), x -> true))
                if (find(s.list("spus"), p -> c.getIntValue("id") == p.getIntValue("classId")) != null) out.add(c);
            return out;
        });
        Handler list = r -> {
            String sn = machine(s, r.s("sn")).getString("sn");
            int cls = r.i("showClassId", -1);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : all(s.list("spus"), p -> p.getIntValue("classId") == cls)) out.add(item(s, p, sn));
            return page(out, r);
        };
        s.on("product/queryMdmSpu", false, list);
        s.on("product/queryWelfareMdmSpu", false, list);
        s.on("product/getMdmSpuDetail", false, r -> {
            String sn = machine(s, r.s("sn")).getString("sn");
            return o("mdmSpu", item(s, spu(s, r.s("id")), sn), "packingBagSku", bag(s));
        });
        s.on("product/getMdmSpuCombDetail", false, r -> {
            String sn = machine(s, r.s("sn")).getString("sn");
            JSONObject p = spu(s, r.s("id"));
            if (p.getJSONArray("comb") == null) throw fail("该商品不是套餐");
            JSONArray nodes = new JSONArray();
            for (JSONObject o : all(p.getJSONArray("comb"), x -> true)) nodes.add(node(s, p, o, sn));
            return o("packingBagSku", bag(s), "spuCombDetail", nodes);
        });
        s.on("product/querySkuBySpecSymbol", false, r -> {
            String sn = machine(s, r.s("sn")).getString("sn");
            String want = sortSymbols(r.s("specSymbol"));
            for (JSONObject k : skus(s, spu(s, r.s("spuId"))))
                if (want.equals(k.getString("symbolPath")))
                    return sku(s, k, sn).fluentPut("specAttrMap", JSON.toJSONString(k.getJSONObject("specAttr")));
            throw fail("该规格暂时无货");
        });
        s.on("product/queryRecommendSpu", false, r -> {
            String sn = machine(s, r.s("sn")).getString("sn");
            Set<String> inCart = new HashSet<>(Arrays.asList(r.s("skuIds").split(",")));
            JSONArray out = new JSONArray();
            for (JSONObject p : all(s.list("spus"), p -> p.getIntValue("classId") > 0 && !"PMS0403".equals(p.getString("spuType")))) {
                if (out.size() >= 4) break;
                boolean has = false;
                for (JSONObject k : skus(s, p)) has |= inCart.contains(k.getString("id"));
                if (!has && stock(s, sn, skus(s, p).get(0).getString("id")) > 0) out.add(item(s, p, sn));
            }
            return out;
        });
        s.on("product/getWelfareMdmSpuDetail", false, r -> {
            JSONObject p = spu(s, r.s("id"));
            if (!"PMS0403".equals(p.getString("spuType"))) throw fail("该商品不是福利卡");
            JSONObject it = item(s, p, null);
            JSONObject k = it.getJSONObject("mdmSku");
            return o("mdmSpu", it.fluentPutAll(o("isOnSale", k.getIntValue("surplusStock") > 0 ? 1 : 4,
                    "salePrice", k.getString("salePrice"), "surplusStock", k.getIntValue("surplusStock"),
                    "cupNumber", p.getString("cupNumber"), "limitCount", p.getString("limitCount"),
                    "startDate", LocalDate.now().toString(), "endDate", LocalDate.now().plusDays(p.getIntValue("validDays")).toString())));
        });
        s.on("product/getWelfareMdmSkuCount", false, r -> {
            JSONObject k = skuById(s, r.s("skuId"));
            JSONObject p = spu(s, k.getString("spuId"));
            int n = r.i("number", 0);
            if (n < 1) throw fail("至少购买1张");
            if (n > p.getIntValue("limitCount")) throw fail("每单限购" + p.getIntValue("limitCount") + "张");
            if (n > stock(s, null, k.getString("id"))) throw fail("库存不足");
            return String.valueOf(n);
        });

        // ------------------------------------------------ cart
        s.on("cart/add", true, r -> {
            JSONObject cart = cart(s, r, r.s("channelNo"));
            JSONObject k = skuById(s, r.s("skuId"));
            if (!k.getString("spuId").equals(r.s("spuId"))) throw fail("商品信息有误");
            int count = r.i("count", 1);
            if (count < 1) throw fail("数量有误");
            String param1 = r.s("param1");
            JSONObject it = find(cart.getJSONArray("items"), x -> x.getJSONArray("skus") == null
                    && k.getString("id").equals(x.getString("skuId")) && param1.equals(x.getString("param1")));
            if (it != null) it.put("count", it.getIntValue("count") + count);
            else cart.getJSONArray("items").add(it = o("id", s.nextId(), "spuId", k.getString("spuId"),
                    "skuId", k.getString("id"), "count", count, "param1", param1));
            return it.getString("id");
        });
        s.on("cart/addList", true, r -> {
            JSONObject dto = JSON.parseObject(r.need("addCombineShoppingCartDto", "商品"));
            JSONObject cart = cart(s, r, dto.getString("channelNo"));
            JSONObject p = spu(s, dto.getString("spuId"));
            if (p.getJSONArray("comb") == null) throw fail("该商品不是套餐");
            JSONArray subs = new JSONArray();
            for (JSONObject x : all(dto.getJSONArray("skuList") == null ? new JSONArray() : dto.getJSONArray("skuList"), x -> true)) {
                JSONObject k = skuById(s, x.getString("skuId"));
                subs.add(o("spuId", k.getString("spuId"), "skuId", k.getString("id"), "count", Math.max(1, x.getIntValue("count"))));
            }
            if (subs.isEmpty()) throw fail("请选择规格");
            Object p1 = dto.get("param1");
            String param1 = p1 == null ? "" : p1 instanceof String ? (String) p1 : JSON.toJSONString(p1);
            int count = Math.max(1, dto.getIntValue("count"));
            JSONObject it = find(cart.getJSONArray("items"), x -> p.getString("id").equals(x.getString("spuId"))
                    && subs.equals(x.getJSONArray("skus")) && param1.equals(x.getString("param1")));
            if (it != null) it.put("count", it.getIntValue("count") + count);
            else cart.getJSONArray("items").add(it = o("id", s.nextId(), "spuId", p.getString("id"),
                    "count", count, "param1", param1, "skus", subs));
            return it.getString("id");
        });
        s.on("cart/editItem", true, r -> {
            JSONObject[] ci = cartItem(s, r, r.s("cartItemId"));
            int count = r.i("count", -1);
            if (count < 0) throw fail("数量有误");
            if (count == 0) ci[0].getJSONArray("items").remove(ci[1]);
            else ci[1].put("count", count);
            if (r.p.containsKey("param1")) ci[1].put("param1", r.s("param1"));
            return String.valueOf(count);
        });
        s.on("cart/del", true, r -> {
            JSONObject[] ci = cartItem(s, r, r.s("itemId"));
            ci[0].getJSONArray("items").remove(ci[1]);
            return ci[1].getString("id");
        });
        s.on("cart/count", true, r -> {
            int n = 0;
            for (JSONObject it : all(cart(s, r, r.s("channelNo")).getJSONArray("items"), x -> true)) n += it.getIntValue("count");
            return String.valueOf(n);
        });
        s.on("cart/list", true, r -> {
            JSONObject cart = cart(s, r, r.s("channelNo"));
            JSONArray single = new JSONArray(), combo = new JSONArray();
            for (JSONObject it : all(cart.getJSONArray("items"), x -> true))
                (it.getJSONArray("skus") == null ? single : combo).add(cartOut(s, cart, it));
            return o("shoppingCart", o("id", cart.getString("id"), "cartNo", cart.getString("cartNo"),
                    "buyerId", r.mid(), "channelNo", cart.getString("channelNo")), "cartItems", single, "combineCartItemList", combo);
        });

        // ------------------------------------------------ checkout
        s.on("member/welfare/listWelfareOfOrder", true, r -> welfareOfOrder(s, r, cartLines(s, r), new ArrayList<>()));
        s.on("member/welfare/listWelfareOfOrderSelect", true, r -> {
            List<String> ids = new ArrayList<>(ids(r.s("ids")));
            if (!ids.remove(r.s("welfareId"))) ids.add(r.s("welfareId"));
            return welfareOfOrder(s, r, cartLines(s, r), ids);
        });
        s.on("member/coupon/listOfOrder", true, r -> {
            Calc c = new Calc(s, r.m, cartLines(s, r), List.of(), null, 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject cp : Accounts.coupons(r.m)) out.add(Accounts.coupon(cp, c.fits(cp) ? "1" : "0"));
            out.sort((a, b) -> b.getString("canUse").compareTo(a.getString("canUse")));
            return out;
        });
        s.on("order/calcOrder", true, r -> {
            Calc c = new Calc(s, r.m, cartLines(s, r), ids(r.s("welfareIds")), r.s("couponId"), "1".equals(r.s("scores")) ? Integer.MAX_VALUE : 0);
            return o("oldTotalAmount", money(c.old), "welfareDiscountAmount", money(c.welfare),
                    "memberDiscount", c.discount, "memberDiscountAmount", money(c.memberAmt),
                    "couponDecAmount", money(c.couponAmt), "userScore", String.valueOf(c.points),
                    "userScoreAmount", money(c.points / 100.0), "totalAmount", money(c.total));
        });
        s.on("order/create", true, r -> {
            JSONObject o = JSON.parseObject(r.need("order", "订单"));
            String sn = machine(s, o.getString("orderChannelNo")).getString("sn");
            List<Line> lines = new ArrayList<>();
            for (JSONObject x : all(arr(o, "orderItemDtoList"), x -> true))
                lines.add(Line.single(s, x.getString("skuId"), x.getIntValue("skuCount"), x.getString("param1")));
            for (JSONObject x : all(arr(o, "combineItemDtoList"), x -> true)) {
                JSONArray subs = new JSONArray();
                for (JSONObject y : all(arr(x, "itemDtoList"), y -> true))
                    subs.add(o("skuId", y.getString("skuId"), "count", Math.max(1, y.getIntValue("skuCount"))));
                lines.add(Line.combo(s, x.getString("spuId"), subs, x.getIntValue("skuCount"), x.getString("param1")));
            }
            if (lines.isEmpty()) throw fail("请选择要购买的商品");
            for (Line l : lines) if (l.count < 1) throw fail("商品数量有误");
            List<String> cards = new ArrayList<>();
            for (JSONObject w : all(arr(o, "welfareMemberDtoList"), x -> true)) cards.add(w.getString("id"));
            JSONObject order = place(s, r.m, sn, lines, cards, o.getString("couponId"), o.getIntValue("scores"), o.getString("payType"), "normal");
            removeFromCart(s, r.m, sn, lines);
            return order.getString("orderNo");
        });
        s.on("order/createWelfare", true, r -> {
            JSONObject o = JSON.parseObject(r.need("order", "订单"));
            List<Line> lines = new ArrayList<>();
            for (JSONObject x : all(arr(o, "orderItemDtoList"), x -> true)) {
                Line l = Line.single(s, x.getString("skuId"), x.getIntValue("skuCount"), "");
                if (!"PMS0403".equals(l.spu.getString("spuType"))) throw fail("该商品不是福利卡");
                if (l.count < 1 || l.count > l.spu.getIntValue("limitCount")) throw fail("每单限购" + l.spu.getIntValue("limitCount") + "张");
                lines.add(l);
            }
            if (lines.isEmpty()) throw fail("请选择要购买的福利卡");
            String sn = o.getString("orderChannelNo");
            return place(s, r.m, empty(sn) ? null : machine(s, sn).getString("sn"), lines, List.of(), null, 0, o.getString("payType"), "welfare").getString("orderNo");
        });

        // ------------------------------------------------ paying
        s.on("order/walletPay", true, r -> {
            JSONObject o = order(s, r.m, r.s("orderNo"));
            if (!"PENDING".equals(o.getString("status"))) throw fail("订单已支付或已关闭");
            String pass = r.s("payPass"), pay = r.m.getString("payPwd");
            boolean free = "1".equals(r.m.getString("noPwd")) && pass.equals(pwdHash(""));
            if (!free) {
                if (empty(pay)) throw fail("请先设置支付密码");
                if (!pass.equals(pay)) throw new Fail("3100", "支付密码错误", null);
            }
            double amount = o.getDoubleValue("pay"), actual = r.m.getDoubleValue("actual"), gift = r.m.getDoubleValue("gift");
            if (actual + gift + 1e-9 < amount) throw fail("钱包余额不足，请先充值");
            double fromActual = Math.min(actual, amount);
            r.m.put("actual", Double.parseDouble(money(actual - fromActual)));
            r.m.put("gift", Double.parseDouble(money(gift - (amount - fromActual))));
            Accounts.water(r.m, "water", -amount, o.getString("orderNo"), "订单支付");
            paid(s, o, "WALLET");
            return o.getString("orderNo");
        });
        s.on("order/getOrderWallet", true, r -> {
            JSONObject o = order(s, r.m, r.s("payNo"));
            if (!"PENDING".equals(o.getString("status"))) throw fail("订单已支付或已关闭");
            return o("payNo", r.s("payNo"), "payAmount", o.getString("pay"),
                    "walletBalance", money(r.m.getDoubleValue("actual") + r.m.getDoubleValue("gift")));
        });
        s.on("wx/app", true, r -> {
            String[] due = due(s, r);
            String nonce = s.digits(16), ts = String.valueOf(clock() / 1000), prepay = "wx" + due[0];
            // The sign is the upper-cased MD5 of the prepay id, nonce, timestamp and amount joined
            // together. WeChat Pay instead computes its APP payment sign over the sorted key=value
            // parameters plus the merchant's API key, so this sign does not verify against WeChat
            // Pay.
            return o("appid", "wxhoneystandin", "partnerid", "1900000000", "prepayid", prepay,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                    "sign", md5(prepay + nonce + ts + due[1]).toUpperCase());
        });
        s.on("ali/app", true, r -> {
            String[] due = due(s, r);
            String biz = "{\"out_trade_no\":\"" + due[0] + "\",\"total_amount\":\"" + due[1] + "\",\"subject\":\"蜂蜜水\"}";
            String info = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now();
            // The order string is signed with an MD5 of itself and carries no sign_type. Alipay's
            // app pay instead expects sign_type=RSA2 and an RSA signature made with the merchant's
            // private key.
            return info + "&sign=" + md5(info);
        });

        // ------------------------------------------------ orders
        s.on("order/list", true, r -> {
            sweep(s);
            String st = r.s("orderStatus");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : Accounts.newest(s.list("orders")))
                if (r.mid().equals(o.getString("memberId")) && !o.getBooleanValue("deleted") && (st.isEmpty() || st.equals(o.getString("status"))))
                    out.add(orderOut(s, o));
            return page(out, r);
        });
        s.on("order/detail", true, r -> {
            sweep(s);
            return orderOut(s, order(s, r.m, r.s("orderNo").isEmpty() ? r.s("orderId") : r.s("orderNo")));
        });
        s.on("order/del", true, r -> {
            List<JSONObject> os = new ArrayList<>();
            for (String id : ids(r.s("orderIds"))) os.add(order(s, r.m, id));
            if (os.isEmpty()) throw fail("请选择订单");
            for (JSONObject o : os)
                if (Set.of("PENDING", "WAIT_DELIVERY", "REFUNDING").contains(o.getString("status"))) throw fail("待付款、待取货或退款中的订单不能删除");
            for (JSONObject o : os) o.put("deleted", true);
            return String.valueOf(os.size());
        });
        s.on("order/applyRefund", true, r -> {
            JSONObject o = order(s, r.m, r.s("orderId"));
            if (!canRefund(o)) throw fail("该订单不能退款");
            o.put("status", "REFUNDING");
            o.put("locked", "N");
            Accounts.message(s, r.mid(), "order", "退款申请已提交", "订单" + o.getString("orderNo") + "的退款申请已提交，请等待审核。", null, null, null);
            return o.getString("orderNo");
        });
        s.on("order/again", true, r -> {
            JSONObject o = order(s, r.m, r.s("orderId"));
            List<Line> lines = new ArrayList<>();
            for (JSONObject it : all(o.getJSONArray("items"), x -> true))
                lines.add(it.getJSONArray("skus") == null ? Line.single(s, it.getString("skuId"), it.getIntValue("count"), it.getString("param1"))
                        : Line.combo(s, it.getString("spuId"), it.getJSONArray("skus"), it.getIntValue("count"), it.getString("param1")));
            String sn = o.getString("sn") == null ? null : machine(s, o.getString("sn")).getString("sn");
            return place(s, r.m, sn, lines, List.of(), null, 0, o.getString("payType"), o.getString("orderType")).getString("orderNo");
        });
        s.on("order/queryPwNo", true, r -> {
            JSONObject o = order(s, r.m, r.s("orderId"));
            if (!"WAIT_DELIVERY".equals(o.getString("status"))) throw fail("该订单当前不能取货");
            String item = r.s("orderItemId"), index = r.s("index");
            if (item.isEmpty() && index.isEmpty()) return o.getString("pwNo");
            JSONObject it = find(o.getJSONArray("items"), x -> x.getString("id").equals(item) || x.getString("index").equals(index));
            if (it == null) throw fail("订单商品不存在");
            if (!"WAIT".equals(it.getString("status"))) throw fail("该商品已取货");
            return o.getString("pwNo") + it.getString("index");
        });
        s.on("order/cup", true, r -> {
            machine(s, r.s("channelNo"));
            JSONObject c = find(r.m.getJSONArray("coupons"), x -> x.getString("id").equals(r.s("couponId")));
            if (c == null || !Accounts.coupons(r.m).contains(c)) throw fail("优惠券不存在或已失效");
            if (!"1".equals(c.getString("type"))) throw fail("该优惠券不能直接取饮品");
            if (empty(c.getString("extraCode"))) c.put("extraCode", s.digits(8));
            return c.getString("extraCode");
        });
        s.on("equipment/pickupEquipmentNearby", true, r -> {
            JSONObject o = order(s, r.m, r.s("orderId"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject mc : Info.machines(s, r, x -> !x.getString("sn").equals(o.getString("sn")))) {
                JSONArray skus = new JSONArray();
                int units = 0;
                boolean every = true;
                for (JSONObject it : all(o.getJSONArray("items"), x -> "WAIT".equals(x.getString("status")))) {
                    boolean combo = it.getJSONArray("skus") != null;
                    JSONObject p = spu(s, it.getString("spuId")), k = combo ? null : skuById(s, it.getString("skuId"));
                    boolean has = true;
                    for (JSONObject sub : combo ? all(it.getJSONArray("skus"), x -> true) : List.of(it))
                        has &= stock(s, mc.getString("sn"), sub.getString("skuId")) >= it.getIntValue("count");
                    every &= has;
                    units += it.getIntValue("count");
                    skus.add(o("skuId", it.getString("skuId"), "spuId", p.getString("id"),
                            "itemType", combo ? "COMBINE" : "SKU", "spuFullName", p.getString("spuFullName"),
                            "skuFullName", k == null ? p.getString("spuFullName") : k.getString("skuFullName"),
                            "mainImgUrl", img(p), "skuSalePrice", it.getString("price"), "spuType", p.getString("spuType"),
                            "skuAttr", combo ? it.getString("param1") : attrList(k), "skuCount", it.getString("count"),
                            "surplusStock", has ? "1" : "0", "labels", labels(p)));
                }
                // DrinkMachineAdapter adds the "m" itself: whole metres here
                String metres = mc.getString("distance").isEmpty() ? "" : String.valueOf(Math.round(meters(r.d("lat"), r.d("lng"), mc.getDoubleValue("lat"), mc.getDoubleValue("lng"))));
                out.add(mc.fluentPutAll(o("pickupSkuList", skus, "skuCount", String.valueOf(units), "surplusStock", every ? "1" : "0", "distance", metres)));
            }
            return page(out, r);
        });
        s.on("qrCode/scanQrcode", true, r -> {
            String type = r.s("type");
            JSONObject mc = find(s.list("machines"), x -> x.getString("sn").equals(r.s("content")));
            if (mc == null || !Set.of("myself_qr_extract", "myself_qr_open", "myself_qr_login").contains(type)) throw fail("无法识别的二维码");
            if (!type.equals("myself_qr_extract")) return mc.getString("sn");
            int n = 0;
            for (JSONObject o : all(s.list("orders"), o -> r.mid().equals(o.getString("memberId")) && "WAIT_DELIVERY".equals(o.getString("status"))
                    && mc.getString("sn").equals(o.getString("sn")))) {
                for (JSONObject it : all(o.getJSONArray("items"), x -> true)) it.put("status", "FINISHED");
                o.put("status", "FINISHED");
                o.put("locked", "N");
                n++;
                Accounts.message(s, r.mid(), "order", "取货成功", "订单" + o.getString("orderNo") + "已取货，欢迎评价。", null, null, null);
            }
            if (n == 0) throw fail("该售饮机没有您待取货的订单");
            return String.valueOf(n);
        });
        s.on("product/saveComment", true, r -> {
            JSONObject o = order(s, r.m, r.s("orderId"));
            if (!"FINISHED".equals(o.getString("status"))) throw fail("订单完成后才能评价");
            JSONObject it = find(o.getJSONArray("items"), x -> x.getString("id").equals(r.s("orderItemId")));
            if (it == null) it = find(o.getJSONArray("items"), x -> r.s("skuId").equals(x.getString("skuId")) || r.s("spuId").equals(x.getString("spuId")));
            if (it == null) throw fail("订单商品不存在");
            if ("Y".equals(it.getString("commentStatus"))) throw fail("该商品已评价");
            if (!Set.of("1", "2", "3").contains(r.s("evaluate"))) throw fail("请选择评价");
            it.put("commentStatus", "Y");
            s.list("goodsComments").add(o("id", s.nextId(), "relationId", it.getString("spuId"),
                    "memberId", r.mid(), "orderId", o.getString("id"), "orderItemId", it.getString("id"),
                    "skuId", it.getString("skuId"), "evaluate", r.s("evaluate"), "content", r.s("content"),
                    "images", r.s("images"), "createDate", now(), "replies", new JSONArray()));
            return it.getString("id");
        });
    }

    // ---------------------------------------------------------------- goods

    static JSONObject machine(HoneyServer s, String sn) {
        JSONObject m = find(s.list("machines"), x -> x.getString("sn").equals(sn));
        if (m == null) throw fail("请先选择售饮机");
        return m;
    }

    static JSONObject spu(HoneyServer s, String id) {
        JSONObject p = byId(s.list("spus"), id);
        if (p == null) throw fail("商品不存在或已下架");
        return p;
    }

    static boolean isCombo(HoneyServer s, String spuId) {
        JSONObject p = byId(s.list("spus"), spuId);
        return p != null && p.getJSONArray("comb") != null;
    }

    /** The SKUs of a goods: one per combination of its spec values, ids spuId*100+n, symbols sorted. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> skus(HoneyServer s, JSONObject p) {
        JSONArray have = p.getJSONArray("_skus");
        if (have != null) return all(have, x -> true);
        List<JSONObject> out = new ArrayList<>();
        out.add(o("price", p.getDoubleValue("price"), "attr", new JSONObject(true), "sym", new TreeSet<Integer>()));
        for (JSONObject spec : all(arr(p, "specs"), x -> true)) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject base : out)
                for (Object v : spec.getJSONArray("vals")) {
                    JSONArray val = (JSONArray) v;
                    JSONObject attr = new JSONObject(true);
                    attr.putAll(base.getJSONObject("attr"));
                    attr.put(spec.getString("specName"), val.getString(0));
                    TreeSet<Integer> sym = new TreeSet<>((Set<Integer>) base.get("sym"));
                    sym.add(val.getIntValue(1));
                    next.add(o("price", base.getDoubleValue("price") + (val.size() > 2 ? val.getDoubleValue(2) : 0),
                            "attr", attr, "sym", sym));
                }
            out = next;
        }
        have = new JSONArray();
        int n = 0;
        for (JSONObject x : out) {
            StringBuilder name = new StringBuilder(p.getString("spuFullName"));
            for (Object v : x.getJSONObject("attr").values()) name.append(' ').append(v);
            String path = String.join(",", ((Set<Integer>) x.get("sym")).stream().map(String::valueOf).toList());
            have.add(o("id", String.valueOf(p.getIntValue("id") * 100 + ++n), "spuId", p.getString("id"),
                    "salePrice", money(x.getDoubleValue("price")), "combPrice", money(x.getDoubleValue("price") - p.getDoubleValue("combOff")),
                    "symbolPath", path, "specAttr", x.getJSONObject("attr"), "skuFullName", name.toString()));
        }
        p.put("_skus", have);
        return all(have, x -> true);
    }

    static JSONObject skuById(HoneyServer s, String id) {
        JSONObject p = byId(s.list("spus"), id == null || id.length() < 3 ? "" : id.substring(0, id.length() - 2));
        if (p != null) skus(s, p);
        JSONObject k = p == null ? null : byId(p.getJSONArray("_skus"), id);
        if (k == null) throw fail("商品规格不存在");
        return k;
    }

    static String sortSymbols(String list) {
        TreeSet<Integer> t = new TreeSet<>();
        for (String x : ids(list)) try { t.add(Integer.parseInt(x)); } catch (NumberFormatException e) { throw fail("规格有误"); }
        return String.join(",", t.stream().map(String::valueOf).toList());
    }

    /** Units of a SKU at a machine (sn null: the shop's stock, for welfare cards). */
    static int stock(HoneyServer s, String sn, String skuId) {
        JSONObject st = s.db.getJSONObject("stock");
        if (st == null) s.db.put("stock", st = new JSONObject());
        String key = sn + "|" + skuId;
        if (!st.containsKey(key)) {
            JSONObject p = byId(s.list("spus"), skuId.substring(0, skuId.length() - 2));
            JSONObject m = sn == null ? null : find(s.list("machines"), x -> x.getString("sn").equals(sn));
            boolean out = m != null && m.getJSONArray("soldOut") != null && m.getJSONArray("soldOut").contains(p.getIntValue("id"));
            st.put(key, out ? 0 : p.containsKey("stock") ? p.getIntValue("stock") : 99);
        }
        return st.getIntValue(key);
    }

    static void take(HoneyServer s, String sn, String skuId, int n) {
        stock(s, sn, skuId);
        s.db.getJSONObject("stock").put(sn + "|" + skuId, stock(s, sn, skuId) - n);
    }

    static String img(JSONObject p) { return BASE + "/img/" + p.getString("img") + ".png"; }

    static JSONArray labels(JSONObject p) {
        JSONArray out = new JSONArray();
        for (Object l : arr(p, "labels")) out.add(o("labelName", l));
        return out;
    }

    static JSONObject sku(HoneyServer s, JSONObject k, String sn) {
        JSONObject p = spu(s, k.getString("spuId"));
        if ("PMS0403".equals(p.getString("spuType"))) sn = null;
        return o("id", k.getString("id"), "spuId", k.getString("spuId"),
                "salePrice", k.getString("salePrice"), "combPrice", k.getString("combPrice"),
                "symbolPath", k.getString("symbolPath"), "specAttr", specText(k),
                "specAttrMap", k.getJSONObject("specAttr"), "skuFullName", k.getString("skuFullName"),
                "spuType", p.getString("spuType"), "mainImgUrl", img(p), "surplusStock", stock(s, sn, k.getString("id")));
    }

    /** A goods as the list rows and detail screens read it (GoodsListBean.ListItemBean, MdmSpuBean). */
    static JSONObject item(HoneyServer s, JSONObject p, String sn) {
        JSONObject cls = byId(s.list("classes"), p.getString("classId"));
        JSONObject out = o("id", p.getString("id"), "spuFullName", p.getString("spuFullName"),
                "spuBrief", p.getString("spuBrief"), "spuIntro", "<p>" + p.getString("spuBrief") + "</p>",
                "spuType", p.getString("spuType"), "isCombined", p.getJSONArray("comb") == null ? 0 : 1,
                "showClassId", p.getString("classId"), "showClassName", cls == null ? "" : cls.getString("classCnName"),
                "smallImgUrl", img(p), "bigImgUrlList", List.of(img(p), BASE + "/img/" + p.getString("img") + "_2.png"),
                "labels", labels(p), "isOnSale", "1");
        JSONObject first;
        if (p.getJSONArray("comb") != null) {
            JSONObject o = p.getJSONArray("comb").getJSONObject(0);
            JSONObject drink = spu(s, o.getString("drink"));
            first = sku(s, skus(s, drink).get(0), sn);
            first.put("salePrice", money(first.getDoubleValue("combPrice") + skuById(s, o.getString("addon")).getDoubleValue("combPrice")));
        } else first = sku(s, skus(s, p).get(0), sn);
        out.put("mdmSku", first);
        JSONArray specs = new JSONArray();
        for (JSONObject spec : all(arr(p, "specs"), x -> true)) {
            JSONArray vals = new JSONArray();
            for (Object v : spec.getJSONArray("vals")) {
                JSONArray val = (JSONArray) v;
                vals.add(o("id", val.getString(1), "specKeyId", spec.getString("specName"),
                        "specValue", val.getString(0), "spuId", p.getString("id"), "symbol", val.getIntValue(1)));
            }
            specs.add(o("spuId", p.getString("id"), "specName", spec.getString("specName"), "specValList", vals));
        }
        out.put("mdmSpecList", specs);
        if ("PMS0403".equals(p.getString("spuType")))
            out.fluentPutAll(o("suitableType", p.getIntValue("suitableType"), "welfareApplys", applys(s, p.getJSONArray("spuIds"))));
        return out;
    }

    /** The goods a welfare card applies to (WelfareApplyBean). */
    static JSONArray applys(HoneyServer s, JSONArray spuIds) {
        JSONArray out = new JSONArray();
        for (Object id : spuIds == null ? new JSONArray() : spuIds) {
            JSONObject p = spu(s, String.valueOf(id));
            out.add(o("id", p.getIntValue("id"), "spuId", p.getIntValue("id"),
                    "skuId", skus(s, p).get(0).getIntValue("id"), "applySkuId", skus(s, p).get(0).getString("id"),
                    "applySkuName", p.getString("spuFullName"), "spuShortName", p.getString("spuFullName"),
                    "smallImgUrl", img(p), "labels", labels(p)));
        }
        return out;
    }

    static JSONObject bag(HoneyServer s) {
        JSONObject k = skuById(s, BAG_SKU);
        return o("id", k.getString("id"), "spuId", k.getString("spuId"), "salePrice", k.getDoubleValue("salePrice"));
    }

    /** One option of a combo (SpuCombDetailBean): the drink with its specs and the add-on SKU, and its sub-options. */
    static JSONObject node(HoneyServer s, JSONObject combo, JSONObject o, String sn) {
        JSONArray kids = new JSONArray();
        for (JSONObject c : all(arr(o, "children"), x -> true)) kids.add(node(s, combo, c, sn));
        JSONObject use = kids.isEmpty() ? o : o.getJSONArray("children").getJSONObject(0);
        JSONObject drink = spu(s, use.getString("drink")), addon = skuById(s, use.getString("addon"));
        JSONObject drinkItem = item(s, drink, sn);
        drinkItem.put("symbolPath", drinkItem.getJSONObject("mdmSku").getString("symbolPath"));
        // mdmSpu is the combo itself (the detail pages show it), with the drink's default spec symbols
        return o("id", o.getIntValue("id"), "spuId", combo.getString("id"), "attrName", o.getString("attrName"),
                "combSpu", drinkItem, "mdmSpu", item(s, combo, sn).fluentPut("symbolPath", drinkItem.getString("symbolPath")),
                "combSku", o("id", addon.getString("id"), "spuId", addon.getString("spuId"),
                        "salePrice", addon.getString("salePrice"), "combPrice", addon.getString("combPrice"),
                        "skuNumbers", stock(s, sn, addon.getString("id"))),
                "childSpuCombAttr", kids);
    }

    // ---------------------------------------------------------------- cart

    static JSONObject cart(HoneyServer s, HoneyServer.Req r, String channelNo) {
        String sn = machine(s, channelNo).getString("sn");
        JSONObject c = find(s.list("carts"), x -> r.mid().equals(x.getString("buyerId")) && sn.equals(x.getString("channelNo")));
        if (c == null) s.list("carts").add(c = o("id", s.nextId(), "cartNo", "CART" + s.nextId(),
                "buyerId", r.mid(), "channelNo", sn, "items", new JSONArray()));
        return c;
    }

    static JSONObject[] cartItem(HoneyServer s, HoneyServer.Req r, String id) {
        for (JSONObject c : all(s.list("carts"), x -> r.mid().equals(x.getString("buyerId")))) {
            JSONObject it = byId(c.getJSONArray("items"), id);
            if (it != null) return new JSONObject[]{c, it};
        }
        throw fail("购物车中没有该商品");
    }

    /** A cart row as ShopCartBean / CartGoodsInfo read it (Gson: ints where the beans hold ints). */
    static JSONObject cartOut(HoneyServer s, JSONObject cart, JSONObject it) {
        Line l = Line.of(s, it, null);
        String sn = cart.getString("channelNo");
        JSONObject p = l.spu, cls = byId(s.list("classes"), p.getString("classId"));
        JSONObject out = o("id", it.getIntValue("id"), "cartId", cart.getIntValue("id"),
                "count", it.getIntValue("count"), "param1", it.getString("param1"),
                "price", money(l.unit()), "totalAmount", money(l.amount()), "cartItemAmount", money(l.amount()),
                "spuFullName", p.getString("spuFullName"),
                "showClassName", cls == null ? "" : cls.getString("classCnName"), "spuType", p.getString("spuType"),
                "mainImgUrl", img(p), "smallImgUrl", img(p), "labels", JSON.toJSONString(labels(p)),
                "hydromel", "Y".equals(p.getString("hydromel")) ? "Y" : "N");
        if (l.sku != null) {
            return out.fluentPutAll(o("itemType", "SKU", "spuId", p.getIntValue("id"), "skuId", l.sku.getIntValue("id"),
                    "showClassId", p.getIntValue("classId"), "salePrice", l.sku.getString("salePrice"),
                    "skuFullName", l.sku.getString("skuFullName"),
                    "symbolPath", l.sku.getString("symbolPath"), "specAttr", specText(l.sku),
                    "specAttrMap", l.sku.getJSONObject("specAttr"), "surplusStock", String.valueOf(stock(s, sn, l.sku.getString("id")))));
        }
        JSONArray subs = new JSONArray();
        int least = Integer.MAX_VALUE;
        for (JSONObject[] sub : l.subs) {
            JSONObject k = sub[0], sp = spu(s, k.getString("spuId"));
            least = Math.min(least, stock(s, sn, k.getString("id")));
            subs.add(o("id", it.getIntValue("id"), "cartId", cart.getIntValue("id"),
                    "spuId", sp.getIntValue("id"), "skuId", k.getIntValue("id"), "count", sub[1].getIntValue("count"),
                    "itemType", "SKU", "param1", "", "salePrice", k.getString("combPrice"), "price", k.getString("combPrice"),
                    "spuFullName", sp.getString("spuFullName"), "skuFullName", k.getString("skuFullName"),
                    "specAttr", specText(k), "specAttrMap", k.getJSONObject("specAttr"),
                    "symbolPath", k.getString("symbolPath"), "mainImgUrl", img(sp), "spuType", sp.getString("spuType"),
                    "showClassId", sp.getIntValue("classId"), "surplusStock", String.valueOf(stock(s, sn, k.getString("id"))),
                    "labels", JSON.toJSONString(labels(sp))));
        }
        return out.fluentPutAll(o("itemType", "COMBINE", "spuId", p.getString("id"), "showClassId", p.getString("classId"), "salePrice", money(l.unit()),
                "cartNo", cart.getString("cartNo"), "buyerId", cart.getString("buyerId"), "channelNo", sn,
                "surplusStock", String.valueOf(least), "skuList", subs));
    }

    /** The cart rows named by cartItemIds (a trailing comma is fine); a "count" overrides a single row's count (buy now). */
    static List<Line> cartLines(HoneyServer s, HoneyServer.Req r) {
        JSONObject cart = cart(s, r, r.s("channelNo"));
        List<Line> out = new ArrayList<>();
        for (String id : ids(r.s("cartItemIds"))) {
            JSONObject it = byId(cart.getJSONArray("items"), id);
            if (it == null) throw fail("购物车商品已变更，请刷新");
            out.add(Line.of(s, it, null));
        }
        if (out.isEmpty()) throw fail("请选择要结算的商品");
        if (out.size() == 1 && r.i("count", 0) > 0) out.get(0).count = r.i("count", 0);
        return out;
    }

    /** Takes the ordered counts off the matching cart rows. */
    static void removeFromCart(HoneyServer s, JSONObject m, String sn, List<Line> lines) {
        JSONObject c = find(s.list("carts"), x -> m.getString("id").equals(x.getString("buyerId")) && sn.equals(x.getString("channelNo")));
        if (c == null) return;
        for (Line l : lines)
            for (JSONObject it : all(c.getJSONArray("items"), x -> l.same(s, x))) {
                it.put("count", it.getIntValue("count") - l.count);
                if (it.getIntValue("count") <= 0) c.getJSONArray("items").remove(it);
            }
    }

    // ---------------------------------------------------------------- prices

    /** One row being bought: a SKU or a combo of SKUs, a count, and the packing bags in param1. */
    static final class Line {
        JSONObject spu, sku; List<JSONObject[]> subs; int count, bags; String param1; double bagPrice;

        static Line single(HoneyServer s, String skuId, int count, String param1) {
            Line l = new Line();
            l.sku = skuById(s, skuId);
            l.spu = spu(s, l.sku.getString("spuId"));
            return l.init(s, count, param1);
        }

        static Line combo(HoneyServer s, String spuId, JSONArray subs, int count, String param1) {
            Line l = new Line();
            l.spu = spu(s, spuId);
            if (l.spu.getJSONArray("comb") == null) throw fail("该商品不是套餐");
            l.subs = new ArrayList<>();
            for (JSONObject x : all(subs, x -> true)) l.subs.add(new JSONObject[]{skuById(s, x.getString("skuId")), x});
            if (l.subs.isEmpty()) {
                JSONObject o = l.spu.getJSONArray("comb").getJSONObject(0);
                l.subs.add(new JSONObject[]{skus(s, spu(s, o.getString("drink"))).get(0), o("count", 1)});
                l.subs.add(new JSONObject[]{skuById(s, o.getString("addon")), o("count", 1)});
            }
            return l.init(s, count, param1);
        }

        static Line of(HoneyServer s, JSONObject it, Integer count) {
            int n = count == null ? it.getIntValue("count") : count;
            return it.getJSONArray("skus") == null ? single(s, it.getString("skuId"), n, it.getString("param1"))
                    : combo(s, it.getString("spuId"), it.getJSONArray("skus"), n, it.getString("param1"));
        }

        Line init(HoneyServer s, int count, String param1) {
            this.count = count;
            this.param1 = param1 == null ? "" : param1;
            try {
                JSONObject p = this.param1.isEmpty() ? null : JSON.parseObject(this.param1);
                bags = p == null ? 0 : Math.max(0, p.getIntValue("packingBagNumber"));
            } catch (Exception e) { throw fail("商品附加信息有误"); }
            bagPrice = bags > 0 ? skuById(s, BAG_SKU).getDoubleValue("salePrice") : 0;
            return this;
        }

        double unit() {
            if (sku != null) return sku.getDoubleValue("salePrice");
            double u = 0;
            for (JSONObject[] x : subs) u += x[0].getDoubleValue("combPrice"); // one of each per combo; skuList counts repeat the combo count
            return u;
        }

        double amount() { return unit() * count + bags * bagPrice; }

        /** SKU id -> units this row takes from a machine. */
        Map<String, Integer> needs() {
            Map<String, Integer> n = new LinkedHashMap<>();
            if (sku != null) n.merge(sku.getString("id"), count, Integer::sum);
            else for (JSONObject[] x : subs) n.merge(x[0].getString("id"), count, Integer::sum);
            if (bags > 0) n.merge(BAG_SKU, bags, Integer::sum);
            return n;
        }

        boolean same(HoneyServer s, JSONObject it) {
            if (!param1.equals(String.valueOf(it.getString("param1") == null ? "" : it.getString("param1")))) return false;
            if (sku != null) return it.getJSONArray("skus") == null && sku.getString("id").equals(it.getString("skuId"));
            if (it.getJSONArray("skus") == null || !spu.getString("id").equals(it.getString("spuId"))) return false;
            Set<String> mine = new HashSet<>(), theirs = new HashSet<>();
            for (JSONObject[] x : subs) mine.add(x[0].getString("id"));
            for (JSONObject x : all(it.getJSONArray("skus"), x -> true)) theirs.add(x.getString("skuId"));
            return mine.equals(theirs);
        }

        JSONArray subsJson() {
            if (subs == null) return null;
            JSONArray a = new JSONArray();
            for (JSONObject[] x : subs)
                a.add(o("spuId", x[0].getString("spuId"), "skuId", x[0].getString("id"),
                        "count", Math.max(1, x[1].getIntValue("count")), "price", x[0].getString("combPrice")));
            return a;
        }
    }

    /** Prices of a set of rows for a member: welfare cups, level discount, coupon, points, in that order. */
    static final class Calc {
        final List<JSONObject> cards = new ArrayList<>();
        final Map<String, Integer> used = new LinkedHashMap<>();
        double old, welfare, memberAmt, couponAmt, total, base;
        int points;
        String discount;
        JSONObject coupon;
        final List<double[]> units = new ArrayList<>();   // {price, spuId, covered}

        Calc(HoneyServer s, JSONObject m, List<Line> lines, List<String> cardIds, String couponId, int maxPoints) {
            for (Line l : lines) {
                old += l.amount();
                if (l.sku != null && "PMS0401".equals(l.spu.getString("spuType")))
                    for (int i = 0; i < l.count; i++) units.add(new double[]{l.unit(), l.spu.getIntValue("id"), 0});
            }
            units.sort((a, b) -> Double.compare(b[0], a[0]));
            List<JSONObject> mine = Accounts.cards(s, m, true);
            for (String id : cardIds) {
                JSONObject c = byId(new JSONArray(new ArrayList<>(mine)), id);
                if (c == null) throw fail("福利卡不可用");
                int n = 0;
                for (double[] u : units)
                    if (n < c.getIntValue("cupCount") && u[2] == 0 && fits(c, u)) { u[2] = 1; n++; welfare += u[0]; }
                if (n > 0) { cards.add(c); used.put(c.getString("id"), n); }
            }
            double after = old - welfare;
            double d = Accounts.level(s, m).getDoubleValue("discount");
            // welfare cards sell at their price (CreateWelfareOrderActivity shows count x salePrice)
            boolean cards = lines.stream().allMatch(l -> "PMS0403".equals(l.spu.getString("spuType")));
            d = d <= 0 || d > 1 || cards ? 1 : d;
            discount = d == 1 ? "1" : String.valueOf(d);
            memberAmt = Double.parseDouble(money(after * (1 - d)));
            base = after - memberAmt;
            if (!empty(couponId)) {
                coupon = find(m.getJSONArray("coupons"), c -> couponId.equals(c.getString("id")));
                if (coupon == null || !Accounts.coupons(m).contains(coupon)) throw fail("优惠券不存在或已失效");
                if (!fits(coupon)) throw fail("订单未满足该优惠券的使用条件");
                couponAmt = "4".equals(coupon.getString("type")) ? Double.parseDouble(money(base * (1 - coupon.getDoubleValue("deduct") / 10)))
                        : Math.min(base, coupon.getDoubleValue("deduct"));
            }
            double rest = base - couponAmt;
            points = (int) Math.max(0, Math.min(Math.min(maxPoints, m.getIntValue("score")), Math.floor(rest * 100 + 1e-6)));
            total = Math.max(0, rest - points / 100.0);
        }

        static boolean fits(JSONObject card, double[] unit) {
            JSONArray ids = card.getJSONArray("spuIds");
            return ids == null || ids.isEmpty() || ids.contains((int) unit[1]);
        }

        boolean fits(JSONObject coupon) {
            return !"1".equals(coupon.getString("type")) && base + 1e-9 >= coupon.getDoubleValue("minCost");
        }
    }

    static JSONObject welfareOfOrder(HoneyServer s, HoneyServer.Req r, List<Line> lines, List<String> chosen) {
        List<String> usable = new ArrayList<>();
        for (String id : chosen) if (find(new JSONArray(new ArrayList<>(Accounts.cards(s, r.m, true))), c -> c.getString("id").equals(id)) != null) usable.add(id);
        Calc c = new Calc(s, r.m, lines, usable, null, 0);
        boolean max = !c.used.isEmpty();
        JSONArray out = new JSONArray();
        int cups = 0;
        for (JSONObject card : Accounts.cards(s, r.m, true)) {
            boolean limit = true, more = false;
            for (double[] u : c.units) if (Calc.fits(card, u)) { limit = false; more |= u[2] == 0; }
            Integer n = c.used.get(card.getString("id"));
            if (n == null && more) max = false;
            cups += n == null ? 0 : n;
            out.add(Accounts.card(s, card, r.m).fluentPutAll(o("id", card.getIntValue("id"), "isSelect", n == null ? 0 : 1,
                    "useCupCount", n == null ? 0 : n, "surplusCupNum", card.getIntValue("cupCount"),
                    "isLimitUse", limit ? 1 : 0, "isMy", card.getString("ownerId").equals(r.mid()) ? 1 : 0)));
        }
        return o("isMaxUse", max ? 1 : 0, "welfareAmount", cups, "records", out);
    }

    // ---------------------------------------------------------------- orders

    /** Checks stock, prices the rows, takes stock, points, coupon and cups, and keeps a PENDING order. */
    static JSONObject place(HoneyServer s, JSONObject m, String sn, List<Line> lines, List<String> cardIds, String couponId, int points, String payType, String type) {
        sweep(s);
        Map<String, Integer> need = new LinkedHashMap<>();
        for (Line l : lines) l.needs().forEach((k, v) -> need.merge(k, v, Integer::sum));
        JSONArray short_ = new JSONArray();
        for (String k : need.keySet())
                if (stock(s, sn, k) < need.get(k) && !k.equals(BAG_SKU)) {
                    JSONObject sk = skuById(s, k), p = spu(s, sk.getString("spuId"));
                    short_.add(o("skuId", k, "spuId", p.getString("id"), "skuFullName", sk.getString("skuFullName"),
                            "spuFullName", p.getString("spuFullName"), "salePrice", sk.getString("salePrice"), "price", sk.getString("salePrice"),
                            "mainImgUrl", img(p), "specAttr", specText(sk), "spuType", p.getString("spuType"),
                            "surplusStock", String.valueOf(stock(s, sn, k)), "skuCount", String.valueOf(need.get(k)), "count", String.valueOf(need.get(k))));
                }
        if (!short_.isEmpty()) throw new Fail("3000", "部分商品库存不足", short_);
        Calc c = new Calc(s, m, lines, cardIds, couponId, Math.max(0, points));
        need.forEach((k, v) -> take(s, sn, k, v));
        String id = s.nextId(), stamp = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JSONObject o = o("id", id, "orderNo", "HO" + stamp + id, "outTradeNo", "PAY" + stamp + id,
                "memberId", m.getString("id"), "sn", sn, "orderType", type, "payType", empty(payType) ? "WALLET" : payType,
                "status", "PENDING", "payStatus", "UNPAID", "createDate", now(),
                "payExpiredDate", time(clock() + PAY_MINUTES * 60_000),
                "total", money(c.old), "pay", money(c.total), "welfareAmt", money(c.welfare),
                "memberAmt", money(c.memberAmt), "couponAmt", money(c.couponAmt), "useScore", c.points);
        if (c.coupon != null) { c.coupon.put("used", true); o.fluentPutAll(o("couponId", c.coupon.getString("id"), "couponName", c.coupon.getString("name"))); }
        if (c.points > 0) {
            m.put("score", m.getIntValue("score") - c.points);
            Accounts.water(m, "scoreWater", -c.points, o.getString("orderNo"), "积分抵扣");
        }
        JSONArray uses = new JSONArray();
        c.used.forEach((cid, n) -> {
            JSONObject card = byId(s.list("cards"), cid);
            card.put("cupCount", card.getIntValue("cupCount") - n);
            JSONArray u = card.getJSONArray("uses");
            if (u == null) card.put("uses", u = new JSONArray());
            u.add(o("memberId", m.getString("id"), "orderNo", o.getString("orderNo"), "number", n, "updateDate", now()));
            uses.add(o("cardId", cid, "number", n));
        });
        o.put("welfareUses", uses);
        JSONArray items = new JSONArray();
        int bags = 0;
        for (Line l : lines) {
            bags += l.bags;
            items.add(o("id", s.nextId(), "index", String.valueOf(items.size() + 1), "spuId", l.spu.getString("id"),
                    "skuId", l.sku == null ? null : l.sku.getString("id"), "skus", l.subsJson(), "count", l.count,
                    "price", money(l.unit()), "param1", l.param1, "status", "WAIT", "commentStatus", "N"));
        }
        o.fluentPutAll(o("items", items, "bagsCount", bags, "bagsAmt", money(bags * (bags > 0 ? skuById(s, BAG_SKU).getDoubleValue("salePrice") : 0))));
        s.list("orders").add(o);
        if (c.total <= 0) paid(s, o, o.getString("payType"));
        return o;
    }

    static void paid(HoneyServer s, JSONObject o, String payType) {
        JSONObject m = s.member(o.getString("memberId"));
        long now = clock();
        o.fluentPutAll(o("payStatus", "PAID", "payType", payType, "paymentTime", time(now), "pwNo", s.digits(6)));
        int score = (int) Math.floor(o.getDoubleValue("pay"));
        o.put("obtainScore", score);
        if (score > 0) {
            m.put("score", m.getIntValue("score") + score);
            Accounts.water(m, "scoreWater", score, o.getString("orderNo"), "消费得积分");
        }
        m.put("orderCount", m.getIntValue("orderCount") + 1);
        if ("welfare".equals(o.getString("orderType"))) {
            o.put("status", "FINISHED");
            for (JSONObject it : all(o.getJSONArray("items"), x -> true)) {
                it.put("status", "FINISHED");
                it.put("commentStatus", "Y");
                JSONObject p = spu(s, it.getString("spuId"));
                for (int i = 0; i < it.getIntValue("count"); i++)
                    s.list("cards").add(o("id", s.nextId(), "ownerId", m.getString("id"), "spuId", p.getString("id"),
                            "welfareName", p.getString("spuFullName"), "cupCount", p.getIntValue("cupNumber"),
                            "endDate", LocalDate.now().plusDays(p.getIntValue("validDays")).toString(), "suitableType", p.getIntValue("suitableType"),
                            "spuIds", p.getJSONArray("spuIds"), "uses", new JSONArray()));
            }
        } else {
            o.fluentPutAll(o("status", "WAIT_DELIVERY", "locked", "Y", "lockDate", time(now + LOCK_MINUTES * 60_000)));
        }
        Accounts.message(s, m.getString("id"), "order", "支付成功", "订单" + o.getString("orderNo") + "已支付" + o.getString("pay") + "元"
                + ("welfare".equals(o.getString("orderType")) ? "，福利卡已发放。" : "，请在" + LOCK_MINUTES + "分钟内到售饮机取货。"), null, null, null);
    }

    /** Closes unpaid orders past their pay time and gives back what they took. */
    static void sweep(HoneyServer s) {
        long now = clock();
        for (JSONObject o : all(s.list("orders"), o -> "PENDING".equals(o.getString("status")) && millis(o.getString("payExpiredDate")) < now)) {
            o.put("status", "CANCEL");
            JSONObject m = s.member(o.getString("memberId"));
            for (JSONObject it : all(o.getJSONArray("items"), x -> true)) {
                Line l = Line.of(s, it, null);
                l.needs().forEach((k, v) -> take(s, o.getString("sn"), k, -v));
            }
            if (o.getIntValue("useScore") > 0) {
                m.put("score", m.getIntValue("score") + o.getIntValue("useScore"));
                Accounts.water(m, "scoreWater", o.getIntValue("useScore"), o.getString("orderNo"), "订单取消退回积分");
            }
            if (o.getString("couponId") != null) {
                JSONObject c = find(m.getJSONArray("coupons"), x -> o.getString("couponId").equals(x.getString("id")));
                if (c != null) c.put("used", false);
            }
            for (JSONObject u : all(arr(o, "welfareUses"), x -> true)) {
                JSONObject card = byId(s.list("cards"), u.getString("cardId"));
                card.put("cupCount", card.getIntValue("cupCount") + u.getIntValue("number"));
                card.getJSONArray("uses").removeIf(x -> o.getString("orderNo").equals(((JSONObject) x).getString("orderNo")));
            }
        }
    }

    /** The member's order by id, order number or pay number (walletPay is called with either). */
    static JSONObject order(HoneyServer s, JSONObject m, String key) {
        JSONObject o = find(s.list("orders"), x -> m.getString("id").equals(x.getString("memberId")) && !x.getBooleanValue("deleted")
                && (key.equals(x.getString("id")) || key.equals(x.getString("orderNo")) || key.equals(x.getString("outTradeNo"))));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    /** What a WeChat or Alipay payment is for: a pending order or recharge of the member. {payNo, amount} */
    static String[] due(HoneyServer s, HoneyServer.Req r) {
        String payNo = r.need("payNo", "支付单号");
        JSONObject rc = find(s.list("recharges"), x -> payNo.equals(x.getString("payNo")) && r.mid().equals(x.getString("memberId")));
        if (rc != null) {
            if (!"PENDING".equals(rc.getString("status"))) throw fail("该充值单已处理");
            return new String[]{payNo, rc.getString("amount")};
        }
        sweep(s);
        JSONObject o = order(s, r.m, payNo);
        if (!"PENDING".equals(o.getString("status"))) throw fail("订单已支付或已关闭");
        return new String[]{o.getString("outTradeNo"), o.getString("pay")};
    }

    static boolean canRefund(JSONObject o) {
        return "WAIT_DELIVERY".equals(o.getString("status")) && find(o.getJSONArray("items"), x -> !"WAIT".equals(x.getString("status"))) == null;
    }

    /** An order as OrderParseBean / OrderDetalisBean read it. */
    static JSONObject orderOut(HoneyServer s, JSONObject o) {
        JSONObject mc = o.getString("sn") == null ? null : find(s.list("machines"), x -> x.getString("sn").equals(o.getString("sn")));
        JSONArray singles = new JSONArray(), combos = new JSONArray();
        boolean rated = true;
        for (JSONObject it : all(o.getJSONArray("items"), x -> true)) {
            JSONObject p = spu(s, it.getString("spuId"));
            rated &= "Y".equals(it.getString("commentStatus"));
            JSONObject row = o("id", it.getString("id"), "orderId", o.getString("id"), "index", it.getString("index"),
                    "spuId", p.getString("id"), "spuName", p.getString("spuFullName"), "skuCount", it.getString("count"),
                    "price", it.getString("price"), "salePrice", it.getString("price"),
                    "param1", it.getString("param1") == null ? "" : it.getString("param1"), "status", it.getString("status"),
                    "commentStatus", it.getString("commentStatus"), "spuType", p.getString("spuType"),
                    "showClassId", p.getString("classId"), "mainImgUrl", img(p), "smallImgUrl", img(p),
                    "labels", JSON.toJSONString(labels(p)));
            JSONObject cls = byId(s.list("classes"), p.getString("classId"));
            row.put("showClassName", cls == null ? "" : cls.getString("classCnName"));
            JSONObject cm = find(s.list("goodsComments"), x -> it.getString("id").equals(x.getString("orderItemId")));
            row.put("commentDetailDto", cm == null ? o("evaluate", "", "images", "", "content", "")
                    : o("evaluate", cm.getString("evaluate"), "images", cm.getString("images"), "content", cm.getString("content")));
            if (it.getJSONArray("skus") == null) {
                JSONObject k = skuById(s, it.getString("skuId"));
                singles.add(row.fluentPutAll(o("itemType", "SKU", "skuId", k.getString("id"), "skuName", k.getString("skuFullName"),
                        "skuFullName", k.getString("skuFullName"), "specAttrMap", specText(k))));
            } else {
                JSONArray subs = new JSONArray();
                for (JSONObject x : all(it.getJSONArray("skus"), x -> true)) {
                    JSONObject k = skuById(s, x.getString("skuId")), sp = spu(s, k.getString("spuId"));
                    subs.add(o("skuId", k.getString("id"), "spuId", sp.getString("id"), "spuName", sp.getString("spuFullName"),
                            "skuName", k.getString("skuFullName"), "skuFullName", k.getString("skuFullName"), "specAttrMap", specText(k),
                            "skuCount", x.getString("count"), "price", k.getString("combPrice"), "mainImgUrl", img(sp), "param1", ""));
                }
                combos.add(row.fluentPutAll(o("itemType", "COMBINE", "skuName", p.getString("spuFullName"), "itemDtoList", subs)));
            }
        }
        boolean finished = "FINISHED".equals(o.getString("status")), welfare = "welfare".equals(o.getString("orderType"));
        return o("id", o.getString("id"), "buyerId", o.getString("memberId"), "orderNo", o.getString("orderNo"),
                "outTradeNo", o.getString("outTradeNo"), "payType", o.getString("payType"), "payStatus", o.getString("payStatus"),
                "orderChannelNo", o.getString("sn"),
                "orderChannelDetail", mc == null ? "" : JSON.toJSONString(o("type", mc.getString("type"),
                        "sn", mc.getString("sn"), "name", mc.getString("name"), "districtName", mc.getString("districtName"),
                        "address", mc.getString("address"))),
                "orderStatus", o.getString("status"), "createDate", o.getString("createDate"),
                "totalAmount", o.getString("total"), "accPayAmount", o.getString("pay"),
                "deductAmount", money(o.getDoubleValue("couponAmt")), "deductMemberAmount", money(o.getDoubleValue("memberAmt")),
                "welfareDiscountAmount", money(o.getDoubleValue("welfareAmt")), "useScore", o.getString("useScore") == null ? "0" : o.getString("useScore"),
                "scoreAmount", o.getIntValue("useScore") / 100.0, "obtainScore", o.getString("obtainScore") == null ? "0" : o.getString("obtainScore"),
                "couponName", o.getString("couponName"), "couponMemberName", o.getString("couponName"),
                "bagsCount", String.valueOf(o.getIntValue("bagsCount")), "bagsAmount", money(o.getDoubleValue("bagsAmt")),
                "needCommnet", finished && !welfare && !rated ? "Y" : "N", "commentStatus", rated ? "Y" : "N",
                "orderType", welfare ? "welfare" : "normal", "locked", o.getString("locked") == null ? "N" : o.getString("locked"),
                "lockDate", o.getString("lockDate"), "payExpiredDate", o.getString("payExpiredDate"),
                "paymentTime", o.getString("paymentTime"), "canRefund", canRefund(o),
                "orderItemDtoList", singles, "combineItemDtoList", combos);
    }

    static String specText(JSONObject k) { return k.getJSONObject("specAttr").isEmpty() ? "" : JSON.toJSONString(k.getJSONObject("specAttr")); }

    /** Spec values as the pickup list reads them: [{"浓度":..},{"温度":..},{"杯盖":..}]. */
    static String attrList(JSONObject k) {
        JSONArray a = new JSONArray();
        for (String key : new String[]{"浓度", "温度", "杯盖"})
            if (k.getJSONObject("specAttr").containsKey(key)) a.add(o(key, k.getJSONObject("specAttr").getString(key)));
        return a.isEmpty() ? "" : a.toJSONString();
    }

    static JSONArray arr(JSONObject o, String k) { JSONArray a = o.getJSONArray(k); return a == null ? new JSONArray() : a; }

    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String x : list.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }
}
