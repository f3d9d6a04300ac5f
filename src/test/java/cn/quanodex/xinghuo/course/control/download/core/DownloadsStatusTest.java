/*
 * Plain JUnit checks, without Robolectric, of the static status predicates in Downloads, using the
 * numeric codes the download rows store. Each group probes values at the edges of a range, for
 * example 192 just below the paused range of 193 to 198, so that a moved bound fails the test.
 */
package cn.quanodex.xinghuo.course.control.download.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the download states that the download screens and the service act on. */
public class DownloadsStatusTest {

    @Test
    public void pausedWaitingRunningAndDone() {
        // paused by the user or waiting for retry, network, Wi-Fi or storage
        for (int s = 193; s <= 198; s++) {
            assertTrue(s + "", Downloads.isStatusPaused(s));
        }
        assertFalse(Downloads.isStatusPaused(192));
        // queued, pending or running
        assertTrue(Downloads.isStatusRuningOrWaiting(189) && Downloads.isStatusRuningOrWaiting(190)
                && Downloads.isStatusRuningOrWaiting(192));
        assertFalse(Downloads.isStatusRuningOrWaiting(196));
        // what "pause all" takes: all that is not done nor paused already
        assertTrue(Downloads.isStatusCanAppPause(192) && Downloads.isStatusCanAppPause(196));
        // 193 is already paused and 200 is finished, so neither may be taken by the app's pause.
        assertFalse(Downloads.isStatusCanAppPause(193) || Downloads.isStatusCanAppPause(200));
        // done, well or badly
        assertTrue(Downloads.isStatusCompleted(200) && Downloads.isStatusCompleted(498) && Downloads.isStatusCompleted(500));
        assertTrue(Downloads.isStatusClientError(487) && Downloads.isStatusServerError(503));
        assertFalse(Downloads.isStatusCompleted(192) || Downloads.isStatusError(200));
    }
}
