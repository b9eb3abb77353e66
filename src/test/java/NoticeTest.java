import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fy.xinma.core.SdkManager;
import com.t.common.CommonUtils;
import com.t.helper.RemoteConfig;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends GameTest {
    @BeforeClass
    public static void serveNotice() {
        server.setConfig("{\"notice\":{\"content\":\"<h1>Server maintenance</h1>\",\"isShowClose\":\"1\"}}");
    }

    @Test
    public void theConfigsNoticeIsShownAndNoNoticeShowsNothing() throws Exception {
        waitFor(() -> RemoteConfig.getConfig("notice") != null);
        SdkManager.getInstance().showNotice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog notice = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("<h1>Server maintenance</h1>", shadowOf((WebView) layout.getChildAt(0)).getLastLoadData().data);
        assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());

        server.setConfig("{}");
        CommonUtils.checkUpdate(RuntimeEnvironment.getApplication());
        waitFor(() -> RemoteConfig.getConfig("notice") == null);
        SdkManager.getInstance().showNotice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(notice, ShadowDialog.getLatestDialog());
    }
}
