import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.fy.xinma.sdk.MainActivity;
import com.quatetia.sdk.QuatetiaSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class FriendPickerTest extends GameTest {
    @Test
    public void pickedFriendsAreInvitedFromTheSdkWindow() throws Exception {
        GraphRequest.put("/me/invitable_friends", new JSONObject(FacebookTest.FRIENDS));
        QuatetiaSDK.getInstance().facebookFriendsInvite();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Amy", picker.getListView().getAdapter().getItem(0).toString());
        picker.getListView().performItemClick(null, 0, 0);
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("FbInviteFriend a,b", invite.getStringExtra("winType") + " " + invite.getStringExtra("friend_ids"));

        com.t.ui.MainActivity window = Robolectric.buildActivity(com.t.ui.MainActivity.class, invite).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isFinishing());
        assertEquals("a,b", GraphRequest.get("/me/apprequests").getString("to"));

        QuatetiaSDK.getInstance().facebookFriendsInvite();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // in a new game activity, with a friend that has no picture, then with no friend list
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        GraphRequest.put("/me/invitable_friends", new JSONObject("{\"data\":[{\"id\":\"c\",\"name\":\"Cid\"}]}"));
        QuatetiaSDK.getInstance().facebookFriendsInvite();
        assertSame(again, ShadowDialog.getLatestDialog().getOwnerActivity());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1);
        AlertDialog cid = ShadowAlertDialog.getLatestAlertDialog();
        GraphRequest.put("/me/invitable_friends", new JSONObject("{}"));
        QuatetiaSDK.getInstance().facebookFriendsInvite();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != cid);
    }
}
