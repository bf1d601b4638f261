/*
 * Shows an introductory screen whose exit depends on an agreement toggle held in the agree label's
 * selected state. Tapping app info reveals the privacy and terms layouts. Close finishes the
 * hosting activity unconditionally, and continue finishes it only once the label is selected.
 */
package app.fragments

import android.os.Bundle
import android.view.View
import base.BaseFragment
import bindings.IntroBinding
import extensions.visible

internal class IntroFragment : BaseFragment<IntroBinding>() {
    override val TAG = "IntroFragment"

    override val titleRes: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appInfo.setOnClickListener {
            binding.privacyLayout.visible()
            binding.termsLayout.visible()
        }

        binding.close.setOnClickListener {
            requireActivity().finish()
        }

        binding.continueToApp.setOnClickListener {
            // The label's selected flag decides here, not the button's activated flag; a tap while
            // unselected only re-asserts the inactive look and stays on screen.
            if (binding.agreeLabel.isSelected) {
                binding.continueToApp.isActivated = true
                requireActivity().finish()
            } else {
                binding.continueToApp.isActivated = false
            }
        }

        binding.agreeLabel.setOnClickListener {
            // The label acts as the agreement toggle; the continue button mirrors its state
            binding.agreeLabel.isSelected = !binding.agreeLabel.isSelected
            binding.continueToApp.isActivated = binding.agreeLabel.isSelected
        }
    }

    override fun createBinding() = IntroBinding.inflate(requireActivity().layoutInflater, null, false)

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
