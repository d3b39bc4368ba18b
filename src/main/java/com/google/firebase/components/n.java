package com.google.firebase.components;

import com.google.android.gms.common.internal.aa;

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
 * Events are held in a queue until a() drains it once; after that the queue is null and every
 * event goes straight to its subscribers.
 */
class n implements com.google.firebase.a.c_2, com.google.firebase.a.d {
   private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b_2<Object>, Executor>> a = new HashMap();
   private Queue<com.google.firebase.a.a_2<?>> b = new ArrayDeque<>();
   private final Executor c;

   n(Executor executor) {
      this.c = executor;
   }

   /**
    * The set returned is the live entry set of a concurrent map, so it can be iterated after the
    * lock is released while handlers are added.
    */
   private synchronized Set<Entry<com.google.firebase.a.b_2<Object>, Executor>> b(com.google.firebase.a.a_2<?> eve) {
      Map subscribers = (Map)this.a.get(eve.a());
      return subscribers == null ? Collections.emptySet() : subscribers.entrySet();
   }

   /**
    * The queue is swapped out under the lock and then dispatched outside it, so handlers never run
    * while this object is locked. A second call finds null and does nothing.
    */
   final void a() {
      Queue q = null;
      synchronized(this) {
         if (this.b != null) {
            q = this.b;
            this.b = null;
         }
      }

      if (q != null) {
         Iterator iterator = ((Queue)q).iterator();

         while(iterator.hasNext()) {
            this.a((com.google.firebase.a.a_2)iterator.next());
         }
      }
   }

   /**
    * While the queue is still present the event is only stored. Once it has been drained, each
    * handler registered for the event's type runs on its own executor.
    */
   public void a(com.google.firebase.a.a_2<?> eve) {
      aa.a(eve);
      synchronized(this) {
         if (this.b != null) {
            this.b.add(eve);
            return;
         }
      }

      for(Entry<com.google.firebase.a.b_2<Object>, Executor> entry : this.b(eve)) {
         entry.getValue().execute(() -> {
            ((com.google.firebase.a.b_2<Object>)entry.getKey()).a((com.google.firebase.a.a_2<Object>)eve);
         });
      }

   }

   @Override
   public synchronized <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b_2<? super T> handler) {
      aa.a(type);
      aa.a(handler);
      aa.a(executor);
      if (!this.a.containsKey(type)) {
         this.a.put(type, new ConcurrentHashMap<>());
      }

      ((Map)this.a.get(type)).put(handler, executor);
   }
}
