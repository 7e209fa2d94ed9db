package org.jgroups.tests;

import org.jgroups.MessageFactory;
import org.jgroups.ObjectMessage;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class blaTest {

    @Test
    void registersCreatorForType32() {
        bla.main(new String[0]);
        assertInstanceOf(ObjectMessage.class, MessageFactory.create((short)32));
    }
}
