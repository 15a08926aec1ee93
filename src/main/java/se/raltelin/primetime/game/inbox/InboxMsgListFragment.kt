/*
 * Shows the inbox as a titled list of messages in a modal. When the view is created it logs page
 * and unique view events, attaches InboxMsgAdapter with a linear layout and dividers, and asks
 * InboxViewModel to load messages for the injected UserService. Each list the view model's
 * LiveData emits is pushed to the adapter with submitList. Before that, the first message's date
 * is saved through Preferences. The observer is tied to viewLifecycleOwner, so it stops when the
 * view is destroyed.
 */
package se.raltelin.primetime.game.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentModalListBinding
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences

class InboxMsgListFragment: Fragment() {

    private var _binding: FragmentModalListBinding? = null
    private val binding get() = _binding!!

    /**
     * The view model is resolved by Koin and scoped to this fragment; the services and Preferences
     * are injected lazily on first use.
     */
    private val inboxMsgViewModel by viewModel<InboxViewModel>()
    private val logService by inject<LogService>()
    private val userService by inject<UserService>()
    /**
     * Created lazily once per fragment instance, so the same adapter is reused if the view is
     * recreated.
     */
    private val inboxMsgAdapter: InboxMsgAdapter by lazy { InboxMsgAdapter() }
    private val preferences by inject<Preferences>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both events are logged on every view creation, before inflation, using the possibly null
        // context.
        logService.trackPageViewEvent(context, "inbox_card")
        logService.trackUniqueEvent(context, "view_inbox_card")
        _binding = FragmentModalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.adapter = inboxMsgAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context)

        binding.recycler.addItemDecoration(SimpleDividerItemDecoration(binding.recycler.context))

        // Loading starts before the observer is registered; LiveData still delivers the latest
        // value once the observer becomes active.
        inboxMsgViewModel.loadInboxMessages(userService)

        binding.textViewTitle.text = getString(R.string.lobby_card_inbox_header)

        inboxMsgViewModel.inboxMessages.observe(viewLifecycleOwner, Observer {
            // The first message's date is stored as inboxDate before the list is shown; an empty
            // inbox keeps the stored date.
            it.firstOrNull()?.let { msg -> preferences.setInboxDate(msg.date) }
            inboxMsgAdapter.submitList(it) })
    }

    companion object {
        fun create(): InboxMsgListFragment = InboxMsgListFragment()
    }
}
