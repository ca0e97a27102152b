/*
 * Checks that StatisticEvent reads from and writes to Gson JSON, and that a reused Builder keeps
 * the events it has already built apart.
 */
package com.smart.scan.library.log.wlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticEventTest {

    private final Gson gson = new Gson();

    @Test
    public void aWebPageEventIsReadByGson() {
        // The JSON jsxStatistics gets from a page: accepted only with an action id.
        StatisticEvent event = gson.fromJson("{\"actionId\":\"click\",\"page\":\"vip\"}", StatisticEvent.class);

        assertEquals("click", event.getActionId());
        // Fields Gson read in, such as page, must come back out when the event is written.
        assertTrue(gson.toJson(event).contains("\"page\":\"vip\""));
    }

    @Test
    public void aSharedBuilderLeavesBuiltEventsAlone() {
        // HomeTab keeps one builder and sets the action again for each event.
        StatisticEvent.Builder builder = new StatisticEvent.Builder().setPage("tab").setValue("bill");
        // The second action call must not change the event already built, so each build has to
        // copy the builder's state.
        StatisticEvent click = builder.action("click").build();
        StatisticEvent show = builder.action("show").build();

        assertEquals("click", click.getActionId());
        assertEquals("show", show.getActionId());
        String json = gson.toJson(click);
        // Writing, reading and writing again must give the same JSON, so no field is lost or
        // renamed in either direction.
        assertEquals(json, gson.toJson(gson.fromJson(json, StatisticEvent.class)));
        assertTrue(json.contains("\"value\":\"bill\""));
    }
}
