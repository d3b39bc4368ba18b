/*
 * Checks that EventBus holds events until it is drained, then sends each event to every handler of
 * its exact type on that handler's executor, and that later events go straight through.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;

import com.google.firebase.events.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {

    /** Runs each task when asked, and says which executor ran it. */
    private static class Recorder implements Executor {
        /**
         * Tasks are only stored here, so the test decides when handlers run and can count what was
         * dispatched.
         */
        final List<Runnable> tasks = new ArrayList<>();

        @Override
        public void execute(Runnable task) {
            tasks.add(task);
        }

        void runAll() {
            for (Runnable task : tasks) {
                task.run();
            }
            tasks.clear();
        }
    }

    @Test
    public void eventsWaitForTheDrainThenGoToEachHandlerOfTheirType() {
        EventBus bus = new EventBus(Runnable::run);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        List<String> seen = new ArrayList<>();
        bus.subscribe(String.class, first, event -> seen.add("first:" + event.getPayload()));
        bus.subscribe(String.class, second, event -> seen.add("second:" + event.getPayload()));
        bus.subscribe(Integer.class, first, event -> seen.add("number:" + event.getPayload()));

        bus.publish(new Event<>(String.class, "early"));
        bus.publish(new Event<>(Integer.class, 1));
        first.runAll();
        second.runAll();
        assertEquals(List.of(), seen);

        // The drain publishes both queued events. The String goes to both handlers and the Integer
        // to its one handler on first, so first holds two tasks and second holds one.
        bus.enablePublishingAndFlushPending();
        assertEquals(2, first.tasks.size());
        assertEquals(1, second.tasks.size());
        second.runAll();
        // Running second before first puts its entry first; first's tasks then run in the order
        // they were queued.
        first.runAll();
        assertEquals(List.of("second:early", "first:early", "number:1"), seen);

        seen.clear();
        // A second drain finds nothing to send. The Double has no handler, so nothing is
        // dispatched for it.
        bus.enablePublishingAndFlushPending();
        bus.publish(new Event<>(Integer.class, 2));
        bus.publish(new Event<>(Double.class, 3.0));
        assertEquals(0, second.tasks.size());
        first.runAll();
        assertEquals(List.of("number:2"), seen);
    }
}
