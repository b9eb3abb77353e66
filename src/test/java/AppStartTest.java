import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fy.xinma.core.SdkManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends GameTest {
    @Test
    public void launchShowsTheUnityViewAndStartsTheSdk() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(SdkManager.getInstance().isStarted());
        boolean initialised = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            initialised |= "SDK version 1.0.6.4.6 start.".equals(item.msg);
        }
        assertTrue(initialised);
    }
}
