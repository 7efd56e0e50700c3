// Stand-in for org.koin.androidx.compose.koinViewModel (koin-androidx-compose is served, but its multiplatform Compose dependencies do not map onto the Maven class path): hands out view models through androidx viewModel(), built by KoinStandIn.
package org.koin.androidx.compose

import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

/** The view model of type [T] held by [viewModelStoreOwner] (the current back-stack entry by default). */
@Composable
inline fun <reified T : ViewModel> koinViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
): T = viewModel(
    viewModelStoreOwner = viewModelStoreOwner,
    key = key,
    factory = KoinStandIn.factory(LocalContext.current.applicationContext),
)

/**
 * Builds the view models [koinViewModel] hands out. A builder registered with [register] wins;
 * otherwise the class is built from its constructor with the most parameters that can all be
 * supplied: the Application or Context, a SavedStateHandle (holding the route's arguments), an
 * instance given to [provide], an object's INSTANCE, a static or companion getInstance(Context),
 * or a class built the same way.
 */
object KoinStandIn {
    private val builders = java.util.concurrent.ConcurrentHashMap<Class<*>, (CreationExtras) -> ViewModel>()
    private val instances = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    fun <T : ViewModel> register(type: Class<T>, builder: (CreationExtras) -> T) {
        builders[type] = builder
    }

    fun <T : Any> provide(type: Class<T>, instance: T) {
        instances[type] = instance
    }

    fun factory(context: Context): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
            builders[modelClass]?.let { builder ->
                @Suppress("UNCHECKED_CAST")
                return builder(extras) as VM
            }
            val app = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] ?: context
            return modelClass.cast(build(modelClass, app, extras, 0))
                ?: throw IllegalStateException("Cannot build ${modelClass.name}: register a builder with KoinStandIn.register")
        }
    }

    private fun build(type: Class<*>, context: Context, extras: CreationExtras, depth: Int): Any? {
        val constructors = type.constructors.sortedByDescending { it.parameterCount }
        for (constructor in constructors) {
            val args = arguments(constructor, context, extras, depth) ?: continue
            return constructor.newInstance(*args)
        }
        return null
    }

    private fun arguments(constructor: Constructor<*>, context: Context, extras: CreationExtras, depth: Int): Array<Any?>? {
        val args = arrayOfNulls<Any?>(constructor.parameterCount)
        constructor.parameterTypes.forEachIndexed { i, type ->
            args[i] = supply(type, context, extras, depth) ?: return null
        }
        return args
    }

    private fun supply(type: Class<*>, context: Context, extras: CreationExtras, depth: Int): Any? {
        instances[type]?.let { return it }
        if (type.isInstance(context)) return context
        if (Application::class.java.isAssignableFrom(type)) {
            val app = context.applicationContext
            return if (type.isInstance(app)) app else null
        }
        if (Context::class.java.isAssignableFrom(type)) return null
        if (type == SavedStateHandle::class.java) {
            return runCatching { extras.createSavedStateHandle() }.getOrElse { SavedStateHandle() }
        }
        if (type.isPrimitive || type.isInterface || type.name.startsWith("java.") || type.name.startsWith("kotlin.")) return null
        runCatching { type.getField("INSTANCE").takeIf { Modifier.isStatic(it.modifiers) }?.get(null) }.getOrNull()?.let { return it }
        runCatching { type.getMethod("getInstance", Context::class.java).takeIf { Modifier.isStatic(it.modifiers) }?.invoke(null, context) }
            .getOrNull()?.let { return it }
        runCatching {
            val companion = type.getField("Companion").get(null)
            companion.javaClass.getMethod("getInstance", Context::class.java).invoke(companion, context)
        }.getOrNull()?.let { return it }
        if (depth >= 3 || Modifier.isAbstract(type.modifiers)) return null
        return runCatching { build(type, context, extras, depth + 1) }.getOrNull()
    }
}
