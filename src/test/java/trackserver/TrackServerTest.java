package trackserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TrackServerTest {

    private TrackServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() {
        server = TrackServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Response login(String password) throws Exception {
        FormBody form = new FormBody.Builder().add("name", "admin").add("password", Store.md5(password)).add("lang", "en").build();
        return http.newCall(new Request.Builder().url(server.baseUrl() + "login").post(form).build()).execute();
    }

    private Response deviceCount(String cookie) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "rest/app/device/count?accountId=1");
        if (cookie != null) request.header("Cookie", cookie);
        return http.newCall(request.build()).execute();
    }

    private static JsonObject json(Response response) throws Exception {
        return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }

    @Test
    public void aWrongPasswordOpensNoSessionAndTheRightOneDoes() throws Exception {
        Response wrong = login("wrong");
        assertEquals(10001, json(wrong).getAsJsonObject("resultBean").get("code").getAsInt());
        assertNull(wrong.header("Set-Cookie"));
        assertEquals(401, deviceCount(null).code());

        Response right = login("admin123");
        assertEquals(0, json(right).getAsJsonObject("resultBean").get("code").getAsInt());
        JsonObject count = json(deviceCount(right.header("Set-Cookie").split(";")[0]));
        assertEquals(server.store().devices.size(), count.get("total").getAsInt());
    }
}
