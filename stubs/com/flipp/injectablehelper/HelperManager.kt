// Stands in for com.flipp.injectablehelper.HelperManager of the Flipp SDK (not on Maven Central): the
// registry of the SDK's helper services, one shared instance per helper class, made on first use.
package com.flipp.injectablehelper

object HelperManager {
    private val services = HashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> getService(cls: Class<T>): T = synchronized(services) {
        cls.cast(services.getOrPut(cls) { cls.getDeclaredConstructor().newInstance() })!!
    }
}
