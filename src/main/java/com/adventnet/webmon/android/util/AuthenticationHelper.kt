/*
 * Turns the OAuth SDK's callback-based token fetches into RxJava results. getAccessTokenOrError
 * checks sign-in state, asks the SDK for a token and emits it as an authorization header value, or
 * fails. getTokenForWmsAsync runs a separate WMS token fetch on the io scheduler and passes the
 * resulting token to a callback on the main thread.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import android.util.Log

import com.adventnet.webmon.android.AppDelegate
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AuthenticationHelper {
    val cts: Constants = Constants.INSTANCE

    fun getAccessTokenOrError(): Single<String> {
        // The sign-in check and the fetch run again for each subscriber, so each subscription sees
        // the sign-in state at that moment.
        val single = Single.defer {
            Single.create<String> { singleEmitter ->
                if (ZPreferenceUtil.INSTANCE.isSignedIn(AppDelegate.instance)) {
                    val iamOAuth2SDK: IAMOAuth2SDK = IAMOAuth2SDK.getInstance(AppDelegate.instance)
                    iamOAuth2SDK.getToken(object : IAMTokenCallback() {
                        override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                            // The emit is guarded so that a subscriber that has already been
                            // disposed gets no error; the failure is logged in either case.
                            if (!singleEmitter.isDisposed) {
                                // Uses the error code's trace when there is one, else a generic
                                // Throwable, so the Single always fails with a non-null error.
                                singleEmitter.onError(iamErrorCodes?.trace
                                        ?: Throwable("IAMOAuth fetch failed"))
                            }
                            Log.d("Log - ", "onTokenFetchFailed errorName: ${iamErrorCodes?.name
                            } desc: ${iamErrorCodes?.description}")
                        }

                        override fun onTokenFetchComplete(iamToken: IAMToken) {
                            // A completed fetch that carries no token is handled as a failure,
                            // with the token's status passed as the error code.
                            if (iamToken.token == null) {
                                onTokenFetchFailed(iamToken.status)
                            } else {
                                val accessToken = iamToken.token
                                if (!singleEmitter.isDisposed) {
                                    singleEmitter.onSuccess(getAuthorizationHeader(accessToken))
                                }
                            }
                        }

                        override fun onTokenFetchInitiated() {}
                    })
                } else {
                    if (!singleEmitter.isDisposed) {
                        singleEmitter.onError(Throwable("IAMOAuth fetch failed"))
                    }
                }
            }
        }
        return single
    }


    /**
     * Plain concatenation with no separator added, so any space between the scheme and the token
     * must already be part of the header constant.
     */
    private fun getAuthorizationHeader(authToken: String?): String {
        return cts.oAuthHeader + authToken
    }


    /**
     * Lets Java callers leave out the context and pass only the callback.
     */
    @JvmOverloads
    fun getTokenForWmsAsync(context: Context = AppDelegate.instance.applicationContext,
                            runnable: ((IAMToken?) -> Unit)?): Disposable {
        val tokenForWmsAsync = Single.create<IAMToken> { emitter ->
            IAMOAuth2SDK.getInstance(context).getTokenForWMS(object : IAMTokenCallback() {
                override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                    Log.e("Log - ", "getTokenForWms :: onTokenFetchFailed")
                    // A failure is emitted as a success, wrapped in an IAMToken built from the
                    // error code, so the callback is invoked for both outcomes.
                    emitter.onSuccess(IAMToken(iamErrorCodes))
                }

                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    emitter.onSuccess(iamToken!!)
                }

                override fun onTokenFetchInitiated() {}
            })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The error consumer is empty, so errors reach no caller; the returned Disposable lets the
        // caller cancel before the callback runs.
        return tokenForWmsAsync.subscribe({ runnable?.invoke(it) }, { })
    }
}
