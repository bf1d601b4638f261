/*
 * Builds the fragment's binding in onCreateView and returns its root as the view; binding is
 * lateinit, so reading it before onCreateView throws. A nonzero titleRes is set on the host
 * activity at the same time.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment<B : u1.a_2> : Fragment() {
    abstract val TAG: String

    /** Shown as the screen's title when not 0. */
    abstract val titleRes: Int

    lateinit var binding: B

    val parentActivity get() = activity

    abstract fun createBinding(): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding()
        if (titleRes != 0) requireActivity().setTitle(titleRes)
        return binding.root
    }
}
