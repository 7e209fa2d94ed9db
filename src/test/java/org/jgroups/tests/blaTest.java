/*
 * Checks that once bla.main has run, MessageFactory creates an ObjectMessage for type 32 whose
 * flags equal the RSVP flag alone.
 */
package org.jgroups.tests;

import org.jgroups.Message;
import org.jgroups.MessageFactory;
import org.jgroups.ObjectMessage;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class blaTest {

    @Test
    void registersCreatorForType32() {
        bla.main(new String[0]);
        Message m=MessageFactory.create((short)32);
        assertInstanceOf(ObjectMessage.class, m);
        assertEquals(Message.Flag.RSVP.value(), m.getFlags());
    }
}
