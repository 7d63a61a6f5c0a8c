// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.essenty.dsl

import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.essenty.instancekeeper.InstanceKeeperOwner
import com.arkivanov.essenty.instancekeeper.getOrCreate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import pro.respawn.flowmvi.api.MVIAction
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.Store

private class RetainedScope : InstanceKeeper.Instance, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    override fun onDestroy() = cancel()
}

fun InstanceKeeperOwner.retainedScope(): CoroutineScope = instanceKeeper.getOrCreate(RetainedScope::class) { RetainedScope() }

@Suppress("UNCHECKED_CAST")
inline fun <reified S : MVIState, I : MVIIntent, A : MVIAction> InstanceKeeper.retainedStore(
    scope: CoroutineScope,
    factory: () -> Store<S, I, A>,
): Store<S, I, A> {
    (get(S::class) as InstanceKeeper.SimpleInstance<Store<S, I, A>>?)?.let { return it.instance }
    val store = factory().apply { start(scope) }
    put(S::class, InstanceKeeper.SimpleInstance(store))
    return store
}
