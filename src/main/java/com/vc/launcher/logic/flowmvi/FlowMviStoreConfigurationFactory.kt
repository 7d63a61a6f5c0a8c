/*
 * Read-only store settings that configureFlowMvi reads for each store it sets up.
 */
package com.vc.launcher.logic.flowmvi

import pro.respawn.flowmvi.logging.StoreLogger

interface FlowMviStoreConfigurationFactory {
    val isLoggingPluginEnabled: Boolean
    val debuggable: Boolean
    val logger: StoreLogger?
    val allowTransientSubscriptions: Boolean
}
