/*
 * Callback pair: subclasses receive either a result of type T or an error of type S.
 */
package de.belsara.cargo.externorderlib.data

abstract class Promise<T, S> {
    abstract fun onSuccess(result: T)
    abstract fun onError(error: S)
}
