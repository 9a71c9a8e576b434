package com.peltevio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KTLogTest {
    @Test
    public void logsFunctionStatusAndMessageAtDebugUnderKafTag() {
        KTLog.kaf("open", "ok", null);
        KTLog.kaf("close", "done");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KAFLOG");
        assertEquals("FUNC[open]status[ok]msg[null]", logs.get(0).msg);
        assertEquals(android.util.Log.DEBUG, logs.get(0).type);
        assertEquals("FUNC[close]status[done]", logs.get(1).msg);
    }
}
