package com.vc.launcher.logic.flowmvi

import pro.respawn.flowmvi.logging.StoreLogger

/**
 * Test configuration factory for FlowMVI store.
 * @param [storeLogger] A [StoreLogger].
 */
class TestFlowMviStoreConfigurationFactory(storeLogger: StoreLogger) : FlowMviStoreConfigurationFactory {

    /**
     * Every flag returns true, so stores built from this configuration always log and run
     * debuggable.
     */
    override val isLoggingPluginEnabled: Boolean
        get() = true

    override val debuggable: Boolean
        get() = true

    override val logger: StoreLogger = storeLogger

    override val allowTransientSubscriptions: Boolean
        get() = true
}
