/*
 * Registers one shared StoreLogger and one store configuration factory with Koin, and hands that
 * same logger to the factory through get().
 */
package com.vc.launcher.logic.di

import com.vc.launcher.logging.LauncherStoreLogger
import com.vc.launcher.logic.flowmvi.DefaultFlowMviStoreConfigurationFactory
import com.vc.launcher.logic.flowmvi.FlowMviStoreConfigurationFactory
import org.koin.dsl.module
import pro.respawn.flowmvi.logging.StoreLogger

val logicModule = module {
    single<StoreLogger> { LauncherStoreLogger() }
    single<FlowMviStoreConfigurationFactory> {
        DefaultFlowMviStoreConfigurationFactory(
            storeLogger = get(),
        )
    }
}
