// Stand-in for the lifecycle library's default observer and owner; hands on to androidx.lifecycle.
package androidx.lifecycle

interface k_2 : LifecycleOwner

interface c_2 : LifecycleObserver {
    fun h(owner: k_2)
    fun c(owner: k_2)
    fun a(owner: k_2)
    fun e(owner: k_2)
    fun b(owner: k_2)
    fun g(owner: k_2)
}
