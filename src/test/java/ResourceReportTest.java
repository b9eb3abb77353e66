import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourceReportTest extends GameTest {
    @Test
    public void resourceReportsReachTheServerWhenTheGameLeaves() throws Exception {
        game.gameResLoading("{\"resName\":\"map\",\"resVersion\":\"1.2\",\"totalSize\":1000,\"currentSize\":250,\"speed\":12.5}");
        game.gameResLoading("{\"resName\":\"map\",\"resVersion\":\"1.2\",\"totalSize\":1000,\"currentSize\":500}");
        game.gameResLoadError("disk full");
        controller.pause().stop();
        waitFor(() -> server.events.size() == 4);
        assertTrue(server.events.get(0), server.events.get(0).matches("\\{\"key\":\"map\",\"id\":\"1.2\",\"valId\":250,"
                + "\"cd\":1000,\"money\":12.5,\"event\":\"value\".*"));
        assertTrue(server.events.get(1), server.events.get(1).contains("\"valId\":500,\"cd\":1000,\"money\":0"));
        assertTrue(server.events.get(2), server.events.get(2).startsWith("{\"key\":\"disk full\",\"event\":\"event\""));
        assertTrue(server.events.get(3), server.events.get(3).startsWith("{\"seconds\":"));
    }
}
