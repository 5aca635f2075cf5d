@file:JvmName("FragmentBindings")

package app.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.miravel.codibook.delegates.FragmentViewBindingDelegate

/** `val binding by viewBinding(XBinding::bind)`; Java: `FragmentBindings.viewBinding(this, factory)`. */
fun <T : ViewBinding> Fragment.viewBinding(factory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, factory)
