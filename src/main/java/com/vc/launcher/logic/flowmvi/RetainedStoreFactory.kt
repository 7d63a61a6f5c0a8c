package com.vc.launcher.logic.flowmvi

import com.arkivanov.essenty.instancekeeper.InstanceKeeperOwner
import kotlinx.coroutines.CoroutineScope
import pro.respawn.flowmvi.api.Container
import pro.respawn.flowmvi.api.FlowMVIDSL
import pro.respawn.flowmvi.api.MVIAction
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.Store
import pro.respawn.flowmvi.essenty.dsl.retainedScope
import pro.respawn.flowmvi.essenty.dsl.retainedStore

/**
 * Retains the [Store] of the [Container] created by [factory] in this owner's instance keeper,
 * creating it only if none is retained yet.
 */
@FlowMVIDSL
@JvmName("retainedContainerStore")
inline fun <reified S : MVIState, I : MVIIntent, A : MVIAction> InstanceKeeperOwner.retainedContainerStore(
    scope: CoroutineScope = this.retainedScope(),
    factory: () -> Container<S, I, A>,
): Store<S, I, A> = instanceKeeper.retainedStore(scope = scope) { factory().store }
