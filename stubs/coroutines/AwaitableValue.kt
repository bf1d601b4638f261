// Stand-in for a completable value; hands on to kotlinx.coroutines' CompletableDeferred.
package coroutines

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

class AwaitableValue<T>(parent: Job?) {
    private val deferred = CompletableDeferred<T>(parent)

    fun complete(value: T) = deferred.complete(value)

    suspend fun await(): T = deferred.await()
}
