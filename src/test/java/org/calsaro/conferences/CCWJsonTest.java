package org.calsaro.conferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CCWJson reads the backend's replies and the venue listing that floor plans rest on. */
@RunWith(RobolectricTestRunner.class)
public class CCWJsonTest {
    @Test
    public void itemFromTagReadsTopLevelKeysOnly() {
        String reply = "{\"errorcode\":0,\"host\":\"True\",\"profile\":{\"email\":\"x\"}}";
        assertEquals("0", CCWJson.getItemFromTag(reply, "errorcode"));
        assertEquals("True", CCWJson.getItemFromTag(reply, "host"));
        // email sits inside the nested profile object, so a top-level lookup misses it.
        assertNull(CCWJson.getItemFromTag(reply, "email"));
        assertNull(CCWJson.getItemFromTag("not json", "errorcode"));
        assertNull(CCWJson.getItemFromTag(null, "errorcode"));
    }

    @Test
    public void roomsAndBoothsComeFromTheVenueListing() throws Exception {
        String venues = new String(Files.readAllBytes(Paths.get("stubs/backend/data/locations/OF27/venues.json")), "UTF-8");
        TreeMap<String, SPIELocale> rooms = CCWJson.getLocales(venues);
        // A rectangular room comes back as a Rect, here left 20, top 20, right 110, bottom 90.
        assertEquals(new Rect(20, 20, 110, 90), rooms.get("Room101").getContent());
        // A non-rectangular room's content is an int[][], and only its first row is checked.
        assertArrayEquals(new int[] {20, 300, 300, 20}, ((int[][]) rooms.get("BallroomA").getContent())[0]);
        assertEquals("floorplan_level1.png", rooms.get("BallroomA").getDescription());

        assertEquals(5, CCWJson.getBooths(venues, "2001").size());
        // An exhibitor with no booths gives null, not an empty result.
        assertNull(CCWJson.getBooths(venues, "9999"));
        assertNull(CCWJson.getLocales(""));
    }
}
