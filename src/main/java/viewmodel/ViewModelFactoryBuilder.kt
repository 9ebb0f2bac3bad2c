/*
 * Collects one creation lambda per ViewModel class and passes them all to ViewModelFactory when
 * build is called.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * 工厂辅助
 */
class ViewModelFactoryBuilder {

    private val initializers: MutableList<InitializerSpec<ViewModel>> = mutableListOf()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        // The lambda is cast to return ViewModel so specs of every type fit one list; the Java
        // class is kept with it.
        @Suppress("UNCHECKED_CAST")
        initializers.add(
            InitializerSpec(
                clazz.java,
                initializer as CreationExtras.() -> ViewModel
            )
        )
    }

    fun build(): ViewModelProvider.Factory = ViewModelFactory(*initializers.toTypedArray())

}
