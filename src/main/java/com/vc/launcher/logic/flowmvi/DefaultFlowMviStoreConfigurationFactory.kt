/*
 * Derives every FlowMVI store setting from a single debug flag: when it is off, the store is not
 * debuggable, the logging plugin stays off and no logger is supplied, while transient
 * subscriptions are always false.
 */
package com.vc.launcher.logic.flowmvi

import com.vc.launcher.logging.isLauncherDebugLoggingEnabled
import pro.respawn.flowmvi.logging.StoreLogger

class DefaultFlowMviStoreConfigurationFactory(
    storeLogger: StoreLogger,
    debugLoggingEnabled: Boolean = isLauncherDebugLoggingEnabled(),
) : FlowMviStoreConfigurationFactory {
    override val isLoggingPluginEnabled: Boolean = debugLoggingEnabled
    override val debuggable: Boolean = debugLoggingEnabled
    override val logger: StoreLogger? = if (debugLoggingEnabled) storeLogger else null
    override var allowTransientSubscriptions: Boolean = false
        private set
}
