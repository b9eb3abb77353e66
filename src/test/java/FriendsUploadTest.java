import static org.junit.Assert.assertEquals;

import com.t.net.FriendsRequest;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FriendsUploadTest extends GameTest {
    @Test
    public void friendsInGameAreTheOtherPlayersRoles() throws Exception {
        FriendsRequest.create("token-b", "20002", "s1", "One", "r9", "Bea", "archer", "30").execute();
        login();
        game.dataReport("{\"dataType\":1" + RoleReportTest.ROLE);
        game.facebookFriendsInGame();
        JSONObject friends = awaitMessage(22);
        assertEquals(0, friends.getInt("result"));
        JSONArray others = new JSONArray(friends.getString("friends"));
        assertEquals("[{\"uid\":\"20002\",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r9\",\"roleName\":\"Bea\","
                + "\"profession\":\"archer\",\"level\":\"30\"}]", others.toString());
    }

    @Test
    public void anImageIsUploadedAndAMissingFileFails() throws Exception {
        File image = File.createTempFile("shot", ".png");
        Files.write(image.toPath(), "PNG\r\n--bytes".getBytes(StandardCharsets.ISO_8859_1));
        game.imageUpload(image.getPath());
        JSONObject uploaded = awaitMessage(25);
        assertEquals("0 succ", uploaded.getInt("result") + " " + uploaded.getString("msg"));
        byte[] stored = new URL(uploaded.getString("url")).openStream().readAllBytes();
        assertEquals("PNG\r\n--bytes", new String(stored, StandardCharsets.ISO_8859_1));

        game.imageUpload(image.getPath() + ".missing");
        waitFor(() -> count(25) == 2);
        assertEquals("{\"msgtype\":25,\"result\":-1,\"url\":\"\",\"msg\":\"java.lang.RuntimeException: network error\"}",
                messages().get(1));
    }
}
