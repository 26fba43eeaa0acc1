// Remplacant (stand-in) de NeoForge : preparation commune ; le travail mis en file tourne apres l'evenement.
package net.neoforged.fml.event.lifecycle;

import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> queue;

    public FMLCommonSetupEvent(List<Runnable> queue) { this.queue = queue; }

    public void enqueueWork(Runnable work) { queue.add(work); }
}
