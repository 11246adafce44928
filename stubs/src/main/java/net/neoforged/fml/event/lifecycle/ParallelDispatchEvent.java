// Stand-in for FML's ParallelDispatchEvent (the real one is not available here).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

import java.util.concurrent.CompletableFuture;

/** A setup event; work handed to {@link #enqueueWork} runs at once, on the thread that fires the event. */
public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
