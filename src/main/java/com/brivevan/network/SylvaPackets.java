/*
 * register only writes an info line to the mod logger and registers no packet handlers.
 */
package com.brivevan.network;

import com.brivevan.BriveVan;

public class SylvaPackets {

    public static void register() {
        BriveVan.LOGGER.info("Sylva - Paquets reseau enregistres");
    }
}
