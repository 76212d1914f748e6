/*
 * Starts the loopback backend and then checks three calls. A POST to loadfile returns the
 * symposium listing, a GET to checkforupdates returns its body, and a GET for a missing file
 * yields null.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CCWDownloadHelper's GET and POST against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CCWDownloadHelperTest {
    @Test
    public void postAndGetReturnTheBodyAndNullOnFailure() {
        AppDriver.startBackend();
        String symposia = CCWDownloadHelper.getHttpReturnPost(LoadingActivity.newSpieLoadUrl + "loadfile",
                "{\"date\":\"\",\"path\":\"\",\"file\":\"symposium_v6\"}");
        // The listing is tab-separated, and its first row begins with symposium 1001.
        assertTrue(symposia.startsWith("1001\t0\tOF27\t"));
        assertEquals("1", CCWDownloadHelper.getHttpReturn(LoadingActivity.EXTERNAL_SERVICE_URL + "checkforupdates.aspx?id=1001&date="));
        assertNull(CCWDownloadHelper.getHttpReturn(LoadingActivity.EXTERNAL_SERVICE_URL + "load.aspx?path=missing.txt"));
    }
}
