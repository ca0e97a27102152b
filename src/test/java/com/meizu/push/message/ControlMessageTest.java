/*
 * Parses ControlMessage JSON together with a device id and a sequence id passed in separately. The
 * first test supplies both the ctl and statics objects and expects the two ids to be readable from
 * the statics part. The second leaves statics out and expects the control part back at its
 * defaults too, not only the statics.
 */
package com.meizu.push.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlMessageTest {

    @Test
    public void parsesControlAndStaticsAndAddsIds() {
        // cacheNum is supplied but never asserted.
        ControlMessage message = new ControlMessage(
                "{\"ctl\":{\"pushType\":1,\"cacheNum\":3},\"statics\":{\"taskId\":\"t9\",\"pushExtra\":0}}",
                "dev1", "seq7");

        assertEquals(1, message.getControl().getPushType());
        assertEquals("t9", message.getStatics().getTaskId());
        // pushExtra 0 means true
        assertTrue(message.getStatics().isPushExtra());
        assertEquals("dev1", message.getStatics().getDeviceId());
        assertEquals("seq7", message.getStatics().getSeqId());
    }

    @Test
    public void missingStaticsResetsBothParts() {
        ControlMessage message = new ControlMessage("{\"ctl\":{\"pushType\":1}}", "dev1", "seq7");

        // The JSON gives pushType 1, yet 0 is expected: without statics, the parsed control values
        // are dropped as well.
        assertEquals(0, message.getControl().getPushType());
        // dev1 was passed in but reads back as null, so the ids are attached only when statics is
        // present.
        assertNull(message.getStatics().getDeviceId());
        assertFalse(message.getStatics().isPushExtra());
    }
}
