/*
 * Applies the shared store setup to a FlowMVI builder. The name, debug flag, logger and transient
 * subscriptions come from the factory, and the logging plugin is added only when the factory
 * enables it. A recover plugin then returns cancellations untouched, logs every other uncaught
 * exception, and lets an optional handler decide what is returned.
 */
package com.vc.launcher.logic.flowmvi

import pro.respawn.flowmvi.api.MVIAction
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.PipelineContext
import pro.respawn.flowmvi.dsl.StoreBuilder
import pro.respawn.flowmvi.plugins.enableLogging
import pro.respawn.flowmvi.plugins.recover

fun <S : MVIState, I : MVIIntent, A : MVIAction> StoreBuilder<S, I, A>.configureFlowMvi(
    storeConfigurationFactory: FlowMviStoreConfigurationFactory,
    storeName: String,
    onUnhandledException: (suspend PipelineContext<S, I, A>.(Exception) -> Exception?)? = null,
) {
    configure {
        name = storeName
        debuggable = storeConfigurationFactory.debuggable
        logger = storeConfigurationFactory.logger
        // Only ever switches the option on, so the builder's own default stands when the factory
        // reports false.
        if (storeConfigurationFactory.allowTransientSubscriptions) {
            allowTransientSubscriptions = true
        }
    }

    if (storeConfigurationFactory.isLoggingPluginEnabled) {
        enableLogging()
    }

    recover { exception ->
        if (exception.shouldRethrowFromFlowMviRecover()) {
            return@recover exception
        }

        logFlowMviRecoverException(
            storeName = storeName,
            exception = exception,
        )

        // With a handler, its result is returned as is, so a null result swallows the exception;
        // without a handler, the original exception is returned.
        val handlerResult = onUnhandledException?.invoke(this, exception)
        resolveFlowMviRecoverReturnValue(
            exception = exception,
            onUnhandledExceptionResult = handlerResult,
            hasOnUnhandledExceptionHandler = onUnhandledException != null,
        )
    }
}
