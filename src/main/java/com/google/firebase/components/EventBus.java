/*
 * Routes each published event to the handlers subscribed under its type, handing each handler to
 * its own executor. Until enablePublishingAndFlushPending runs, publish only queues; that call
 * detaches the queue under the lock and republishes its events in arrival order. Subscription and
 * handler lookup share the lock on this object, while dispatch runs outside it over a concurrent
 * map.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Events are held in a queue until enablePublishingAndFlushPending() drains it once; after that the
 * queue is null and every event goes straight to its subscribers.
 */
class EventBus implements Publisher, Subscriber {
   /**
    * Subscribing the same handler twice for a type replaces its executor rather than adding a
    * second entry.
    */
   private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap<>();
   private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
   private final Executor defaultExecutor;

   EventBus(Executor executor) {
      this.defaultExecutor = executor;
   }

   /**
    * The live entry set is iterated after the lock is released; ConcurrentHashMap iteration
    * tolerates concurrent subscribe calls.
    */
   private synchronized Set<Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
      Map<EventHandler<Object>, Executor> handlers = this.handlerMap.get(event.getType());
      return handlers == null ? Collections.emptySet() : handlers.entrySet();
   }

   final void enablePublishingAndFlushPending() {
      Queue<Event<?>> pending = null;
      synchronized(this) {
         if (this.pendingEvents != null) {
            pending = this.pendingEvents;
            // A second call finds null and does nothing.
            this.pendingEvents = null;
         }
      }

      if (pending != null) {
         Iterator<Event<?>> iterator = pending.iterator();

         // Handlers run without holding the lock, and because the queue is already null these
         // events dispatch immediately instead of queuing again.
         while(iterator.hasNext()) {
            this.publish(iterator.next());
         }
      }
   }

   public void publish(Event<?> event) {
      Preconditions.checkNotNull(event);
      synchronized(this) {
         if (this.pendingEvents != null) {
            this.pendingEvents.add(event);
            return;
         }
      }

      // With no subscribers the set is empty and nothing runs.
      for(Entry<EventHandler<Object>, Executor> entry : this.getHandlers(event)) {
         entry.getValue().execute(() -> {
            entry.getKey().handle((Event<Object>)event);
         });
      }

   }

   @Override
   public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
      Preconditions.checkNotNull(type);
      Preconditions.checkNotNull(handler);
      Preconditions.checkNotNull(executor);
      if (!this.handlerMap.containsKey(type)) {
         this.handlerMap.put(type, new ConcurrentHashMap<>());
      }

      this.handlerMap.get(type).put((EventHandler<Object>)handler, executor);
   }
}
