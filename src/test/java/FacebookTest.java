import static org.junit.Assert.assertEquals;

import com.facebook.GraphRequest;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class FacebookTest extends GameTest {
    static final String FRIENDS = "{\"data\":[{\"id\":\"a\",\"name\":\"Amy\",\"picture\":{\"data\":{\"url\":\"http://p/a.png\"}}},"
            + "{\"id\":\"b\",\"name\":\"Bob\",\"picture\":{\"data\":{\"url\":\"http://p/b.png\"}}}]}";

    @BeforeClass
    public static void serveShareConfig() throws Exception {
        server.setConfig("{\"fb_url\":\"http://game.example/fb\",\"fb_image\":\"http://game.example/fb.png\"}");
        GraphRequest.put("/me/invitable_friends", new JSONObject(FRIENDS));
    }

    @Test
    public void shareSignsInAndPostsToTheFeed() throws Exception {
        game.share("{\"shareLink\":\"http://game.example/x\",\"pictureLink\":\"http://game.example/x.png\"}");
        JSONObject shared = awaitMessage(17);
        assertEquals(0, shared.getInt("result"));
        assertEquals("http://game.example/x", GraphRequest.get("/me/feed/" + shared.getString("data")).getString("link"));

        game.share("{\"shareLink\":\"\",\"pictureLink\":\"http://game.example/x.png\"}");
        waitFor(() -> count(17) == 2);
        assertEquals("{\"msgtype\":17,\"result\":-1,\"data\":\"com.facebook.FacebookException: The parameter link is required\"}",
                messages().get(1));

        waitFor(() -> com.t.helper.RemoteConfig.getConfig("fb_image") != null);
        game.shareNoArg();
        waitFor(() -> count(17) == 3);
        JSONObject post = GraphRequest.get("/me/feed/" + new JSONObject(messages().get(2)).getString("data"));
        assertEquals("http://game.example/fb http://game.example/fb.png", post.getString("link") + " " + post.getString("picture"));
    }

    @Test
    public void invitableFriendsReachTheGame() throws Exception {
        game.facebookInvitableFriends();
        JSONObject friends = awaitMessage(23);
        assertEquals(0, friends.getInt("result"));
        assertEquals(new JSONObject(FRIENDS).getJSONArray("data").toString(), friends.getString("friends"));
    }

    @Test
    public void inviteSendsEveryId() throws Exception {
        game.sendFacebookInvite("[\"a\",\"b\"]");
        assertEquals(0, awaitMessage(24).getInt("result"));
        assertEquals("a,b", GraphRequest.get("/me/apprequests").getString("to"));
        game.sendFacebookInvite("[]");
        waitFor(() -> count(24) == 2);
        assertEquals(-1, awaitMessage(24).getInt("result"));
    }
}
