package com.daltevex.common.properties

/**
 * Named values of a view. Callers cast a property to the type that its key stands for.
 */
interface MutableProperties<K> {
    fun createProperty(key: K, value: Any?)
    fun getProperty(key: K): MutableProperty<*>
}

/**
 * Properties keyed by the constants of one enum.
 */
class EnumProperties<K : Enum<K>>(keys: Array<K>) : MutableProperties<K> {
    private val properties = arrayOfNulls<MutableProperty<Any?>>(keys.size)

    override fun createProperty(key: K, value: Any?) {
        properties[key.ordinal] = MutableProperty(value)
    }

    override fun getProperty(key: K): MutableProperty<*> =
        properties[key.ordinal] ?: throw IllegalStateException("No property $key was created")
}

class MutableProperty<T>(var value: T)
