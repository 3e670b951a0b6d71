// Stand-in for Cobblemon's EventObservable: calls its subscribers in priority order.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<ObservableSubscription<T>> subscriptions = new ArrayList<>();

    public ObservableSubscription<T> subscribe(Priority priority, Function1<? super T, Unit> handler) {
        ObservableSubscription<T> subscription = new ObservableSubscription<>(priority, handler);
        subscriptions.add(subscription);
        subscriptions.sort(Comparator.comparing(ObservableSubscription::priority));
        return subscription;
    }

    public void post(T event) {
        for (ObservableSubscription<T> subscription : List.copyOf(subscriptions)) {
            subscription.handler().invoke(event);
        }
    }
}
