/*
 * Runs one counter store by hand: Koin supplies its configuration factory, and a bare instance
 * keeper owner retains and starts it through retainedContainerStore. The main thread sleeps 100 ms
 * so ticks and intents get processed, then prints the state and destroys the keeper, after which
 * the store takes no more intents.
 */
package com.vc.launcher.example

import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.essenty.instancekeeper.InstanceKeeperOwner
import com.vc.launcher.logic.di.logicModule
import com.vc.launcher.logic.flowmvi.configureFlowMvi
import com.vc.launcher.logic.flowmvi.launchPeriodic
import com.vc.launcher.logic.flowmvi.retainedContainerStore
import kotlin.time.Duration.Companion.milliseconds
import org.koin.core.context.startKoin
import pro.respawn.flowmvi.api.Container
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.dsl.store
import pro.respawn.flowmvi.plugins.init
import pro.respawn.flowmvi.plugins.reduce

data class CounterState(val count: Int = 0, val ticks: Int = 0) : MVIState

enum class CounterIntent : MVIIntent { Add, Fail }

fun main() {
    val koin = startKoin { modules(logicModule) }.koin
    val owner = object : InstanceKeeperOwner {
        override val instanceKeeper = InstanceKeeperDispatcher()
    }
    val store = owner.retainedContainerStore {
        object : Container<CounterState, CounterIntent, Nothing> {
            override val store = store<CounterState, CounterIntent, Nothing>(initial = CounterState()) {
                configureFlowMvi(storeConfigurationFactory = koin.get(), storeName = "Counter") { null }
                init { launchPeriodic(interval = 20.milliseconds) { updateState { copy(ticks = ticks + 1) } } }
                reduce { if (it == CounterIntent.Fail) error("Fail") else updateState { copy(count = count + 1) } }
            }
        }
    }
    // Sends Add, Fail, Add; the handler's null marks Fail's error as handled, so the store goes on
    // and count prints as 2, while ticks depends on how many 20 ms periods fit in the sleep.
    CounterIntent.entries.plus(CounterIntent.Add).forEach(store::intent)
    Thread.sleep(100)
    println("state: ${store.state.value}")
    owner.instanceKeeper.destroy()
}
