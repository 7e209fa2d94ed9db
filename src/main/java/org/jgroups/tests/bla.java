package org.jgroups.tests;

import org.jgroups.Message;
import org.jgroups.MessageFactory;
import org.jgroups.ObjectMessage;

public class bla {
    /**
     * Stores the flag's bit value as the flag value passed to setFlag.
     */
    protected final short flag=Message.Flag.RSVP.value();

    protected void start() {
        // Registers a factory under type id 32 so create(32) returns an ObjectMessage with this
        // flag set.
        MessageFactory.register((short)32, () -> {
            ObjectMessage msg=new ObjectMessage();
            msg.setFlag(flag, false);
            return msg;
        });

        Message m=MessageFactory.create((short)32);
        System.out.println("m = " + m);
    }

    public static void main(String[] args) {
        new bla().start();
    }
}
