package com.dralevex.convertly

/**
 * A key function that ignores its item and always returns null.
 */
internal object SpinnerItemKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
