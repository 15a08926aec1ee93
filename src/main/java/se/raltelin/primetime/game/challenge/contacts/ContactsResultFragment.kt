/*
 * Lists the device's phone contacts matched against players. It works inside the ChallengeFragment
 * that the parent fragment manager finds by tag. On start it subscribes to that fragment's view
 * model events, then reads every phone row from the contacts provider and passes the name/number
 * pairs to searchContacts. A LoadContacts event then either fills the list or shows the empty
 * message. Challenge taps are forwarded to ChallengeFragment. If no fragment has that tag, the
 * view model is null, so neither the subscription nor the search runs.
 */
package se.raltelin.primetime.game.challenge.contacts

import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import org.koin.android.ext.android.getKoin

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentContactsResultBinding
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.ChallengeEvent
import se.raltelin.primetime.game.challenge.ChallengeFragment
import se.raltelin.primetime.game.challenge.ChallengeViewModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.getStringP
import se.raltelin.primetime.utils.setRippleEffect

import timber.log.Timber

class ContactsResultFragment : BaseFragment() {
    /**
     * Resolved on first access, after the fragment is attached, and cached from then on, including
     * a null result.
     */
    private val challengeFragment: ChallengeFragment? by lazy {
        parentFragmentManager.findFragmentByTag("ChallengeFragment") as? ChallengeFragment
    }
    private val friendsViewModel: ChallengeViewModel? by lazy {
        challengeFragment?.friendsViewModel
    }
    /**
     * Created along with the fragment itself, with the RestService resolved from Koin's root scope
     * and a bound reference to onChallengeClicked.
     */
    private val adapter = ChallengeContactsAdapter(
        getKoin().rootScope.get<RestService>(),
        ::onChallengeClicked
    )

    private var _binding: FragmentContactsResultBinding? = null
    /**
     * Throws when read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactsResultBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(view.context)
        binding.imageView2.setRippleEffect()
        binding.imageView2.setOnClickListener { fragmentManager?.popBackStack() }

    }

    override fun onStart() {
        super.onStart()
        // Events other than LoadContacts are ignored. The disposable goes into compositeDisposable
        // when a subscription exists.
        friendsViewModel?.events?.subscribe { it ->
            when (it) {
                is ChallengeEvent.LoadContacts -> {
                    if (it.contacts.isEmpty()) {
                        showNoResults()
                    } else {
                        binding.layoutNoResult.visibility = View.GONE
                        adapter.submitList(it.contacts)
                    }
                }
                else -> {}
            }
        }?.let { compositeDisposable.add(it) }

        // The subscription is made first, so the LoadContacts event produced by the search is
        // already observed.
        getContact()
    }

    private fun showNoResults() {
        binding.layoutNoResult.visibility = View.VISIBLE
        // The string resource takes a named placeholder, "emoji", which is filled with the given
        // character.
        binding.textViewNoResult.text =
            getStringP(R.string.challenge_contacts_list_footer_no_results, "emoji" to "😮")
    }

    fun onChallengeClicked(action: ChallengeButtonAction) {
        challengeFragment?.onChallengeClicked(action)
    }

    private fun getContact() {
        Timber.i("Reading Contacts")
        activity?.apply {
            contentResolver?.apply {
                // A null projection, selection and sort order return every column of every phone
                // row. A contact with two numbers yields two pairs with the same name.
                val cursor: Cursor? = query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
                cursor?.apply {
                    val list = mutableListOf<Pair<String?, String?>>()

                    while (moveToNext()) {
                        val name = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val phone = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        list.add(name to phone)
                    }
                    // The cursor is closed before the search starts. If friendsViewModel is null,
                    // the collected list is dropped.
                    close()
                    friendsViewModel?.searchContacts(list)
                }
            }
        }
    }
}
