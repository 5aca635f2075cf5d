/*
 * Caches a fragment's view binding and clears it with each view. On the fragment's onCreate it
 * observes viewLifecycleOwnerLiveData. Each new view lifecycle gets an observer that nulls binding
 * on destroy, so getValue rebinds from the next view.
 */
package com.miravel.codibook.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment's view binding: bound on first use after onCreateView, dropped with the view. */
class FragmentViewBindingDelegate<T : ViewBinding>(
    fragment: Fragment,
    private val factory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observed with the fragment as owner, so a recreated view gets a fresh clearing
                // observer; a null owner is skipped.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    /**
     * requireView() throws IllegalStateException when there is no view, for example before
     * onCreateView or after onDestroyView.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: factory(thisRef.requireView()).also { binding = it }
}
