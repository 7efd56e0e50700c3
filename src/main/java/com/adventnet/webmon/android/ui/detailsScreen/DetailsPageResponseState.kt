/*
 * Models a details page's load states, where only SUCCESS carries a list and only FAILURE carries
 * a message.
 */
package com.adventnet.webmon.android.ui.detailsScreen

sealed class DetailsPageResponseState(
    list: List<*>? = null,
    val message: String? = null
) {

    /**
     * The private setter lets callers read the list but not replace it.
     */
    var list: List<*>? = list
        private set

    class START : DetailsPageResponseState()
    class LOADING : DetailsPageResponseState()
    class SUCCESS(list: List<*>) : DetailsPageResponseState(list = list)
    class FAILURE(message: String) : DetailsPageResponseState(message = message)

}
