/*
 * Checks that BufService, created with the four Orm table classes and backed by DatabaseService,
 * reports a table as expired until rows are stored, returns stored rows in the order they were
 * written, and replaces them on a refill with autoClear set. The test calls BufService.onCreate
 * with the table list, then DatabaseService.INSTANCE.onCreate, then BufService.get, and keeps that
 * order.
 */
package com.quanodex.xinghuo.manager.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BufServiceTest {

    @Test
    public void registeredTablesCacheRowsAndStartExpired() {
        // The tables ManagerApplication.init registers.
        List<Class> tables = new ArrayList<>();
        tables.add(OrmJobInfoJsonString.class);
        tables.add(OrmJobInfoJsonStringList.class);
        tables.add(OrmDeptInfoJsonString.class);
        tables.add(OrmDeptInfoJsonStringList.class);
        BufService.onCreate(RuntimeEnvironment.getApplication(), tables);
        DatabaseService.INSTANCE.onCreate(RuntimeEnvironment.getApplication());
        BufService buf = BufService.get();

        assertTrue(buf.isExpireBuf(OrmJobInfoJsonString.class));
        OrmJobInfoJsonString first = new OrmJobInfoJsonString();
        first.setJsonValue("{\"jobName\":\"teacher\"}");
        OrmJobInfoJsonString second = new OrmJobInfoJsonString();
        second.setJsonValue("{\"jobName\":\"manager\"}");
        // The third argument is autoClear. Storing these two rows is what ends the expired state
        // that the next assertion checks.
        buf.bufdataes(OrmJobInfoJsonString.class, Arrays.asList(first, second), true);

        assertFalse(buf.isExpireBuf(OrmJobInfoJsonString.class));
        List<OrmJobInfoJsonString> rows = buf.bufdataes(OrmJobInfoJsonString.class);
        assertEquals(2, rows.size());
        // Index 1 holding the second row written shows that reading back keeps write order.
        assertEquals("{\"jobName\":\"manager\"}", rows.get(1).getJsonValue());

        // A refill with autoClear replaces the rows.
        buf.bufdataes(OrmJobInfoJsonString.class, Arrays.asList(first), true);
        // The table held two rows and this refill holds one, so a size of 1 means autoClear
        // dropped the old rows. Appending would give 3.
        assertEquals(1, buf.bufdataes(OrmJobInfoJsonString.class).size());
    }
}
