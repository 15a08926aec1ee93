/*
 * Shows an invite-a-friend card. Its button passes a DeviceService from Koin's root scope to the
 * shared invite helper. The close button and a tap on the background both pop the parent back
 * stack, which dismisses the card.
 */
package se.raltelin.primetime.game.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentInviteFriendBinding
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.utils.buttonInviteClicked
import se.raltelin.primetime.utils.setRippleEffect

class InviteFriendFragment : Fragment() {

    private var _binding: FragmentInviteFriendBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInviteFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val textViewButton = binding.textViewButton
        // A wave emoji is appended to the localized button label.
        textViewButton.text = getString(R.string.lobby_card_invite_friend_button) + " 👋"
        textViewButton.setRippleEffect()
        textViewButton.setOnClickListener {
            // DeviceService is looked up on each tap rather than when the view is created.
            val deviceService = getKoin().rootScope.get<DeviceService>()
            buttonInviteClicked(deviceService)
        }

        val buttonClose = binding.buttonClose
        buttonClose.setRippleEffect()
        buttonClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // A tap on the backdrop closes the card the same way the close button does.
        binding.background.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

}
