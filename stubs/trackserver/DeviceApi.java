// Stands in for the tracking server's device interfaces: positions, tracks, alarms, commands, fences, reports, shares.
package trackserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import trackserver.Store.Account;
import trackserver.Store.Alarm;
import trackserver.Store.Device;
import trackserver.Store.Point;
import trackserver.TrackServer.Req;

import static trackserver.Api.fail;
import static trackserver.Api.flat;
import static trackserver.Api.obj;
import static trackserver.Api.ok;
import static trackserver.Api.refused;
import static trackserver.TrackServer.array;

/** Device paths. Positions go out in the coordinate system of the request's "mapType" (see Store.toMap). */
public class DeviceApi {

    /** Device status codes as the app reads them. */
    static final int STATIC = 0, MOVING = 1, SLEEP = 10, INACTIVE = 20, OFFLINE = 30;
    /** A device answers a command this long after it was sent, if it is online. */
    static final long ANSWER_DELAY = 3000;

    final Store store;
    final Api api;

    DeviceApi(Api api) {
        this.api = api;
        this.store = api.store;
        TrackServer s = api.server;
        s.bare("GET", "/rest/app/device/page", this::devicePage);
        s.bare("GET", "/rest/app/device/count", this::deviceCount);
        s.bare("GET", "/rest/device/group", this::groups);
        s.bare("GET", "/rest/device/status/list", this::statusList);
        s.bare("GET", "/rest/device/search/device", this::search);
        s.bare("GET", "/rest/device/query/all", this::statusList);
        s.bare("GET", "/rest/app/enterprise/home/statistics", this::homeStatistics);
        s.bare("GET", "/rest/app/enterprise/home/alarm/statistic", this::homeAlarmStatistics);
        s.route("GET", "/rest/device/realtime/location", this::deviceInfo);
        s.bare("GET", "/rest/device/brief/{imei}", this::brief);
        s.route("GET", "/rest/device/realtime/wgs/coordinates", this::coordinates);
        s.route("POST", "/rest/device/street", this::uploadAddress);
        s.route("POST", "/rest/device/info", this::modifyDevice);
        s.route("POST", "/rest/device/icon", this::changeIcon);
        s.route("POST", "/rest/device/alarm/speedlimit", this::speedLimit);
        s.route("POST", "/rest/device/alarm/setting", this::doorWarn);
        s.route("POST", "/rest/device/locationshare", this::share);
        s.open("GET", "/rest/device/locationshare/{token}", this::sharedLocation);
        s.bare("GET", "/rest/device/track/{imei}/v3", this::replay);
        s.route("GET", "/rest/location/detail", this::locationDetail);
        s.route("POST", "/rest/device/batch", this::transferDevices);
        s.bare("GET", "/rest/device/alarm/statistic", this::alarmList);
        s.bare("GET", "/rest/device/alarm/{id}", this::alarmDetail);
        s.bare("GET", "/rest/instruction/history", this::instructionHistory);
        s.bare("GET", "/rest/instruction/{imei}", this::instructionList);
        s.route("POST", "/rest/instruction", this::sendInstruction);
        s.route("GET", "/rest/device/fence", this::fences);
        s.route("POST", "/rest/device/fence", this::saveFence);
        s.route("DELETE", "/rest/device/fence/{id}", this::deleteFence);
        s.route("GET", "/rest/common/city/province", this::provinces);
        s.route("GET", "/rest/common/city/fence/{id}", this::cities);
        s.bare("GET", "/rest/report/mileage", r -> report(r, "miles"));
        s.bare("GET", "/rest/report/daily", r -> report(r, "daily"));
        s.bare("GET", "/rest/report/stay", r -> report(r, "stay"));
        s.bare("GET", "/rest/report/acc", r -> report(r, "acc"));
    }

    // ---- device views ----

    static int mapType(Req r) {
        return r.intParam(1, "mapType");
    }

    /** A device that the session sees, or a refusal. */
    Device device(Req r, String imei) {
        Device d = imei == null ? null : store.visibleDevice(r.session, imei.trim());
        if (d == null) throw Api.missing("no such device: " + imei);
        return d;
    }

    /** Service ended: the device's end time has passed. */
    static int needPay(Device d) {
        return d.endTime != 0 && d.endTime * 1000 < System.currentTimeMillis() ? 1 : 0;
    }

    String typeName(Device d) {
        Store.DeviceType t = store.deviceTypes.get(d.deviceTypeId);
        return t == null ? "" : t.typeName;
    }

    /** A list row, every value a string (the app keeps rows as Map<String,String>). */
    JsonObject row(Device d, int mapType) {
        double[] p = Store.toMap(d.lat, d.lng, mapType);
        JsonObject o = obj("imei", d.imei, "name", d.name, "status", "" + d.status, "statusTime", "" + d.statusTime,
                "heartTime", "" + d.heartTime, "gpsTime", "" + d.gpsTime,
                "lat", d.status == INACTIVE ? "0" : "" + p[0], "lng", d.status == INACTIVE ? "0" : "" + p[1],
                "iconType", "" + d.iconId, "speed", "" + d.speed, "course", "" + d.course, "groupId", "" + d.groupId,
                "groupName", groupName(d.groupId), "isNeedPay", "" + needPay(d),
                "licenseNumber", d.licenseNumber == null ? "" : d.licenseNumber);
        if (d.accStatus != null) o.addProperty("accStatus", "" + d.accStatus);
        return o;
    }

    String groupName(int groupId) {
        for (Store.Group g : store.groups) if (g.groupId == groupId) return g.groupName;
        return "Default group";
    }

    JsonObject statusBean(Device d, int mapType) {
        double[] p = Store.toMap(d.lat, d.lng, mapType);
        JsonObject o = obj("status", d.status, "statusTime", d.statusTime, "heartTime", d.heartTime, "gpsTime", d.gpsTime,
                "lat", "" + p[0], "lng", "" + p[1], "course", d.course, "speed", d.speed, "locationType", d.locationType);
        if (d.accStatus != null) o.addProperty("accStatus", d.accStatus);
        return o;
    }

    JsonObject typeBean(Device d) {
        Store.DeviceType t = store.deviceTypes.get(d.deviceTypeId);
        return obj("deviceTypeId", d.deviceTypeId, "typeName", typeName(d), "wireless", t != null && t.wireless);
    }

    /** The device detail bean: device fields at the top, "deviceStatusBean" and "deviceTypeBean" inside. */
    JsonObject detail(Device d, int mapType) {
        Account owner = store.accounts.get(d.accountId);
        Store.DeviceType t = store.deviceTypes.get(d.deviceTypeId);
        return obj("imei", d.imei, "name", d.name, "imgUrl", d.imgUrl, "iconId", d.iconId, "vin", d.vin,
                "carOwner", d.carOwner, "licenseNumber", d.licenseNumber, "deviceMobile", d.deviceMobile,
                "isWireless", t != null && t.wireless ? 1 : 0, "mileage", d.mileage, "instantOil", d.instantOil,
                "fuelLevel", d.fuelLevel, "ownerName", owner == null ? "" : owner.userName,
                "activateTime", d.activateTime, "endTime", d.endTime, "platformEndtime", d.platformEndtime,
                "isDealer", owner != null && Api.dealer(owner) ? 1 : 0, "isNeedPay", needPay(d),
                "deviceStatusBean", statusBean(d, mapType), "deviceTypeBean", typeBean(d));
    }

    // ---- lists ----

    /**
     * The devices a list request asks for: the session's devices, narrowed to one "imei", an
     * account's tree ("accountId") and a search text ("content": part of a name, IMEI or licence
     * number, any case).
     */
    List<Device> filtered(Req r) {
        List<Device> out = new ArrayList<>(store.visibleDevices(r.session));
        String imei = r.param("imei");
        if (imei != null && !imei.isEmpty()) out.removeIf(d -> !d.imei.equals(imei));
        String account = r.param("accountId");
        if (account != null && !account.isEmpty() && r.session.imei == null) {
            Account a = api.reachable(r, account);
            out.removeIf(d -> !store.isUnder(d.accountId, a.accountId));
        }
        String text = r.param("content");
        if (text != null && !text.trim().isEmpty()) {
            String t = text.trim().toLowerCase(Locale.ROOT);
            out.removeIf(d -> !(d.imei.contains(t) || d.name.toLowerCase(Locale.ROOT).contains(t)
                    || d.licenseNumber != null && d.licenseNumber.toLowerCase(Locale.ROOT).contains(t)));
        }
        return out;
    }

    JsonArray rows(List<Device> devices, int mapType) {
        JsonArray a = new JsonArray();
        for (Device d : devices) a.add(row(d, mapType));
        return a;
    }

    Object devicePage(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Device d : filtered(r)) rows.add(row(d, mapType(r)));
        return Api.page(rows, r, 20);
    }

    /** A bare list of rows. */
    Object statusList(Req r) {
        return rows(filtered(r), mapType(r));
    }

    Object search(Req r) {
        String text = r.param("content");
        if (text == null || text.trim().isEmpty()) return new JsonArray();
        return rows(filtered(r), mapType(r));
    }

    /** All, online (static, moving or asleep) and offline devices over the same filters. */
    Object deviceCount(Req r) {
        List<Device> list = filtered(r);
        int online = 0, offline = 0;
        for (Device d : list) {
            if (d.status == OFFLINE) offline++;
            else if (d.status != INACTIVE) online++;
        }
        return flat(obj("total", list.size(), "online", online, "offline", offline));
    }

    /** The groups of the devices a session sees, with their device counts; devices without a group count under group 0. */
    Object groups(Req r) {
        List<Device> list = filtered(r);
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        for (Store.Group g : store.groups) {
            if (r.session.imei == null && store.isUnder(g.accountId, r.session.accountId)) {
                out.put(g.groupId, obj("groupId", g.groupId, "groupName", g.groupName, "count", 0));
            }
        }
        for (Device d : list) {
            JsonObject g = out.computeIfAbsent(d.groupId, id -> obj("groupId", id, "groupName", groupName(id), "count", 0));
            g.addProperty("count", g.get("count").getAsInt() + 1);
        }
        return array(out.values());
    }

    // ---- one device ----

    Object deviceInfo(Req r) {
        Device d = store.visibleDevice(r.session, r.paramOr("imei", ""));
        if (d == null) return fail(1, "no such device");
        JsonObject o = flat(detail(d, mapType(r)));
        if ("true".equals(r.param("isNeedAddress")) || "1".equals(r.param("isNeedAddress"))) {
            o.addProperty("gpsAddress", store.address(d.lat, d.lng));
        }
        return o;
    }

    /** WGS-84 position, whether it is in China, and (isNeedAddress=true) the server's address for it. */
    Object coordinates(Req r) {
        Device d = device(r, r.param("imei"));
        boolean address = "true".equals(r.param("isNeedAddress"));
        return ok(obj("lat", "" + d.lat, "lng", "" + d.lng, "isInChina", Store.inChina(d.lat, d.lng) ? 1 : 0,
                "address", address ? store.address(d.lat, d.lng) : null));
    }

    Object brief(Req r) {
        Device d = device(r, r.vars.get("imei"));
        Store.DeviceType t = store.deviceTypes.get(d.deviceTypeId);
        boolean instructions = t != null && !t.instructions.isEmpty();
        return flat(obj("name", d.name, "licenseNumber", d.licenseNumber, "deviceMobile", d.deviceMobile,
                "hasSIM", d.deviceMobile != null && !d.deviceMobile.isEmpty(), "hasInstructionPermission", instructions,
                "speedLimit", d.speedLimit, "overspeedWarn", d.overspeedWarn, "doorOpenWarn", d.doorOpenWarn,
                "doorCloseWarn", d.doorCloseWarn, "deviceTypeBean", typeBean(d)));
    }

    /** An address found by the phone for a position: kept as a place, so later lookups nearby give it. */
    Object uploadAddress(Req r) {
        double lat = Double.parseDouble(r.required("lat"));
        double lng = Double.parseDouble(r.required("lng"));
        String address = r.required("address");
        Store.Place p = new Store.Place();
        p.lat = lat;
        p.lng = lng;
        p.address = address;
        store.places.add(0, p);
        return ok();
    }

    /** Rename a device or change its SIM number and owner fields; only the fields sent change. */
    Object modifyDevice(Req r) {
        Device d = device(r, r.required("imei"));
        if (r.session.imei == null && store.accounts.get(r.session.accountId).type == 8) throw refused("no permission");
        String name = r.param("name");
        if (name != null && name.trim().isEmpty()) throw refused("the name is empty");
        String mobile = r.param("deviceMobile");
        if (mobile != null && !mobile.matches("\\d{0,20}")) throw refused("the SIM number must be digits");
        if (name != null) d.name = name.trim();
        if (mobile != null) d.deviceMobile = mobile;
        if (r.param("licenseNumber") != null) d.licenseNumber = r.param("licenseNumber");
        if (r.param("vin") != null) d.vin = r.param("vin");
        if (r.param("carOwner") != null) d.carOwner = r.param("carOwner");
        return ok();
    }

    Object changeIcon(Req r) {
        Device d = device(r, r.required("imei"));
        int type = r.intParam(-1, "iconId");
        if (!List.of(1, 2, 3, 4, 5, 7, 12, 13, 14, 15, 16, 17, 18).contains(type)) throw refused("no such icon: " + type);
        d.iconId = type;
        return ok();
    }

    /**
     * Moves devices ("imeiSet") to an account ("ownerBean.accountId"). The IMEIs the session does
     * not see stay where they are and come back in "imeiSet" with code 45123; the others move.
     */
    Object transferDevices(Req r) {
        JsonObject body = r.jsonObject();
        JsonElement owner = body.get("ownerBean");
        if (owner == null || !owner.isJsonObject() || !owner.getAsJsonObject().has("accountId")) throw refused("no target account");
        Account a = api.reachable(r, owner.getAsJsonObject().get("accountId").getAsString());
        JsonElement set = body.get("imeiSet");
        if (set == null || !set.isJsonArray() || set.getAsJsonArray().size() == 0) throw refused("no IMEI given");
        List<String> bad = new ArrayList<>();
        for (JsonElement e : set.getAsJsonArray()) {
            Device d = store.visibleDevice(r.session, e.getAsString().trim());
            if (d == null) {
                bad.add(e.getAsString().trim());
            } else {
                d.accountId = a.accountId;
                d.groupId = 0;
            }
        }
        if (bad.isEmpty()) return ok("success");
        JsonObject o = fail(45123, "devices not moved:");
        o.add("imeiSet", array(bad));
        return o;
    }

    // ---- alarms ----

    JsonObject alarmBean(Alarm a) {
        Device d = store.devices.get(a.imei);
        Store.AlarmType t = store.alarmType(a.type);
        return obj("deviceAlarmId", a.id, "imei", a.imei, "deviceName", d == null ? "" : d.name,
                "alarmTypeBean", obj("alarmTypeId", a.type, "name", t == null ? "" : t.name),
                "alarmTime", a.time, "lat", "" + a.lat, "lng", "" + a.lng, "speed", a.speed,
                "fenceName", a.fenceName, "address", store.address(a.lat, a.lng));
    }

    /** The session's alarms, newest first, narrowed by "imei" and "typeIdsStr". */
    List<Alarm> alarms(Req r) {
        String imei = r.param("imei");
        String types = r.param("typeIdsStr");
        List<String> typeList = types == null || types.isEmpty() ? null : List.of(types.split(","));
        List<Alarm> out = new ArrayList<>();
        for (Alarm a : store.alarms) {
            if (imei != null && !imei.isEmpty() && !a.imei.equals(imei)) continue;
            if (store.visibleDevice(r.session, a.imei) == null) continue;
            if (typeList != null && !typeList.contains(String.valueOf(a.type))) continue;
            out.add(a);
        }
        out.sort(Comparator.comparingLong((Alarm a) -> a.time).reversed());
        return out;
    }

    /** A bare JSON list, one page of it. */
    Object alarmList(Req r) {
        List<Alarm> list = alarms(r);
        int size = Math.max(1, r.intParam(20, "pageSize"));
        int page = Math.max(1, r.intParam(1, "currentPage"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(alarmBean(list.get(i)));
        return out;
    }

    Object alarmDetail(Req r) {
        String id = r.vars.get("id");
        for (Alarm a : store.alarms) {
            if (String.valueOf(a.id).equals(id) && store.visibleDevice(r.session, a.imei) != null) {
                JsonObject o = alarmBean(a);
                Device d = store.devices.get(a.imei);
                o.add("deviceBean", obj("imei", d.imei, "name", d.name, "iconId", d.iconId));
                return flat(o);
            }
        }
        throw Api.missing("no such alarm: " + id);
    }

    Object doorWarn(Req r) {
        Device d = device(r, r.required("imei"));
        String open = r.param("doorOpenWarn"), close = r.param("doorCloseWarn");
        if (open == null && close == null) throw refused("doorOpenWarn or doorCloseWarn is required");
        if (!List.of("GS03", "N304B").contains(typeName(d).toUpperCase(Locale.ROOT))) throw refused("the device has no door sensor");
        if (open != null) d.doorOpenWarn = flag(open);
        if (close != null) d.doorCloseWarn = flag(close);
        return ok();
    }

    static int flag(String v) {
        if (!v.equals("0") && !v.equals("1")) throw refused("0 or 1 expected: " + v);
        return Integer.parseInt(v);
    }

    /** Over-speed alarm on (with a limit of 1..300 km/h) or off; needs the speed-limit role. */
    Object speedLimit(Req r) {
        Device d = device(r, r.required("imei"));
        if (!store.accounts.get(r.session.accountId).roles.contains("speedLimit") || r.session.imei != null) {
            throw refused("no permission");
        }
        int warn = flag(r.required("overspeedWarn"));
        if (warn == 1) {
            int limit = r.intParam(-1, "speedLimit");
            if (limit < 1 || limit > 300) throw refused("speed limit must be 1 to 300 km/h");
            d.speedLimit = limit;
        }
        d.overspeedWarn = warn;
        return ok();
    }

    // ---- tracks ----

    /**
     * Whether a point's location type is asked for by a code such as "0011", "0111" (+ Wi-Fi) or
     * "1111" (+ Wi-Fi + LBS): the first character admits LBS fixes (1), the second Wi-Fi (2); GPS (0)
     * and BeiDou (4) fixes always pass.
     */
    static boolean wanted(String code, int type) {
        if (code == null || code.length() != 4) return true;
        switch (type) {
            case 1: return code.charAt(0) == '1';
            case 2: return code.charAt(1) == '1';
            default: return true;
        }
    }

    /**
     * Track points between startTime and endTime (seconds), oldest first. "needAccumulated=1" gives
     * each point the km driven since the first point; "needStay=1" marks the first point of each stay
     * with its start and end.
     */
    Object replay(Req r) {
        Device d = device(r, r.vars.get("imei"));
        long from = r.longParam(0, "startTime") * 1000, to = r.longParam(0, "endTime") * 1000;
        if (to <= from) throw refused("endTime must be after startTime");
        String code = r.param("locationType");
        List<Point> points = new ArrayList<>();
        for (Point p : store.track(d.imei, from, to)) if (wanted(code, p.locationType)) points.add(p);
        boolean accumulated = "1".equals(r.param("needAccumulated"));
        boolean stays = "1".equals(r.param("needStay"));
        Map<Integer, Store.Stay> stayAt = new LinkedHashMap<>();
        if (stays) for (Store.Stay s : Store.stays(points)) stayAt.put(s.first, s);
        int mapType = mapType(r);
        List<JsonObject> out = new ArrayList<>();
        double metres = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (i > 0) metres += Store.distance(points.get(i - 1).lat, points.get(i - 1).lng, p.lat, p.lng);
            double[] m = Store.toMap(p.lat, p.lng, mapType);
            JsonObject o = obj("gpsTime", p.time, "lat", "" + m[0], "lng", "" + m[1], "speed", p.speed,
                    "course", p.course, "locationType", p.locationType, "accStatus", p.acc);
            if (accumulated) o.addProperty("mileage", String.format(Locale.US, "%.2f", metres / 1000));
            Store.Stay s = stayAt.get(i);
            o.addProperty("isStay", s != null ? 1 : 0);
            if (s != null) {
                o.addProperty("stayFirstTime", s.start);
                o.addProperty("stayEndTime", s.end);
            }
            out.add(o);
        }
        return flat(obj("histories", array(out)));
    }

    Object locationDetail(Req r) {
        double lat = Double.parseDouble(r.required("lat"));
        double lng = Double.parseDouble(r.required("lng"));
        return ok(store.address(lat, lng));
    }

    // ---- fences ----

    Object fences(Req r) {
        String imei = r.param("imei");
        List<Store.Fence> out = new ArrayList<>();
        for (Store.Fence f : store.fences) {
            if (store.visibleDevice(r.session, f.imei) != null && (imei == null || imei.isEmpty() || f.imei.equals(imei))) out.add(f);
        }
        return ok(array(out));
    }

    /**
     * Adds a fence, or changes one when "fenceId" is given. A circle (fenceType 1) needs a centre
     * and a radius of 50 m to 100 km, a polygon (2) three "lat,lng" points split by ";", a region
     * (3) a known province or city code.
     */
    Object saveFence(Req r) {
        Device d = device(r, r.required("imei"));
        int id = r.intParam(0, "fenceId");
        Store.Fence old = null;
        if (id != 0) {
            for (Store.Fence x : store.fences) if (x.fenceId == id && store.visibleDevice(r.session, x.imei) != null) old = x;
            if (old == null) throw refused("no such fence: " + id);
        }
        Store.Fence n = new Store.Fence();
        n.imei = d.imei;
        n.name = r.required("name");
        n.fenceType = r.intParam(1, "fenceType");
        n.alarmType = r.intParam(3, "alarmType");
        n.oneTime = r.intParam(0, "oneTime");
        if (n.alarmType < 1 || n.alarmType > 3) throw refused("alarmType must be 1, 2 or 3");
        if (n.fenceType == 1) {
            n.lat = "" + Double.parseDouble(r.required("lat"));
            n.lng = "" + Double.parseDouble(r.required("lng"));
            n.radius = r.intParam(0, "radius");
            if (n.radius < 50 || n.radius > 100000) throw refused("radius must be 50 to 100000 m");
        } else if (n.fenceType == 2) {
            n.points = r.required("points");
            String[] pts = n.points.split(";");
            if (pts.length < 3) throw refused("a polygon needs three points");
            for (String pt : pts) if (!pt.trim().matches("-?[0-9.]+,-?[0-9.]+")) throw refused("bad point: " + pt);
        } else if (n.fenceType == 3) {
            n.regionCode = r.required("regionCode");
            for (Store.Region g : store.regions) if (g.code.equals(n.regionCode)) n.regionName = g.name;
            if (n.regionName == null) throw refused("no such region: " + n.regionCode);
        } else {
            throw refused("fenceType must be 1, 2 or 3");
        }
        if (old == null) {
            n.fenceId = (int) store.newId();
            store.fences.add(n);
        } else {
            n.fenceId = old.fenceId;
            store.fences.set(store.fences.indexOf(old), n);
        }
        return ok(String.valueOf(n.fenceId));
    }

    Object deleteFence(Req r) {
        String id = r.vars.get("id");
        for (Store.Fence f : store.fences) {
            if (String.valueOf(f.fenceId).equals(id) && store.visibleDevice(r.session, f.imei) != null) {
                store.fences.remove(f);
                return ok();
            }
        }
        return fail(1, "no such fence");
    }

    JsonArray regions(String parent) {
        JsonArray out = new JsonArray();
        for (Store.Region g : store.regions) {
            if (parent == null ? g.parentCode == null : parent.equals(g.parentCode)) out.add(obj("code", g.code, "name", g.name));
        }
        return out;
    }

    Object provinces(Req r) {
        return ok(regions(null));
    }

    Object cities(Req r) {
        return ok(regions(r.vars.get("id")));
    }

    // ---- commands ----

    /** The commands the device's type takes, as "beanList". */
    Object instructionList(Req r) {
        Device d = device(r, r.vars.get("imei"));
        Store.DeviceType t = store.deviceTypes.get(d.deviceTypeId);
        JsonArray list = new JsonArray();
        for (Store.Instruction i : store.instructions) {
            if (t == null || !t.instructions.contains(i.instructionId)) continue;
            JsonArray params = null;
            if (!i.params.isEmpty()) {
                params = new JsonArray();
                for (int k = 0; k < i.params.size(); k++) params.add(obj("parameterId", k + 1, "name", i.params.get(k)));
            }
            list.add(obj("instructionId", i.instructionId, "name", i.name, "type", i.type, "instructionParameterBeans", params));
        }
        return flat(obj("beanList", list));
    }

    /** Sends a command the device's type takes; parameters come in "params"/"instructionParameter" (a list or a comma text). */
    Object sendInstruction(Req r) {
        Device d = device(r, r.required("imei"));
        Account me = store.accounts.get(r.session.accountId);
        if (!me.roles.contains("sendInstruction")) throw refused("no permission to send commands");
        Store.Instruction i = store.instruction(r.intParam(-1, "instructionId"));
        Store.DeviceType t = store.deviceTypes.get(d.deviceTypeId);
        if (i == null || t == null || !t.instructions.contains(i.instructionId)) throw refused("the device does not take this command");
        List<String> values = new ArrayList<>();
        JsonElement p = r.jsonObject().get("parameterValues");
        if (p != null && p.isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray()) values.add(e.getAsJsonObject().get("value").getAsString().trim());
        }
        if (values.size() < i.params.size()) throw refused("the command needs " + i.params.size() + " parameter(s)");
        Store.Sent s = new Store.Sent();
        s.id = store.newId();
        s.imei = d.imei;
        s.instructionName = i.name;
        s.request = i.request + (values.isEmpty() ? "" : "," + String.join(",", values)) + "#";
        s.sendTime = System.currentTimeMillis();
        s.sender = me.accountName;
        String value = String.join(",", values);
        s.response = i.answer.replace("{lat}", "" + d.lat).replace("{lng}", "" + d.lng).replace("{speed}", "" + d.speed)
                .replace("{status}", "" + d.status).replace("{imei}", d.imei).replace("{value}", value);
        store.sent.add(0, s);
        return ok();
    }

    /**
     * Commands sent to a device, newest first: an online device has answered (status 1) once
     * ANSWER_DELAY has passed; to a device never activated the command has failed (-1); an offline
     * one has not answered yet (0).
     */
    Object instructionHistory(Req r) {
        Device d = device(r, r.param("imei"));
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (Store.Sent s : store.sent) {
            if (!s.imei.equals(d.imei)) continue;
            boolean answered = d.status != OFFLINE && d.status != INACTIVE && now >= s.sendTime + ANSWER_DELAY;
            out.add(obj("id", s.id, "imei", s.imei, "instructionName", s.instructionName, "request", s.request,
                    "sendTime", s.sendTime, "senderRiskAccount", s.sender, "status", answered ? 1 : d.status == INACTIVE ? -1 : 0,
                    "response", answered ? s.response : "", "responseTime", answered ? s.sendTime + ANSWER_DELAY : 0));
        }
        JsonObject o = Api.page(out, r, 20);
        o.add("beanList", o.remove("data"));
        return o;
    }

    // ---- share ----

    /** A link that shows the device's position for "timeout" hours: "result" holds it. */
    Object share(Req r) {
        Device d = device(r, r.required("imei"));
        int hours = r.intParam(0, "timeout");
        if (hours < 1 || hours > 24 * 7) throw refused("timeout must be 1 to 168 hours");
        Store.Share s = new Store.Share();
        s.token = Long.toHexString(store.newId()) + Long.toHexString(System.nanoTime());
        s.imei = d.imei;
        s.deviceName = r.paramOr("deviceName", d.name);
        s.expireTime = System.currentTimeMillis() + hours * 60 * Store.MINUTE;
        String host = r.paramOr("host", "gpstracking.html");
        s.link = host + (host.contains("?") ? "&" : "?") + "code=" + s.token;
        store.shares.put(s.token, s);
        return obj("code", 0, "result", s.link);
    }

    /** What a share link shows: the device's position while the link lasts. */
    Object sharedLocation(Req r) {
        Store.Share s = store.shares.get(r.vars.get("token"));
        if (s == null || s.expireTime < System.currentTimeMillis()) return fail(1, "the link has expired");
        Device d = store.devices.get(s.imei);
        return ok(obj("name", s.deviceName, "expireTime", s.expireTime, "deviceStatusBean", statusBean(d, mapType(r))));
    }

    // ---- reports ----

    static long[] range(Req r) {
        long from = r.longParam(0, "startTime") * 1000, to = r.longParam(0, "endTime") * 1000;
        if (to <= from) throw refused("endTime must be after startTime");
        return new long[]{from, to};
    }

    static String duration(long ms) {
        long m = ms / Store.MINUTE;
        return (m / 60 > 0 ? m / 60 + "h" : "") + m % 60 + "min";
    }

    /** Day starts (ms) covering a range, in the time zone asked for. */
    static List<Long> days(long from, long to, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(from);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        List<Long> out = new ArrayList<>();
        while (c.getTimeInMillis() <= to) {
            out.add(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /**
     * Reports over a device's track between startTime and endTime (seconds): "miles" per day
     * (km, over-speed alarms, stays), "daily" one row per day (paged), "stay" the stays, "acc" the
     * ACC on/off periods with their totals. Rows go in "beanList" ("data" for the daily report).
     */
    Object report(Req r, String kind) {
        Device d = device(r, r.required("imei"));
        long[] range = range(r);
        TimeZone zone = TimeZone.getTimeZone(r.paramOr("zoneId", TimeZone.getDefault().getID()));
        List<Point> points = store.track(d.imei, range[0], range[1]);
        JsonArray rows = new JsonArray();
        switch (kind) {
            case "miles":
                for (long day : days(range[0], range[1], zone)) {
                    long end = Math.min(range[1], day + 24 * 60 * Store.MINUTE - 1);
                    List<Point> p = store.track(d.imei, Math.max(day, range[0]), end);
                    int overspeed = 0;
                    for (Alarm a : store.alarms) if (a.imei.equals(d.imei) && a.type == 12 && a.time >= day && a.time <= end) overspeed++;
                    rows.add(obj("date", String.format(Locale.US, "%tF", day), "miles", Store.length(p) / 1000,
                            "overspeedNo", overspeed, "stayNo", Store.stays(p).size()));
                }
                return flat(obj("beanList", rows));
            case "stay":
                for (Store.Stay s : Store.stays(points)) {
                    rows.add(obj("startTime", s.start, "endTime", s.end, "stayTimeDesc", duration(s.end - s.start),
                            "address", store.address(s.lat, s.lng), "lat", s.lat, "lng", s.lng));
                }
                return flat(obj("beanList", rows));
            case "acc": {
                long on = 0, off = 0;
                for (long[] run : Store.accRuns(points)) {
                    if (run[2] == 1) on += run[1] - run[0];
                    else off += run[1] - run[0];
                    rows.add(obj("startTime", run[0], "endTime", run[1], "accStatus", run[2] == 1, "timeDesc", duration(run[1] - run[0])));
                }
                return flat(obj("beanList", rows, "accOnTimeDesc", duration(on), "accOffTimeDesc", duration(off)));
            }
            default: {
                List<JsonObject> days = new ArrayList<>();
                double totalKm = 0;
                long totalDriving = 0;
                for (long day : days(range[0], range[1], zone)) {
                    List<Point> p = store.track(d.imei, Math.max(day, range[0]), Math.min(range[1], day + 24 * 60 * Store.MINUTE - 1));
                    if (p.isEmpty()) continue;
                    long driving = 0, acc = 0;
                    for (int i = 1; i < p.size(); i++) {
                        if (p.get(i - 1).speed > 0) driving += p.get(i).time - p.get(i - 1).time;
                        if (p.get(i - 1).acc == 1) acc += p.get(i).time - p.get(i - 1).time;
                    }
                    Point last = p.get(p.size() - 1);
                    double km = Store.length(p) / 1000;
                    totalKm += km;
                    totalDriving += driving;
                    days.add(obj("date", String.format(Locale.US, "%tF", day), "mileage", km, "durationDesc", duration(driving),
                            "accTimeDesc", duration(acc), "gpsTime", last.time, "heartTime", last.time,
                            "address", store.address(last.lat, last.lng)));
                }
                int size = Math.max(1, r.intParam(100, "pageSize"));
                int page = Math.max(1, r.intParam(1, "currentPage"));
                List<JsonObject> slice = days.subList(Math.min(days.size(), (page - 1) * size), Math.min(days.size(), page * size));
                return ok(obj("totalMileage", Math.round(totalKm * 100) / 100.0, "totalTime", duration(totalDriving),
                        "tripDayBeans", array(slice)));
            }
        }
    }

    // ---- enterprise home ----

    Object homeStatistics(Req r) {
        List<Device> list = store.visibleDevices(r.session);
        long now = System.currentTimeMillis(), day = 24 * 60 * Store.MINUTE;
        int wired = 0, wireless = 0, unused = 0, still = 0, sleep = 0, move = 0, off1 = 0, off7 = 0, offMore = 0, off = 0;
        for (Device d : list) {
            Store.DeviceType t = store.deviceTypes.get(d.deviceTypeId);
            if (t != null && t.wireless) wireless++;
            else wired++;
            switch (d.status) {
                case INACTIVE: unused++; break;
                case STATIC: still++; break;
                case SLEEP: sleep++; break;
                case MOVING: move++; break;
                default:
                    off++;
                    if (now - d.heartTime < day) off1++;
                    else if (now - d.heartTime < 7 * day) off7++;
                    else offMore++;
            }
        }
        return flat(obj("deviceCount", list.size(), "orgCount", store.subtree(r.session.accountId).size() - 1,
                "wiredDeviceCount", wired, "wirelessDeviceCount", wireless, "unusedDeviceCount", unused,
                "staticDeviceCount", still, "sleepDeviceCount", sleep, "moveDeviceCount", move,
                "offlineLessThanOneDay", off1, "offlineLessThanSevenDays", off7, "offlineMoreThanSevenDays", offMore,
                "offlineDeviceCount", off));
    }

    /** Today's alarms of the session's devices, counted by type. */
    Object homeAlarmStatistics(Req r) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Alarm a : store.alarms) {
            if (a.time >= c.getTimeInMillis() && store.visibleDevice(r.session, a.imei) != null) counts.merge(a.type, 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        counts.forEach((type, n) -> {
            Store.AlarmType t = store.alarmType(type);
            out.add(obj("alarmId", type, "name", t == null ? "" : t.name, "count", n));
        });
        return out;
    }
}
