// Remplacant (stand-in) de NeoForge : marque les evenements du bus du mod.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
