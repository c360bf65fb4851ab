// Stands in for the tracking server's database: the state the stand-in server keeps in memory.
package trackserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Accounts, devices and their records, loaded from trackserver-data.json on the class path. Times
 * in the file are minutes relative to the moment the store is loaded (negative = in the past);
 * they are turned into epoch milliseconds on load. Every handler works under this object's lock.
 */
public class Store {

    public static class Account {
        public int accountId;
        public int parentId;
        public String accountName;
        /** Lower-case hex MD5 of the password (the file holds it plain). */
        public String password;
        public String userName;
        public String realName;
        public String contactUser;
        public String contactTel;
        public String address;
        public String email;
        public int type;
        public List<String> roles = new ArrayList<>();
        public List<Integer> permissions = new ArrayList<>();
        public int oneMonthBalance;
        public int oneYearBalance;
        public int lifelongBalance;
        public List<Integer> deviceTypeIds = new ArrayList<>();
        public Set<Integer> longAlarmTypes = new LinkedHashSet<>();
        public Set<Integer> pushAlarmTypes = new LinkedHashSet<>();
        public Map<Integer, Integer> infoSettings = new HashMap<>();
        public String pushToken;
        public String lang;
        public String wxOpenId;
        public String facebookUid;
        public boolean cancelled;
    }

    public static class Device {
        public String imei;
        public String name;
        /** Device login password (the last six digits of the IMEI when the file gives none), MD5 hex. */
        public String password;
        public int accountId;
        public int groupId;
        public int iconId;
        public int deviceTypeId;
        public String licenseNumber;
        public String vin;
        public String carOwner;
        public String deviceMobile;
        public String imgUrl;
        public long activateTime;
        public long endTime;
        public long platformEndtime;
        public float mileage;
        public int status;
        public int speed;
        public int course;
        public int locationType;
        public double lat;
        public double lng;
        public long statusTime;
        public long heartTime;
        public long gpsTime;
        public Integer accStatus;
        public int speedLimit;
        public int overspeedWarn;
        public int doorOpenWarn;
        public int doorCloseWarn;
        public float instantOil;
        public float fuelLevel;
    }

    public static class DeviceType {
        public int deviceTypeId;
        public String typeName;
        public boolean wireless;
        public List<Integer> instructions = new ArrayList<>();
    }

    public static class Group {
        public int groupId;
        public String groupName;
        public int accountId;
    }

    /** One track point: time (ms), position, speed, course, ACC (1 on), location type (1 GNSS, 2 Wi-Fi, 4 LBS). */
    public static class Point {
        public long time;
        public double lat;
        public double lng;
        public int speed;
        public int course;
        public int acc;
        public int locationType;
    }

    public static class Alarm {
        public long id;
        public String imei;
        public int type;
        public long time;
        public double lat;
        public double lng;
        public int speed;
        public String fenceName;
    }

    public static class AlarmType {
        public int alarmTypeId;
        public String name;
        /** A "long" (smart data) alarm type, switched per account. */
        public boolean longType;
    }

    public static class Instruction {
        public int instructionId;
        public String name;
        /** 1 setting, 2 control, 3 query. */
        public int type;
        public String request;
        /** Parameter names the command takes, in order. */
        public List<String> params = new ArrayList<>();
        /** The device's answer; {lat} {lng} {speed} {status} {imei} {value} are filled in. */
        public String answer;
    }

    /** A command sent to a device; the device answers when it is online, a few seconds later. */
    public static class Sent {
        public long id;
        public String imei;
        public String instructionName;
        public String request;
        public long sendTime;
        public String sender;
        public String response;
    }

    public static class Fence {
        public int fenceId;
        public String imei;
        public String name;
        /** 1 circle, 2 polygon ("lat,lng;lat,lng;..."), 3 region (a province or city code). */
        public int fenceType;
        /** 1 alarm on entering, 2 on leaving, 3 both. */
        public int alarmType;
        /** 1: the fence is removed after its first alarm. */
        public int oneTime;
        public String lat;
        public String lng;
        public int radius;
        public String points;
        public String regionCode;
        public String regionName;
    }

    public static class InfoSetting {
        public int id;
        public String code;
        public String name;
        public int defaultValue = 1;
    }

    public static class CardType {
        public int code;
        public String cardTypeDesc;
        /** Months one card adds; 0 for a lifelong card. */
        public int months;
    }

    public static class Region {
        public String code;
        public String name;
        public String parentCode;
    }

    public static class Place {
        public double lat;
        public double lng;
        public String address;
    }

    public static class EmailTask {
        public long reportTaskId;
        public int accountId;
        public String reportType;
        public String emailAddress;
        public String taskName;
        public long queryStartTime;
        public long queryEndTime;
        public List<String> deviceList = new ArrayList<>();
        public long createTime;
        public long sendTime;
    }

    public static class Share {
        public String token;
        public String imei;
        public String deviceName;
        public long expireTime;
        public String link;
    }

    public static class Upload {
        public String key;
        public long time;
        public byte[] content;
    }

    /** Cards moving from one account to another (a transfer) or used on devices (a recharge). */
    public static class CardRecord {
        public long createTime;
        public int cardType;
        public int count;
        public int accountId;
        public String accountName;
        public int targetAccountId;
        public String targetAccountName;
        public String remark;
    }

    public static class Session {
        public String token;
        public int accountId;
        /** Set for a device login: the one device this session sees. */
        public String imei;
    }

    /** The data file, as read. */
    static class Data {
        List<Account> accounts = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        List<DeviceType> deviceTypes = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        Map<String, List<double[]>> tracks = new LinkedHashMap<>();
        List<Alarm> alarms = new ArrayList<>();
        List<AlarmType> alarmTypes = new ArrayList<>();
        List<Instruction> instructions = new ArrayList<>();
        List<Fence> fences = new ArrayList<>();
        List<InfoSetting> infoSettings = new ArrayList<>();
        List<CardType> cardTypes = new ArrayList<>();
        List<Region> regions = new ArrayList<>();
        List<Place> places = new ArrayList<>();
    }

    public static final long MINUTE = 60_000L;

    public final long loadTime = System.currentTimeMillis();
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<Integer, DeviceType> deviceTypes = new LinkedHashMap<>();
    public final List<Group> groups;
    public final Map<String, List<Point>> tracks = new HashMap<>();
    public final List<Alarm> alarms;
    public final List<AlarmType> alarmTypes;
    public final List<Instruction> instructions;
    public final List<Sent> sent = new ArrayList<>();
    public final List<Fence> fences;
    public final List<InfoSetting> infoSettings;
    public final List<CardType> cardTypes;
    public final List<Region> regions;
    public final List<Place> places;
    public final List<EmailTask> emailTasks = new ArrayList<>();
    public final List<CardRecord> cardJournal = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final Map<String, Share> shares = new LinkedHashMap<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    private long nextId = 1000;

    public Store() {
        this("/trackserver/trackserver-data.json");
    }

    public Store(String resource) {
        Data data;
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("not on the class path: " + resource);
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Account a : data.accounts) {
            a.password = md5(a.password);
            accounts.put(a.accountId, a);
        }
        for (Device d : data.devices) {
            d.password = md5(d.password != null ? d.password : d.imei.substring(d.imei.length() - 6));
            d.statusTime = at(d.statusTime);
            d.heartTime = at(d.heartTime);
            d.gpsTime = at(d.gpsTime);
            d.activateTime = at(d.activateTime) / 1000;
            d.endTime = at(d.endTime) / 1000;
            d.platformEndtime = at(d.platformEndtime) / 1000;
            devices.put(d.imei, d);
        }
        for (DeviceType t : data.deviceTypes) deviceTypes.put(t.deviceTypeId, t);
        for (Map.Entry<String, List<double[]>> e : data.tracks.entrySet()) {
            List<Point> points = new ArrayList<>();
            for (double[] p : e.getValue()) {
                Point point = new Point();
                point.time = at((long) p[0]);
                point.lat = p[1];
                point.lng = p[2];
                point.speed = (int) p[3];
                point.course = (int) p[4];
                point.acc = (int) p[5];
                point.locationType = (int) p[6];
                points.add(point);
            }
            points.sort((x, y) -> Long.compare(x.time, y.time));
            tracks.put(e.getKey(), points);
            Device d = devices.get(e.getKey());
            Point last = points.get(points.size() - 1);
            if (d != null) {
                // A device with a track stands where its track ends.
                d.lat = last.lat;
                d.lng = last.lng;
                d.speed = last.speed;
                d.course = last.course;
                d.gpsTime = last.time;
                d.locationType = last.locationType;
                if (d.accStatus != null) d.accStatus = last.acc;
            }
        }
        for (Alarm a : data.alarms) a.time = at(a.time);
        groups = data.groups;
        alarms = data.alarms;
        alarmTypes = data.alarmTypes;
        instructions = data.instructions;
        fences = data.fences;
        infoSettings = data.infoSettings;
        cardTypes = data.cardTypes;
        regions = data.regions;
        places = data.places;
    }

    private long at(long minutes) {
        return loadTime + minutes * MINUTE;
    }

    public synchronized long newId() {
        return ++nextId;
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device brought in by a recharge: not activated yet (status 20), its password the last six digits. */
    public Device importDevice(String imei, int accountId, int deviceTypeId) {
        Device d = new Device();
        d.imei = imei;
        d.name = imei.substring(imei.length() - 6);
        d.password = md5(imei.substring(imei.length() - 6));
        d.accountId = accountId;
        d.deviceTypeId = deviceTypeId;
        d.iconId = 1;
        d.status = DeviceApi.INACTIVE;
        d.activateTime = System.currentTimeMillis() / 1000;
        devices.put(imei, d);
        return d;
    }

    public Account accountByName(String name) {
        for (Account a : accounts.values()) if (a.accountName.equals(name)) return a;
        return null;
    }

    /** The account and every account below it. */
    public List<Account> subtree(int accountId) {
        List<Account> out = new ArrayList<>();
        Account root = accounts.get(accountId);
        if (root != null) addTree(root, out);
        return out;
    }

    /** The account, then each of its sub-accounts' trees in turn (depth first). */
    private void addTree(Account account, List<Account> out) {
        out.add(account);
        for (Account a : accounts.values()) {
            if (a.parentId == account.accountId && a.accountId != a.parentId) addTree(a, out);
        }
    }

    public boolean isUnder(int accountId, int ancestorId) {
        for (Account a : subtree(ancestorId)) if (a.accountId == accountId) return true;
        return false;
    }

    /** The devices a session may see: its own device for a device login, else those of its account tree. */
    public List<Device> visibleDevices(Session s) {
        List<Device> out = new ArrayList<>();
        if (s.imei != null) {
            Device d = devices.get(s.imei);
            if (d != null) out.add(d);
            return out;
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (Account a : subtree(s.accountId)) ids.add(a.accountId);
        for (Device d : devices.values()) if (ids.contains(d.accountId)) out.add(d);
        return out;
    }

    public Device visibleDevice(Session s, String imei) {
        for (Device d : visibleDevices(s)) if (d.imei.equals(imei)) return d;
        return null;
    }

    public AlarmType alarmType(int id) {
        for (AlarmType t : alarmTypes) if (t.alarmTypeId == id) return t;
        return null;
    }

    public Instruction instruction(int id) {
        for (Instruction i : instructions) if (i.instructionId == id) return i;
        return null;
    }

    public CardType cardType(int code) {
        for (CardType t : cardTypes) if (t.code == code) return t;
        return null;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The nearest known place within 2 km, else the coordinates written out. */
    public String address(double lat, double lng) {
        Place best = null;
        double bestDistance = 2000;
        for (Place p : places) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best != null ? best.address : String.format(Locale.US, "%.5f,%.5f", lat, lng);
    }

    /** Rough box around China, as the server uses it to decide between its own and the phone's geocoder. */
    public static boolean inChina(double lat, double lng) {
        return lat > 18.0 && lat < 53.6 && lng > 73.5 && lng < 135.1;
    }

    /**
     * The coordinate system of a map type: 0 WGS-84 (Google), 1 BD-09 (Baidu), 2 GCJ-02. Points
     * outside China are never shifted. Returns {lat, lng}.
     */
    public static double[] toMap(double lat, double lng, int mapType) {
        if (mapType == 0 || !inChina(lat, lng)) return new double[]{lat, lng};
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        double gLat = lat + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        double gLng = lng + (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        if (mapType != 1) return new double[]{gLat, gLng};
        double z = Math.sqrt(gLng * gLng + gLat * gLat) + 0.00002 * Math.sin(gLat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(gLat, gLng) + 0.000003 * Math.cos(gLng * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** Track points of a device between two times (ms), oldest first. */
    public List<Point> track(String imei, long from, long to) {
        List<Point> out = new ArrayList<>();
        for (Point p : tracks.getOrDefault(imei, List.of())) if (p.time >= from && p.time <= to) out.add(p);
        return out;
    }

    /** Metres driven over consecutive points. */
    public static double length(List<Point> points) {
        double m = 0;
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1), b = points.get(i);
            m += distance(a.lat, a.lng, b.lat, b.lng);
        }
        return m;
    }

    /** A stay: the device stood still (speed 0 at one place) for at least five minutes. */
    public static class Stay {
        public long start;
        public long end;
        public double lat;
        public double lng;
        /** Index of the stay's first point within the list it was found in. */
        public int first;
    }

    public static List<Stay> stays(List<Point> points) {
        List<Stay> out = new ArrayList<>();
        int i = 0;
        while (i < points.size()) {
            int j = i;
            while (j + 1 < points.size() && points.get(j + 1).speed == 0 && points.get(i).speed == 0
                    && distance(points.get(i).lat, points.get(i).lng, points.get(j + 1).lat, points.get(j + 1).lng) < 100) {
                j++;
            }
            if (j > i && points.get(j).time - points.get(i).time >= 5 * MINUTE) {
                Stay s = new Stay();
                s.start = points.get(i).time;
                s.end = points.get(j).time;
                s.lat = points.get(i).lat;
                s.lng = points.get(i).lng;
                s.first = i;
                out.add(s);
            }
            i = j + 1;
        }
        return out;
    }

    /** ACC periods: {start, end, acc} runs of equal ACC state. */
    public static List<long[]> accRuns(List<Point> points) {
        List<long[]> out = new ArrayList<>();
        for (int i = 0; i < points.size(); ) {
            int j = i;
            while (j + 1 < points.size() && points.get(j + 1).acc == points.get(i).acc) j++;
            long end = j + 1 < points.size() ? points.get(j + 1).time : points.get(j).time;
            out.add(new long[]{points.get(i).time, end, points.get(i).acc});
            i = j + 1;
        }
        return out;
    }
}
