/*
 * Checks the launcher's FlowMVI wiring: the debug logging property driving the Koin-built
 * configuration factory, what configureFlowMvi sets, how unhandled exceptions are logged and
 * routed, one job per key, periodic timing, store retention by an owner, and which host statuses
 * count as running. Shared fields record store log lines and run stores in an unconfined scope, so
 * an intent sent to a started store is processed before intent returns and most tests assert
 * without waiting.
 */
package com.vc.launcher.logic

import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.essenty.instancekeeper.InstanceKeeperOwner
import com.vc.launcher.logic.di.logicModule
import com.vc.launcher.logic.flowmvi.DefaultFlowMviStoreConfigurationFactory
import com.vc.launcher.logic.flowmvi.FlowMviStoreConfigurationFactory
import com.vc.launcher.logic.flowmvi.TestFlowMviStoreConfigurationFactory
import com.vc.launcher.logic.flowmvi.configureFlowMvi
import com.vc.launcher.logic.flowmvi.launchPeriodic
import com.vc.launcher.logic.flowmvi.registerOrIgnore
import com.vc.launcher.logic.flowmvi.retainedContainerStore
import com.vc.launcher.logic.gateway.VcPosHostProcessStatus
import com.vc.launcher.logic.gateway.isRunningTreatingUnknownAsNotRunning
import java.util.concurrent.CancellationException
import java.util.logging.Filter
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.koin.dsl.koinApplication
import pro.respawn.flowmvi.api.Container
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.PipelineContext
import pro.respawn.flowmvi.dsl.StoreBuilder
import pro.respawn.flowmvi.dsl.store
import pro.respawn.flowmvi.logging.StoreLogger
import pro.respawn.flowmvi.plugins.JobManager
import pro.respawn.flowmvi.plugins.init
import pro.respawn.flowmvi.plugins.reduce

data class Count(val n: Int = 0) : MVIState

data class Step(val e: Exception? = null) : MVIIntent

class LauncherLogicTest {
    private val lines = mutableListOf<String>()
    /**
     * Records each log line as tag then message, whatever the level, so tests can compare exact
     * text.
     */
    private val storeLogger = StoreLogger { _, tag, message -> lines += "$tag ${message()}" }
    /**
     * Debug logging off: stores built with it log nothing, even when a logger is assigned after
     * configureFlowMvi.
     */
    private val quiet = DefaultFlowMviStoreConfigurationFactory(storeLogger = storeLogger, debugLoggingEnabled = false)
    private val recoverLog = Logger.getLogger("FlowMVI")
    private val failed = mutableListOf<Throwable>()
    /**
     * SupervisorJob stops one failed store from cancelling the scope, so later stores in a test
     * still run; the handler gathers what ended them.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failed += e })

    /**
     * Unstarted store named Test on the quiet factory; a handler returning null lets the store go
     * on after an exception, while no handler lets the exception end it.
     */
    private fun countStore(
        handler: (suspend PipelineContext<Count, Step, Nothing>.(Exception) -> Exception?)? = null,
    ) = store<Count, Step, Nothing>(initial = Count()) {
        configureFlowMvi(storeConfigurationFactory = quiet, storeName = "Test", onUnhandledException = handler)
        reduce { step -> step.e?.let { throw it } ?: updateState { copy(n = n + 1) } }
    }

    @Test
    fun moduleFactoryFollowsDebugLoggingSetting() {
        for (on in listOf(false, true)) {
            // Set before each fresh Koin application, so each pass expects false, false, null when
            // off and true, true and the module's own StoreLogger when on.
            System.setProperty("vc.launcher.debugLogging", "$on")
            val app = koinApplication { modules(logicModule) }
            val factory = app.koin.get<FlowMviStoreConfigurationFactory>()
            val logger = if (on) app.koin.get<StoreLogger>() else null
            assertEquals(listOf(on, on, logger), listOf(factory.isLoggingPluginEnabled, factory.debuggable, factory.logger))
            app.close()
        }
        System.clearProperty("vc.launcher.debugLogging")
    }

    @Test
    fun configurationFollowsFactoryAndLoggingOnlyWhenEnabled() {
        for (factory in listOf(quiet, TestFlowMviStoreConfigurationFactory(storeLogger = storeLogger))) {
            // allowTransientSubscriptions starts true to check that configureFlowMvi keeps it
            // while setting name, debuggable and logger.
            val builder = StoreBuilder<Count, Step, Nothing>().apply { allowTransientSubscriptions = true }
            builder.configureFlowMvi(storeConfigurationFactory = factory, storeName = "Test")
            assertEquals(listOf("Test", factory.debuggable, factory.logger, true), builder.run { listOf(name, debuggable, logger, allowTransientSubscriptions) })
            store<Count, Step, Nothing>(initial = Count()) {
                configureFlowMvi(storeConfigurationFactory = factory, storeName = "Test")
                logger = storeLogger
            }.apply { start(scope) }.intent(Step())
        }
        // Only the test factory's store logs, and only its intent: with no reducer, no state line
        // follows.
        assertEquals(listOf("Test intent Step(e=null)"), lines)
    }

    @Test
    fun recoverLogsThenLetsHandlerDecide() {
        val records = mutableListOf<LogRecord>()
        recoverLog.filter = Filter { records += it; false }
        val handled = mutableListOf<Exception>()
        val boom = IllegalStateException("boom")
        // Only caused by a CancellationException: recovery treats it as cancellation, so it is not
        // logged, skips the handler and ends the store.
        val cancelled = IllegalStateException(CancellationException())
        val store = countStore { e -> null.also { handled += e } }
        store.start(scope)
        // boom is logged and handled, Step() makes n 1, cancelled ends the store, and the last
        // Step() stays queued with nothing reading it.
        listOf(Step(boom), Step(), Step(cancelled), Step()).forEach(store::intent)
        countStore().apply { start(scope) }.intent(Step(boom))
        assertEquals(listOf(boom, boom), records.map { it.thrown })
        assertEquals("uncaught exception in store=Test", records[0].message)
        assertEquals(listOf(listOf<Any>(boom), listOf(cancelled, boom)), listOf(handled, failed))
        assertEquals(1, store.state.value.n)
    }

    @Test
    fun newcomerUnderActiveKeyIsCancelled() {
        val manager = JobManager<String>()
        val first = Job().registerOrIgnore(manager = manager, key = "k")
        val ignored = Job().registerOrIgnore(manager = manager, key = "k")
        assertEquals(listOf(first, true), listOf(manager["k"], ignored.isCancelled))
        // A Job with no children completes on cancel, and the manager drops the key on completion,
        // so the next job takes it.
        first.cancel()
        val next = Job().registerOrIgnore(manager = manager, key = "k")
        assertEquals(listOf(next, true), listOf(manager["k"], next.isActive))
    }

    @Test
    fun periodicWorkKeepsItsIntervals() = runTest {
        val runs = List(3) { mutableListOf<Long>() }
        store<Count, Step, Nothing>(initial = Count()) {
            init {
                launchPeriodic(interval = 10.milliseconds) { runs[0] += currentTime }
                launchPeriodic(interval = 10.milliseconds, runImmediately = true) { runs[1] += currentTime }
                // This form runs at once, then waits what the block returns, 5, 10 and 15 ms as
                // the list grows, giving 0, 5, 15 and 30.
                launchPeriodic { runs[2] += currentTime; (runs[2].size * 5).milliseconds }
            }
        }.start(backgroundScope)
        // Only tasks due before 35 ms of virtual time run, so none at 40 or 50.
        advanceTimeBy(35.milliseconds)
        assertEquals(listOf(listOf(10L, 20, 30), listOf(0L, 10, 20, 30), listOf(0L, 5, 15, 30)), runs)
    }

    @Test
    fun ownerKeepsOneStoreUntilDestroyed() = runBlocking {
        val owner = object : InstanceKeeperOwner {
            override val instanceKeeper = InstanceKeeperDispatcher()
        }
        var made = 0
        // Same owner both times, so the second call returns the retained store without running the
        // factory.
        val stores = List(2) {
            owner.retainedContainerStore {
                made++
                object : Container<Count, Step, Nothing> {
                    override val store = countStore()
                }
            }
        }
        val store = stores[0]
        assertEquals(listOf(1, store), listOf(made, stores[1]))
        store.intent(Step())
        store.state.first { it.n == 1 }
        owner.instanceKeeper.destroy()
        store.intent(Step())
        // Gives a store still running after destroy time to reduce the second intent and make n 2.
        delay(100)
        assertEquals(1, store.state.value.n)
    }

    @Test
    fun onlyRunningIsRunning() {
        val statuses = listOf(VcPosHostProcessStatus.Running, VcPosHostProcessStatus.NotRunning, VcPosHostProcessStatus.Unknown)
        assertEquals(listOf(true, false, false), statuses.map { it.isRunningTreatingUnknownAsNotRunning() })
    }
}
