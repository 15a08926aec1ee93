/*
 * Builds the screen for choosing a friend to challenge, with the friend list driven by events from
 * ChallengeViewModel. Search text is debounced and bound to the view model in onStart and unbound
 * in onStop, so the binding lives only while the screen is visible. Adapter callbacks route
 * challenge taps through a confirmation dialog, and phonebook taps through the READ_CONTACTS
 * permission flow before the contacts screen opens. The extension functions at the end open and
 * close this screen under the back-stack name "ChallengeFragment", the same name closeScreen pops.
 */
package se.raltelin.primetime.game.challenge

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.widget.textChangeEvents
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.DialogError
import se.raltelin.primetime.databinding.FragmentFriendsBinding
import se.raltelin.primetime.game.challenge.contacts.ContactsResultFragment
import se.raltelin.primetime.game.challenge.search.ChallengeSearchFragment
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.buttonInviteClicked
import se.raltelin.primetime.utils.setRippleEffect
import timber.log.Timber

class ChallengeFragment : BaseFragment() {

    /**
     * Holds the view binding set in onCreateView; binding throws if read before that.
     */
    private var _binding: FragmentFriendsBinding? = null

    private val binding get() = _binding!!

    val friendsViewModel: ChallengeViewModel by viewModel()

    private val logService: LogService by inject()

    /**
     * Created with the fragment, before any view exists; the three function references are the
     * adapter's callbacks for challenge, phonebook and invite taps.
     */
    private val friendsAdapter = ChallengeFriendsAdapter(
        getKoin().rootScope.get(),
        ::onChallengeClicked,
        ::onPhonebookClicked,
        ::onInviteFriendsClicked
    )

    /**
     * Stays null when the fragment was built without a "GAME_ID" argument, which
     * openChallengesFragment does when its gameId is null; the containsKey check keeps a missing
     * key from turning into getInt's default of 0.
     */
    private val gameId: Int? by lazy {
        var i: Int? = null
        if (arguments?.containsKey("GAME_ID") == true) {
            i = arguments?.getInt("GAME_ID")
        }
        i
    }

    /**
     * Request code that onRequestPermissionsResult matches to know the result belongs to the
     * contacts request.
     */
    private val PERMISSION_REQUEST_CONTACT = 123

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logService.trackPageViewEvent(context, "challenge_screen")
        logService.trackUniqueEvent(context, "view_challenge_screen")
        _binding = FragmentFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerFriends.adapter = friendsAdapter
        binding.recyclerFriends.layoutManager = LinearLayoutManager(view.context)

        binding.textViewSearch.setOnClickListener {
            openSearch()
        }
    }

    /**
     * Adds the search screen on top of this one instead of replacing it, and the back-stack entry
     * lets Back return here.
     */
    private fun openSearch() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.add(R.id.container, ChallengeSearchFragment(), "SEARCH")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onStart() {
        super.onStart()
        // Set before bind so the view model has the game id before the search stream starts.
        friendsViewModel.gameId = gameId
        // Debounce waits until typing pauses: typing "abc" within 500 ms emits a single "abc" 500
        // ms after the last key, not three queries.
        val search = binding.textViewSearch.textChangeEvents()
            .debounce(500, TimeUnit.MILLISECONDS)
            .map {
                it.text
            }

        // Paired with unbind in onStop, so each start binds a fresh search stream.
        friendsViewModel.bind(search)
        compositeDisposable.add(
            friendsViewModel.events.subscribe { event ->
                Timber.v(event.toString())
                when (event) {
                    ChallengeEvent.Error -> {
                        showError()
                    }
                    ChallengeEvent.CloseScreen -> {
                        closeScreen()
                    }
                    is ChallengeEvent.LoadFriends -> {
                        showNoFriends(false)
                        // Hiding the empty layout first makes sure the list is visible again after
                        // an earlier NoFriends event.
                        friendsAdapter.submitList(event.friends)
                    }
                    is ChallengeEvent.LoadContacts -> {
                        // Not handled on this screen
                    }
                    is ChallengeEvent.NoFriends -> {
                        showNoFriends(true)
                    }
                    else -> {}
                }
            }
        )
    }

    /**
     * Toggles between the friend list and the empty layout; INVISIBLE keeps both in the layout
     * while only one shows.
     */
    private fun showNoFriends(show: Boolean) {
        if (!show) {
            binding.layoutNoFriends.root.visibility = View.INVISIBLE
            binding.recyclerFriends.visibility = View.VISIBLE
        } else {
            binding.layoutNoFriends.root.visibility = View.VISIBLE
            binding.recyclerFriends.visibility = View.INVISIBLE
            val buttonPhonebook = binding.layoutNoFriends.layoutPhonebook.root
            if ("blick".contains("blick")) {
                buttonPhonebook.visibility = View.GONE
            }
            // Both empty-state buttons reuse one layout, so each is found by the same
            // textViewButton id inside its own included root.
            val textViewButton = buttonPhonebook.findViewById<TextView>(R.id.textViewButton)
            textViewButton.setRippleEffect()
            textViewButton.setOnClickListener {
                onPhonebookClicked()
            }
            textViewButton.text = getString(R.string.challenge_contacts_list_header) + " \uD83D\uDCD2"
            val buttonInvite = binding.layoutNoFriends.layoutInvite.root
            val textViewInvite = buttonInvite.findViewById<TextView>(R.id.textViewButton)
            textViewInvite.setRippleEffect()
            textViewInvite.setOnClickListener {
                onInviteFriendsClicked()
            }
            textViewInvite.text = getString(R.string.challenge_view_list_invite) + " \uD83D\uDC4B"
        }
    }

    /**
     * Pops back to and including the entry named "ChallengeFragment", which removes this screen
     * and anything added above it, such as search or contacts.
     */
    private fun closeScreen() {
        parentFragmentManager.popBackStack("ChallengeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Removes an error dialog still present under the same tag before showing a new one, so errors
     * do not stack; the back-stack entry lets Back dismiss it.
     */
    private fun showError() {
        val transaction = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("error")
        prev?.apply {
            transaction.remove(this)
        }
        transaction.addToBackStack(null)
        val options = DialogError()
        options.show(transaction, "error")
    }

    override fun onStop() {
        super.onStop()
        friendsViewModel.unbind()
    }

    /**
     * A nextAnim of 0 means no animation was set, so returning null keeps the default behaviour.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (nextAnim == 0) {
            return null
        }
        val animation = AnimationUtils.loadAnimation(context, nextAnim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            // Saves the view's elevation at animation start so onAnimationEnd can restore it.
            private var oldTranslationZ = 0f

            override fun onAnimationRepeat(animation: Animation) {
                // Nothing
            }

            override fun onAnimationEnd(animation: Animation) {
                if (enter) {
                    view?.let {
                        ViewCompat.setTranslationZ(it, oldTranslationZ)
                    }
                }
            }

            // While entering, the view is lifted to a translationZ of 100 so it draws above the
            // screen it slides over; the original value comes back at the end.
            override fun onAnimationStart(animation: Animation) {
                if (enter) {
                    view?.let {
                        oldTranslationZ = ViewCompat.getTranslationZ(it)
                        ViewCompat.setTranslationZ(it, 100f)
                    }
                }
            }
        })

        return animation
    }

    /**
     * Only Challenge actions need the user to confirm first; every other action goes straight to
     * the view model.
     */
    fun onChallengeClicked(action: ChallengeButtonAction) {
        context?.let { FeedbackService.buttonClicked(it) }
        when (action) {
            is ChallengeButtonAction.Challenge -> {
                showConfirmationDialog(action)
            }
            else -> {
                friendsViewModel.onChallengeClicked(action)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must answer; the view model gets the challenge
     * only when onClick receives true.
     */
    private fun showConfirmationDialog(action: ChallengeButtonAction.Challenge) {
        val transaction = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog")
        prev?.apply {
            transaction.remove(this)
        }
        transaction.addToBackStack(null)
        val options = DialogChallengeConfirmation()
        options.isCancelable = false
        options.name = action.name
        options.onClick = {
            if (it) {
                friendsViewModel.onChallengeClicked(action)
                closeContactsIfVisible()
            }
        }
        options.show(transaction, "dialog")
    }

    /**
     * Called after a confirmed challenge so the contacts list, if it was open, does not stay above
     * this screen.
     */
    private fun closeContactsIfVisible() {
        val fragment = parentFragmentManager.findFragmentByTag("CONTACTS")
        fragment?.let {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
        }
    }

    fun onPhonebookClicked() {

        // Three paths: already granted opens contacts at once; otherwise a rationale dialog is
        // shown first when the system asks for one, or the permission is requested directly.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.i(
                "Requesting Read Contacts Permission"
            )

            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_CONTACTS
                )
            ) {
                // Explain to the user why we need to read the contacts
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(true)
                builder.setTitle(R.string.read_contacts_title)
                builder.setMessage(R.string.read_contacts_description)
                // The request is sent only if the user taps OK; cancelling the dialog sends no
                // request.
                builder.setPositiveButton(android.R.string.ok) { _, _ ->
                    requestPermissions(
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        PERMISSION_REQUEST_CONTACT
                    )
                }
                val dialog = builder.create()
                dialog.show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    PERMISSION_REQUEST_CONTACT
                )
            }
        } else {
            openContactsResultFragment()
        }
    }

    private fun openContactsResultFragment() {
        val transaction = parentFragmentManager.beginTransaction()
        // The same slide pair is used for the enter and pop animations, so the contacts screen
        // slides in and out from the right.
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_right,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        transaction.add(R.id.container, ContactsResultFragment(), "CONTACTS")
        transaction.addToBackStack(null)
        transaction.commit()
        Timber.i("Requesting Phonebook")
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Timber.i("Permissions result: $requestCode, $permissions, $grantResults")
        when (requestCode) {
            PERMISSION_REQUEST_CONTACT -> {
                // Empty grantResults, as when the request is interrupted, and a denial both leave
                // the screen as it is.
                grantResults.firstOrNull()?.let {
                    if (it == PackageManager.PERMISSION_GRANTED) {
                        openContactsResultFragment()
                    }
                }
            }
        }
    }

    /**
     * Lets outside callers refresh the current challenges through the view model.
     */
    fun reload() {
        friendsViewModel.loadCurrentChallenges()
    }

    fun onInviteFriendsClicked() {
        buttonInviteClicked(getKoin().rootScope.get<DeviceService>())
    }
}

/**
 * Replaces whatever sits in this fragment's container; the tag and back-stack name match the name
 * closeScreen and closeChallengesFragment pop.
 */
fun Fragment.openChallengesFragment(gameId: Int? = null) {
    childFragmentManager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.slide_in_up,
            R.anim.slide_out_down,
            R.anim.slide_in_up,
            R.anim.slide_out_down
        )
        replace(
            R.id.container,
            ChallengeFragment().apply {
                // A null gameId leaves the bundle empty, which the gameId property reads as null.
                arguments = Bundle().apply {
                    gameId?.let { putInt("GAME_ID", it) }
                }
            },
            "ChallengeFragment"
        )
        addToBackStack("ChallengeFragment")
        commit()
    }
}

/**
 * Unlike closeScreen, this pops at once rather than scheduling the pop.
 */
fun Fragment.closeChallengesFragment() {
    childFragmentManager.popBackStackImmediate(
        "ChallengeFragment",
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
}
