// Stands in for the tracking server's account, settings and dealer interfaces (handlers of the stand-in server).
package trackserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import trackserver.Store.Account;
import trackserver.Store.CardType;
import trackserver.Store.Device;
import trackserver.Store.Session;
import trackserver.TrackServer.Fail;
import trackserver.TrackServer.Raw;
import trackserver.TrackServer.Req;

import static trackserver.TrackServer.GSON;
import static trackserver.TrackServer.array;

/**
 * Account, settings and dealer paths. Every answer carries the envelope the app's beans read:
 * "code" and "result" at the top and the same pair in "resultBean"; a bean's own fields sit at
 * the top level, a payload under "data". Code 0 is success.
 */
public class Api {

    final TrackServer server;
    final Store store;

    Api(TrackServer s) {
        server = s;
        store = s.store();
        s.open("POST", "/login", this::login);
        s.open("POST", "/login/third", this::thirdCheck);
        s.open("POST", "/login/third/register", this::thirdRegister);
        s.route("POST", "/rest/account/third/bind", this::bind);
        s.route("POST", "/rest/account/third/unbind", this::unbind);
        s.route("GET", "/rest/account/login/callback", this::pushInfo);
        s.route("GET", "/rest/auth/logout", this::logout);
        s.route("GET", "/rest/account", this::accountInfo);
        s.bare("GET", "/rest/vehicle/person", this::person);
        s.bare("GET", "/rest/account/roles", this::roles);
        s.route("POST", "/rest/account/password", this::modifyPassword);
        s.route("POST", "/rest/account/cancellation", this::cancelAccount);
        s.route("POST", "/rest/account/update/lang", this::pushInfo);
        s.route("POST", "/rest/app/feedback", this::feedback);
        s.route("GET", "/rest/account/brief/list", this::stores);
        s.route("POST", "/rest/account/client", this::createCustomer);
        s.route("POST", "/rest/account/transfer", this::transferCustomer);
        s.route("GET", "/rest/dealer/recharge/card", this::cardInfo);
        s.route("GET", "/rest/dealer/device/recharge/type/support", this::cardTypes);
        s.route("GET", "/rest/dealer/device/type/support", this::deviceTypes);
        s.route("POST", "/rest/dealer/recharge/card/transfer", this::transferCards);
        s.route("POST", "/rest/dealer/device/import/list", this::recharge);
        s.route("POST", "/rest/dealer/device/recharge", this::renew);
        s.route("GET", "/rest/dealer/recharge/card/list", this::cardJournal);
        s.route("*", "/rest/app/company/alarmtypes", this::pushAlarmTypes);
        s.route("*", "/rest/app/company/longAlarmTypes", this::longAlarmTypes);
        s.route("POST", "/rest/report/task", this::emailTask);
        s.route("POST", "/rest/report/task/{taskId}/send", this::sendEmailTask);
        s.route("*", "/rest/icon/deploy/app", this::informationSetting);
        s.open("GET", "/rest/common/oss/policy", this::uploadPolicy);
        s.open("POST", "/upload", this::upload);
        s.open("GET", "/upload/{key...}", this::download);
        new DeviceApi(this);
    }

    // ---- envelope ----

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    public static JsonObject fail(int code, String message) {
        return obj("code", code, "result", message, "resultBean", obj("code", code, "result", message));
    }

    public static JsonObject ok() {
        return fail(0, "success");
    }

    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** A bean whose own fields are at the top level, with the envelope added. */
    public static JsonObject flat(JsonObject bean) {
        JsonObject o = ok();
        for (String k : bean.keySet()) o.add(k, bean.get(k));
        return o;
    }

    /** A refusal the answer's code carries (HTTP 400 on a bare route). */
    static Fail refused(String message) {
        return new Fail(200, 1, message);
    }

    /** An unknown or unreachable account, device or record. */
    static Fail missing(String message) {
        return new Fail(404, 404, message);
    }

    /** A page of a list: {page: {count, currentPage, pageSize, totalPage}, data: [...]}. */
    static JsonObject page(List<?> items, Req r, int defaultSize) {
        int size = Math.max(1, r.intParam(defaultSize, "pageSize"));
        int current = Math.max(1, r.intParam(1, "currentPage"));
        int from = Math.min(items.size(), (current - 1) * size);
        List<?> slice = items.subList(from, Math.min(items.size(), from + size));
        JsonObject page = obj("count", items.size(), "currentPage", current, "pageSize", size,
                "totalPage", (items.size() + size - 1) / size);
        JsonObject o = ok(array(slice));
        o.add("page", page);
        return o;
    }

    Account me(Req r) {
        return store.accounts.get(r.session.accountId);
    }

    /** An account the session may act on: its own or one below it. */
    Account reachable(Req r, String id) {
        Account a;
        try {
            a = id == null || id.isEmpty() ? me(r) : store.accounts.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            throw missing("no such account: " + id);
        }
        if (a == null || r.session.imei != null && a.accountId != r.session.accountId
                || !store.isUnder(a.accountId, r.session.accountId)) {
            throw missing("no such account: " + id);
        }
        return a;
    }

    static boolean dealer(Account a) {
        return a.type == 2 || a.type == 5 || a.type == 6;
    }

    // ---- login and account ----

    /**
     * Account login, or device login with an IMEI as the account (the device's password is the
     * last six digits of its IMEI unless the data file sets one). The password is compared as the
     * app sends it: the hex MD5 of the typed password, in either case.
     */
    Object login(Req r) {
        String name = r.param("name");
        String password = r.param("password");
        if (name == null || password == null) throw refused("account and password are required");
        name = name.trim();
        Account a = store.accountByName(name);
        Device d = a == null ? store.devices.get(name) : null;
        String stored = a != null ? a.password : d != null ? d.password : null;
        if (stored == null || !stored.equalsIgnoreCase(password.trim())) {
            return fail(10001, "wrong account or password");
        }
        if (a != null && a.cancelled) return fail(10006, "the account is cancelled");
        Session s = server.newSession(a != null ? a.accountId : d.accountId, d != null ? d.imei : null);
        Account owner = store.accounts.get(s.accountId);
        JsonObject bean = flat(loginBean(s, owner, a != null ? a.accountName : d.imei));
        return new Raw(200, "application/json;charset=UTF-8", bean.toString().getBytes(StandardCharsets.UTF_8))
                .header("Set-Cookie", "JSESSIONID=" + s.token + "; Path=/; HttpOnly");
    }

    JsonObject loginBean(Session s, Account owner, String name) {
        return obj("token", s.token, "accountId", owner.accountId, "realUserId", String.valueOf(owner.accountId),
                "accountName", name, "userName", owner.userName, "type", owner.type, "deviceLogin", s.imei != null,
                "imei", s.imei, "bindWx", owner.wxOpenId != null ? 1 : 0, "bindFacebook", owner.facebookUid != null ? 1 : 0);
    }

    /** Whether a WeChat (platform 0) or Facebook (1) account is bound; a bound one logs in. */
    Object thirdCheck(Req r) {
        int platform = r.intParam(0, "platformType");
        String openId = r.required("openid");
        for (Account a : store.accounts.values()) {
            if (!a.cancelled && openId.equals(platform == 0 ? a.wxOpenId : a.facebookUid)) {
                Session s = server.newSession(a.accountId, null);
                return new Raw(200, "application/json;charset=UTF-8", flat(loginBean(s, a, a.accountName)).toString().getBytes(StandardCharsets.UTF_8))
                        .header("Set-Cookie", "JSESSIONID=" + s.token + "; Path=/; HttpOnly");
            }
        }
        return fail(10002, "not bound");
    }

    /** A personal account for a WeChat id that has none yet, signed in at once. */
    Object thirdRegister(Req r) {
        String openId = r.required("openid");
        String password = r.required("password");
        for (Account a : store.accounts.values()) if (openId.equals(a.wxOpenId)) return fail(10004, "already bound");
        Account a = new Account();
        a.accountId = (int) store.newId();
        a.accountName = "wx" + a.accountId;
        a.userName = a.accountName;
        a.password = password.toLowerCase();
        a.type = 8;
        a.wxOpenId = openId;
        store.accounts.put(a.accountId, a);
        Session s = server.newSession(a.accountId, null);
        return new Raw(200, "application/json;charset=UTF-8", ok().toString().getBytes(StandardCharsets.UTF_8))
                .header("Set-Cookie", "JSESSIONID=" + s.token + "; Path=/; HttpOnly");
    }

    Object bind(Req r) {
        int platform = r.intParam(0, "platformType");
        String openId = r.required("openid");
        Account a = reachable(r, r.param("userId"));
        for (Account o : store.accounts.values()) {
            if (o != a && openId.equals(platform == 0 ? o.wxOpenId : o.facebookUid)) return fail(10004, "bound to another account");
        }
        if (platform == 0) a.wxOpenId = openId;
        else a.facebookUid = openId;
        return ok();
    }

    Object unbind(Req r) {
        int platform = r.intParam(0, "platformType");
        Account a = me(r);
        if (platform == 0) a.wxOpenId = null;
        else a.facebookUid = null;
        return ok();
    }

    /** Ends the session; the push token given as "token" stops getting pushes. */
    Object logout(Req r) {
        Account a = me(r);
        String pushToken = r.query.get("token");
        if (a != null && pushToken != null && pushToken.equals(a.pushToken)) a.pushToken = null;
        store.sessions.remove(r.session.token);
        return ok();
    }

    JsonObject accountBean(Account a) {
        return obj("accountId", a.accountId, "parentId", a.parentId, "accountName", a.accountName, "userName", a.userName,
                "realName", a.realName, "type", a.type, "contactUser", a.contactUser, "contactTel", a.contactTel,
                "address", a.address, "email", a.email, "permissions", a.permissions);
    }

    Object accountInfo(Req r) {
        try {
            return flat(accountBean(reachable(r, r.param("id"))));
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
    }

    Object person(Req r) {
        Account a = me(r);
        return flat(obj("accountId", a.accountId, "realName", a.realName, "userName", a.userName,
                "accountName", a.accountName, "email", a.email, "contactTel", a.contactTel));
    }

    /** The accounts to pick from: an account and every account below it, parents first; type 1 keeps the dealers (who hold cards). */
    Object stores(Req r) {
        JsonArray out = new JsonArray();
        boolean cards = "1".equals(r.param("type"));
        for (Account a : store.subtree(reachable(r, r.param("accountId")).accountId)) {
            if (!cards || dealer(a)) out.add(obj("accountId", a.accountId, "accountName", a.userName, "parentId", a.parentId, "type", a.type));
        }
        return ok(out);
    }

    /** Roles of the logged-in account; the device-permission rules read them. */
    Object roles(Req r) {
        Account a = reachable(r, r.param("accountId"));
        List<String> roles = new ArrayList<>(a.roles);
        if (r.session.imei != null) roles.retainAll(List.of("sendInstruction"));
        return flat(obj("accountId", a.accountId, "roles", roles));
    }

    Object pushInfo(Req r) {
        Account a = me(r);
        String token = r.param("token");
        if (token != null) a.pushToken = token;
        String lang = r.param("lang");
        if (lang != null) a.lang = lang;
        return ok();
    }

    /** Both passwords arrive as the app hashes them (MD5 hex); the old one must match. */
    Object modifyPassword(Req r) {
        String oldPassword = r.required("oldPassword");
        String newPassword = r.required("newPassword");
        if (r.session.imei != null) {
            Device d = store.devices.get(r.session.imei);
            if (!d.password.equalsIgnoreCase(oldPassword)) return fail(10003, "old password is wrong");
            d.password = newPassword.toLowerCase();
            return ok();
        }
        Account a = me(r);
        if (!a.password.equalsIgnoreCase(oldPassword)) return fail(10003, "old password is wrong");
        a.password = newPassword.toLowerCase();
        return ok();
    }

    /**
     * Cancels the signed-in account (accountId, when given, must be it): its sessions end and it
     * signs in no more. A device login, or an account with sub-accounts, is refused.
     */
    Object cancelAccount(Req r) {
        Account a = me(r);
        if (r.session.imei != null || r.intParam(a.accountId, "accountId") != a.accountId) {
            return fail(10005, "only the signed-in account can be cancelled");
        }
        if (store.subtree(a.accountId).size() > 1) return fail(10005, "an account with sub-accounts cannot be cancelled");
        a.cancelled = true;
        store.sessions.values().removeIf(s -> s.accountId == a.accountId);
        return ok();
    }

    Object feedback(Req r) {
        JsonObject f = r.jsonObject().deepCopy();
        for (String k : List.of("contactNumber", "contacter", "feedback")) {
            if (r.param(k) == null || r.param(k).trim().isEmpty()) return fail(1, k + " is empty");
        }
        f.addProperty("accountId", r.session.accountId);
        f.addProperty("time", System.currentTimeMillis());
        store.feedback.add(f);
        return ok();
    }

    // ---- settings ----

    /** The information settings with this account's values; a write takes the list back, value by id. */
    Object informationSetting(Req r) {
        Account a = me(r);
        if (!r.method.equals("GET")) {
            JsonElement body = r.json();
            if (body == null || !body.isJsonArray()) throw refused("a list of settings is required");
            JsonArray list = body.getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                int id = o.get("id").getAsInt();
                int value = o.get("value").getAsInt();
                if (value != 0 && value != 1) throw refused("value must be 0 or 1");
                boolean known = false;
                for (Store.InfoSetting s : store.infoSettings) known |= s.id == id;
                if (!known) throw refused("no such setting: " + id);
                a.infoSettings.put(id, value);
            }
            return ok("success");
        }
        JsonArray out = new JsonArray();
        for (Store.InfoSetting s : store.infoSettings) {
            out.add(obj("id", s.id, "value", a.infoSettings.getOrDefault(s.id, s.defaultValue),
                    "detail", obj("code", s.code, "name", s.name)));
        }
        return ok(out);
    }

    /** Smart-data alarm types with this account's switches; a write is the list of ids switched on. */
    Object longAlarmTypes(Req r) {
        Account a = me(r);
        if (!r.method.equals("GET")) {
            a.longAlarmTypes = idSet(r, true);
            return ok();
        }
        JsonArray list = new JsonArray();
        for (Store.AlarmType t : store.alarmTypes) {
            if (t.longType) list.add(obj("alarmTypeId", t.alarmTypeId, "name", t.name, "needAlarm", a.longAlarmTypes.contains(t.alarmTypeId)));
        }
        return flat(obj("beanList", list));
    }

    /** Platform alarm types with whether this account gets a push for each; a write is the list of ids pushed. */
    Object pushAlarmTypes(Req r) {
        Account a = me(r);
        if (!r.method.equals("GET")) {
            a.pushAlarmTypes = idSet(r, false);
            return ok();
        }
        JsonArray list = new JsonArray();
        for (Store.AlarmType t : store.alarmTypes) {
            if (!t.longType) list.add(obj("alarmTypeId", t.alarmTypeId, "name", t.name, "needAlarm", a.pushAlarmTypes.contains(t.alarmTypeId)));
        }
        return flat(obj("beanList", list));
    }

    /** A JSON list of alarm type ids ("" entries ignored), each checked against the catalogue. */
    Set<Integer> idSet(Req r, boolean longTypes) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonArray()) throw refused("a list of alarm type ids is required");
        JsonArray ids = body.getAsJsonArray();
        Set<Integer> out = new LinkedHashSet<>();
        for (JsonElement e : ids) {
            String s = e.getAsString().trim();
            if (s.isEmpty()) continue;
            Store.AlarmType t = store.alarmType(Integer.parseInt(s));
            if (t == null || t.longType != longTypes) throw refused("no such alarm type: " + s);
            out.add(t.alarmTypeId);
        }
        return out;
    }

    // ---- dealer: cards, stores, customers ----

    Object cardTypes(Req r) {
        Account a = reachable(r, r.param("accountId"));
        List<CardType> out = new ArrayList<>();
        for (CardType t : store.cardTypes) if (a.permissions.contains(t.code)) out.add(t);
        return ok(array(out));
    }

    Object deviceTypes(Req r) {
        Account a = reachable(r, r.param("accountId"));
        JsonArray out = new JsonArray();
        for (Store.DeviceType t : store.deviceTypes.values()) {
            if (a.deviceTypeIds.isEmpty() || a.deviceTypeIds.contains(t.deviceTypeId)) {
                out.add(obj("deviceTypeId", t.deviceTypeId, "typeName", t.typeName, "wireless", t.wireless));
            }
        }
        return ok(out);
    }

    Object cardInfo(Req r) {
        Account a = reachable(r, r.param("accountId"));
        return ok(obj("accountId", a.accountId, "accountName", a.userName, "oneMonthBalance", a.oneMonthBalance,
                "oneYearBalance", a.oneYearBalance, "lifelongBalance", a.lifelongBalance, "permissions", a.permissions));
    }

    static int balance(Account a, int code) {
        return code == 1 ? a.oneMonthBalance : code == 12 ? a.oneYearBalance : a.lifelongBalance;
    }

    static void addBalance(Account a, int code, int n) {
        if (code == 1) a.oneMonthBalance += n;
        else if (code == 12) a.oneYearBalance += n;
        else a.lifelongBalance += n;
    }

    /** Moves cards from one account ("accountId") to another below the session's account. */
    Object transferCards(Req r) {
        Account from = reachable(r, r.required("accountId"));
        Account to = reachable(r, r.required("targetAccountId"));
        if (from == to) throw refused("the two accounts are the same");
        int[][] moves = {{1, r.intParam(0, "oneMonthNum")}, {12, r.intParam(0, "oneYearNum")}, {120, r.intParam(0, "lifeLongNum")}};
        int total = 0;
        for (int[] m : moves) {
            if (m[1] < 0) throw refused("a count cannot be negative");
            if (m[1] > 0 && !to.permissions.contains(m[0])) throw refused("the target account takes no cards of type " + m[0]);
            if (balance(from, m[0]) < m[1]) throw refused("not enough cards of type " + m[0]);
            total += m[1];
        }
        if (total == 0) throw refused("no cards to transfer");
        for (int[] m : moves) {
            if (m[1] == 0) continue;
            addBalance(from, m[0], -m[1]);
            addBalance(to, m[0], m[1]);
            record(m[0], m[1], from, to, r.param("remark"));
        }
        return ok("success");
    }

    /**
     * Recharges devices with cards of one type taken from "accountId": each IMEI gets "count"
     * months or years (1 for a lifelong card) added to its service end. IMEIs not yet known are
     * imported into the target account with the given device type.
     */
    Object recharge(Req r) {
        try {
            return rechargeOrFail(r);
        } catch (Fail f) {
            return obj("code", f.code, "message", f.getMessage());
        }
    }

    Object rechargeOrFail(Req r) {
        Account payer = reachable(r, r.param("accountId"));
        Account target = reachable(r, r.param("targetAccountId"));
        int code = r.intParam(-1, "cardType");
        CardType type = store.cardType(code);
        if (type == null || !payer.permissions.contains(code)) throw refused("card type not supported: " + code);
        int count = type.months == 0 ? 1 : Math.max(1, r.intParam(1, "count"));
        List<String> imeis = new ArrayList<>();
        JsonElement list = r.jsonObject().get("imeiList");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) imeis.add(e.getAsString().trim());
        imeis.removeIf(String::isEmpty);
        if (imeis.isEmpty()) throw refused("no IMEI given");
        int deviceTypeId = r.intParam(0, "deviceTypeId");
        for (String imei : imeis) {
            Device d = store.devices.get(imei);
            if (d != null && !store.isUnder(d.accountId, r.session.accountId)) throw refused("device belongs to another account: " + imei);
            if (d == null && (!imei.matches("\\d{15}") || store.deviceTypes.get(deviceTypeId) == null)) {
                throw refused("cannot import " + imei);
            }
        }
        int needed = count * imeis.size();
        if (balance(payer, code) < needed) throw new Fail(200, 2, "not enough cards: " + needed + " needed");
        addBalance(payer, code, -needed);
        record(code, needed, payer, target, String.join(",", imeis));
        for (String imei : imeis) {
            Device d = store.devices.get(imei);
            if (d == null) d = store.importDevice(imei, target.accountId, deviceTypeId);
            d.endTime = extend(d.endTime, type.months, count);
            d.platformEndtime = extend(d.platformEndtime, type.months, count);
        }
        return obj("code", 0, "message", "success");
    }

    /** Renews devices already known, as a recharge of them; an unknown IMEI refuses the whole batch. */
    Object renew(Req r) {
        JsonElement list = r.jsonObject().get("imeiList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!store.devices.containsKey(e.getAsString().trim())) return obj("code", 404, "message", "no such device: " + e.getAsString());
            }
        }
        return recharge(r);
    }

    void record(int cardType, int count, Account from, Account to, String remark) {
        Store.CardRecord c = new Store.CardRecord();
        c.createTime = System.currentTimeMillis();
        c.cardType = cardType;
        c.count = count;
        c.accountId = from.accountId;
        c.accountName = from.userName;
        c.targetAccountId = to.accountId;
        c.targetAccountName = to.userName;
        c.remark = remark;
        store.cardJournal.add(c);
    }

    /** The card movements into and out of an account, newest first, a page at a time. */
    Object cardJournal(Req r) {
        Account a = reachable(r, r.param("accountId"));
        List<Store.CardRecord> out = new ArrayList<>();
        for (Store.CardRecord c : store.cardJournal) {
            if (c.accountId == a.accountId || c.targetAccountId == a.accountId) out.add(0, c);
        }
        return page(out, r, 20);
    }

    /** Adds months to a service end (seconds), counted from now when it has passed; a lifelong card runs to 2099. */
    static long extend(long endSeconds, int months, int count) {
        Calendar c = Calendar.getInstance();
        if (months == 0) {
            c.set(2099, Calendar.DECEMBER, 31, 0, 0, 0);
            return c.getTimeInMillis() / 1000;
        }
        c.setTimeInMillis(Math.max(endSeconds * 1000, System.currentTimeMillis()));
        c.add(Calendar.MONTH, months * count);
        return c.getTimeInMillis() / 1000;
    }

    /** A new account below an account the session reaches; the account name must be free. */
    Object createCustomer(Req r) {
        try {
            return createCustomerOrFail(r);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
    }

    Object createCustomerOrFail(Req r) {
        Account parent = reachable(r, r.required("parentId"));
        String name = r.required("accountName");
        if (store.accountByName(name) != null) return fail(3, "account name already used");
        if (store.devices.containsKey(name)) return fail(3, "account name already used");
        Account a = new Account();
        a.accountId = (int) store.newId();
        a.parentId = parent.accountId;
        a.accountName = name;
        a.password = r.required("password").toLowerCase();
        a.userName = r.required("userName");
        a.realName = a.userName;
        a.contactUser = r.param("contactUser");
        a.contactTel = r.param("contactTel");
        a.address = r.param("address");
        a.type = r.intParam(3, "type");
        a.roles = new ArrayList<>(parent.roles);
        JsonElement perms = r.jsonObject().get("permissions");
        if (perms != null) for (JsonElement e : perms.getAsJsonArray()) a.permissions.add(e.getAsInt());
        JsonElement types = r.jsonObject().get("deviceTypes");
        if (types != null) {
            for (JsonElement e : types.getAsJsonArray()) {
                for (Store.DeviceType t : store.deviceTypes.values()) if (t.typeName.equals(e.getAsString())) a.deviceTypeIds.add(t.deviceTypeId);
            }
        }
        store.accounts.put(a.accountId, a);
        return flat(accountBean(a));
    }

    /** Moves an account ("accountId") under another ("parentId"); never under itself or its own children. */
    Object transferCustomer(Req r) {
        Account a = reachable(r, r.required("accountId"));
        Account parent = reachable(r, r.required("parentId"));
        if (a.accountId == r.session.accountId) throw refused("cannot move the logged-in account");
        if (store.isUnder(parent.accountId, a.accountId)) throw refused("cannot move an account under itself");
        a.parentId = parent.accountId;
        return ok("success");
    }

    // ---- e-mail reports and uploaded logs ----

    static JsonObject emailAnswer(int code, String result, Object data) {
        JsonObject o = fail(code, result);
        o.add("resultStatusBean", obj("code", code, "result", result));
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** Creates a report task for devices the session sees; sending it is a second call. */
    Object emailTask(Req r) {
        String address = r.required("emailAddress");
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return emailAnswer(4, "bad e-mail address", null);
        Store.EmailTask t = new Store.EmailTask();
        JsonElement list = r.jsonObject().get("deviceList");
        if (list != null) for (JsonElement e : list.getAsJsonArray()) t.deviceList.add(e.getAsString());
        if (t.deviceList.isEmpty()) return emailAnswer(4, "no device", null);
        for (String imei : t.deviceList) {
            if (store.visibleDevice(r.session, imei) == null) return emailAnswer(4, "no such device: " + imei, null);
        }
        t.reportTaskId = store.newId();
        t.accountId = r.session.accountId;
        t.reportType = r.param("reportType");
        t.emailAddress = address;
        t.taskName = r.param("taskName");
        t.queryStartTime = r.longParam(0, "queryStartTime");
        t.queryEndTime = r.longParam(0, "queryEndTime");
        t.createTime = System.currentTimeMillis();
        store.emailTasks.add(t);
        return emailAnswer(0, "success", obj("reportTaskId", String.valueOf(t.reportTaskId)));
    }

    Object sendEmailTask(Req r) {
        String id = r.required("taskId");
        for (Store.EmailTask t : store.emailTasks) {
            if (String.valueOf(t.reportTaskId).equals(id) && t.accountId == r.session.accountId) {
                if (t.sendTime != 0) return emailAnswer(5, "already sent", null);
                t.sendTime = System.currentTimeMillis();
                return emailAnswer(0, "success", obj("reportTaskId", id));
            }
        }
        return emailAnswer(5, "no such task", null);
    }

    /** Where and how to upload a log file: a policy for this server's own /upload, in a folder of the "account" given. */
    Object uploadPolicy(Req r) {
        String account = r.required("account").replaceAll("[^A-Za-z0-9_.@-]", "_");
        String dir = "log/" + account + "/";
        long expire = System.currentTimeMillis() / 1000 + 600;
        String policy = Base64.getEncoder().encodeToString(
                obj("dir", dir, "expire", expire).toString().getBytes(StandardCharsets.UTF_8));
        return obj("accessid", "stand-in", "OSSAccessKeyId", "stand-in", "policy", policy,
                "signature", Store.md5(policy), "dir", dir, "host", server.baseUrl() + "upload", "expire", expire,
                "success_action_status", "200");
    }

    /** Takes a multipart upload with a "key", a "policy", its "signature" and a "file" part. */
    Object upload(Req r) {
        String ct = r.contentType;
        int b = ct.indexOf("boundary=");
        if (b < 0) throw refused("multipart/form-data expected");
        String boundary = "--" + ct.substring(b + 9).replace("\"", "");
        String key = null, policy = null, signature = null;
        byte[] file = null;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            switch (m.group(1)) {
                case "key": key = value; break;
                case "policy": policy = value; break;
                case "signature": signature = value; break;
                case "file": file = value.getBytes(StandardCharsets.ISO_8859_1); break;
                default: break;
            }
        }
        // This stub checks the signature as the MD5 hex of the Base64 policy and never reads the
        // access key id; Alibaba Cloud OSS PostObject instead expects a Base64 HMAC-SHA1 of the
        // Base64 policy, keyed by the access key secret, and checks the OSSAccessKeyId form field.
        if (policy == null || !Store.md5(policy).equals(signature)) return new Raw(403, "text/plain", "bad signature".getBytes());
        // This stub reads the decoded policy for an "expire" field in epoch seconds and a "dir"
        // prefix for the key, whereas an OSS policy document holds an ISO 8601 "expiration" string
        // and a "conditions" list that OSS enforces.
        JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        if (p.get("expire").getAsLong() < System.currentTimeMillis() / 1000) return new Raw(403, "text/plain", "policy expired".getBytes());
        if (key == null || !key.startsWith(p.get("dir").getAsString()) || file == null) return new Raw(400, "text/plain", "key or file missing".getBytes());
        Store.Upload u = new Store.Upload();
        u.key = key;
        u.time = System.currentTimeMillis();
        u.content = file;
        store.uploads.put(key, u);
        return new Raw(200, "text/plain", new byte[0]);
    }

    Object download(Req r) {
        Store.Upload u = store.uploads.get(r.vars.get("key"));
        return u == null ? new Raw(404, "text/plain", "no such file".getBytes()) : new Raw(200, "text/plain;charset=UTF-8", u.content);
    }
}
