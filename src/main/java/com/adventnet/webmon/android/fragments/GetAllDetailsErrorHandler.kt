/*
 * Handler object that prints the stack trace of each throwable it receives.
 */
package com.adventnet.webmon.android.fragments

object GetAllDetailsErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        throwable!!.printStackTrace()
    }
}
