package com.adventnet.webmon.android.fcm

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Singleton logger for notification debugging.
 * Stores logs in memory and can be exported as text.
 * Each test run starts fresh - logs are cleared at the start of testing.
 */
object NotificationDebugLogger {
    
    data class LogEntry(
        val timestamp: String,
        val level: Level,
        val tag: String,
        val message: String
    )
    
    enum class Level {
        INFO, SUCCESS, WARNING, ERROR
    }
    
    enum class TestState {
        IDLE, TESTING, COMPLETED, FAILED
    }
    
    /**
     * _logs is the lock for both the list and _logsFlow. The flow is only ever given a fresh copy,
     * so collectors never see the list change under them.
     */
    private val _logs = mutableListOf<LogEntry>()
    private val _logsFlow = MutableStateFlow<List<LogEntry>>(emptyList())
    val logsFlow: StateFlow<List<LogEntry>> = _logsFlow
    
    private val _testState = MutableStateFlow(TestState.IDLE)
    val testState: StateFlow<TestState> = _testState
    
    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
    
    /**
     * While false, log() drops every entry. completeTest and failTest also return early, so a
     * second finish call after a test has ended does nothing.
     */
    private var isEnabled = false
    
    /**
     * Start a new test - clears previous logs
     */
    fun startTest() {
        synchronized(_logs) {
            _logs.clear()
            _logsFlow.value = emptyList()
        }
        // Enabled only after the clear, so the start message is the first entry of the new run.
        isEnabled = true
        _testState.value = TestState.TESTING
        log(Level.INFO, "Test", "Notification debug test started")
    }
    
    /**
     * Mark the test as completed
     */
    fun completeTest() {
        if (!isEnabled) return
        log(Level.SUCCESS, "Test", "Notification debug test COMPLETED - flow is working")
        _testState.value = TestState.COMPLETED
        // Disabling must come after the log call, or the completion message would be dropped.
        isEnabled = false
    }
    
    /**
     * Mark the test as failed
     */
    fun failTest(reason: String) {
        if (!isEnabled) return
        log(Level.ERROR, "Test", "Notification debug test FAILED - $reason")
        _testState.value = TestState.FAILED
        isEnabled = false
    }
    
    /**
     * Log a debug message
     */
    fun log(level: Level, tag: String, message: String) {
        if (!isEnabled) return
        
        val entry = LogEntry(
            timestamp = synchronized(_logs) { dateFormat.format(Date()) },
            level = level,
            tag = tag,
            message = message
        )
        
        synchronized(_logs) {
            _logs.add(entry)
            // Keep only the last 500 logs
            if (_logs.size > 500) {
                _logs.removeAt(0)
            }
            _logsFlow.value = _logs.toList()
        }
    }
    
    fun i(tag: String, message: String) = log(Level.INFO, tag, message)
    fun s(tag: String, message: String) = log(Level.SUCCESS, tag, message)
    fun w(tag: String, message: String) = log(Level.WARNING, tag, message)
    fun e(tag: String, message: String) = log(Level.ERROR, tag, message)
    
    /**
     * Clear all logs
     */
    fun clear() {
        synchronized(_logs) {
            _logs.clear()
            _logsFlow.value = emptyList()
        }
        // isEnabled is not touched, so a running test keeps logging into the emptied list.
        _testState.value = TestState.IDLE
    }
    
    /**
     * Get all logs as a string
     */
    fun getLogsAsText(): String {
        synchronized(_logs) {
            return _logs.joinToString("\n") { entry ->
                "${entry.timestamp} [${entry.level}] [${entry.tag}] ${entry.message}"
            }
        }
    }
}
