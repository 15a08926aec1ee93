/*
 * Shows the player search screen of the challenge flow. It inflates a view binding, sets up the
 * result list and focuses the query field with the soft keyboard. In onStart a configuration flag
 * picks how queries reach the view model taken from the parent ChallengeFragment: either on the
 * keyboard search action or as debounced text changes. That view model's event stream then drives
 * the results list, the empty state, the error dialog and closing the screen. Challenge taps from
 * rows are forwarded up to the same parent fragment.
 */
package se.raltelin.primetime.game.challenge.search

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.widget.textChangeEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.DialogError
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentChallengeSearchBinding
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.ChallengeEvent
import se.raltelin.primetime.game.challenge.ChallengeFragment
import se.raltelin.primetime.game.challenge.ChallengeViewModel
import se.raltelin.primetime.game.challenge.PlayerItem
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.getStringP
import se.raltelin.primetime.utils.setRippleEffect
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ChallengeSearchFragment : BaseFragment() {

    /**
     * Set in onCreateView. The binding getter throws a NullPointerException if it is read before
     * that.
     */
    private var _binding: FragmentChallengeSearchBinding? = null
    private val binding: FragmentChallengeSearchBinding get() = _binding!!

    /**
     * Built when the fragment is constructed, using the RestService from the Koin root scope. It
     * is handed a reference to onChallengeClicked so that row buttons report back through this
     * fragment.
     */
    private val searchAdapter = ChallengeSearchAdapter(getKoin().rootScope.get<RestService>(), ::onChallengeClicked)

    /**
     * Resolved lazily on first use, so it looks up the tag only after the fragment is attached. It
     * is null if no fragment has that tag or the fragment is of another type.
     */
    private val challengeFragment: ChallengeFragment? by lazy { parentFragmentManager.findFragmentByTag("ChallengeFragment") as? ChallengeFragment }
    /**
     * This view model belongs to the parent fragment, so searches and events are shared with it
     * rather than owned here.
     */
    private val friendsViewModel: ChallengeViewModel? by lazy { challengeFragment?.friendsViewModel }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChallengeSearchBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerSearchResults.adapter = searchAdapter
        binding.recyclerSearchResults.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerSearchResults.addItemDecoration(
            SimpleDividerItemDecoration(binding.recyclerSearchResults.context).apply {
                setDivider(binding.recyclerSearchResults.context.getDrawable(R.drawable.separator)!!)
                setPaddingVertical(binding.recyclerSearchResults.context.dpToPx(16))
            }
        )
        binding.textViewCancel.setRippleEffect()
        binding.textViewCancel.setOnClickListener {
            endSearchMode()
        }

        // Show soft keyboard and focus on input field
        CoroutineScope(Dispatchers.Main).launch {
            binding.textViewSearch.requestFocus()
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.textViewSearch, 0)
        }
        animateCancelButtonAlpha()
    }

    private fun animateCancelButtonAlpha() {
        // Resets alpha to 0 first so the animator fades from fully transparent to opaque with its
        // default duration.
        binding.textViewCancel.alpha = 0f
        ObjectAnimator.ofFloat(binding.textViewCancel, "alpha", 1f).start()
    }

    override fun onStart() {
        super.onStart()

        val manualSearch: Boolean? = getKoin().rootScope.get<ConfigurationService>().configurationModel.challengeManualSearch
        // A missing (null) configuration value is treated the same as true, meaning manual search.
        if (manualSearch == null || manualSearch) {
            // Only IME_ACTION_SEARCH submits the query. Returning true consumes it, while false
            // leaves other editor actions to default handling.
            binding.textViewSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    friendsViewModel?.search(binding.textViewSearch.text.toString())
                    true
                } else {
                    false
                }
            }
        } else {
            // In automatic mode, text must stay unchanged for 500 ms before it is emitted. For
            // example, typing "ann" quickly yields a single query.
            friendsViewModel?.bind(
                binding.textViewSearch
                    .textChangeEvents()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .map { it.text }
            )
        }
        // Event types other than the four listed are ignored. The subscription is added to
        // compositeDisposable so it can be disposed with the others held there.
        compositeDisposable.add(friendsViewModel!!.events.subscribe {
            Timber.v(it.toString())
            when (it) {
                ChallengeEvent.ClearSearch -> clearSearch()
                ChallengeEvent.Error -> showError()
                ChallengeEvent.CloseScreen -> closeScreen()
                is ChallengeEvent.LoadSearchResults -> showSearchResults(it.searchResults)
                else -> {}
            }
        })
    }

    private fun showSearchResults(playersItem: List<PlayerItem>) {
        Timber.v("Show Search results: ${playersItem.take(5)}")
        // INVISIBLE rather than GONE keeps both views' space in the layout while they swap.
        if (playersItem.isEmpty()) {
            binding.apply {
                emptyView.visibility = View.VISIBLE
                textViewSearchEmpty.text =
                    this@ChallengeSearchFragment.getStringP(R.string.challenge_lobby_search_placeholder_no_results, "emoji" to "😮")
                recyclerSearchResults.visibility = View.INVISIBLE
            }
        } else {
            binding.apply {
                emptyView.visibility = View.INVISIBLE
                recyclerSearchResults.visibility = View.VISIBLE
            }
        }
        // Submitted in both branches, so an empty result also clears the rows of any earlier
        // search.
        searchAdapter.submitList(playersItem)
    }

    private fun closeScreen() {
        // The inclusive flag pops every entry above and including the one named
        // "ChallengeFragment", leaving the whole challenge flow.
        parentFragmentManager.popBackStack("ChallengeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun clearSearch() {
        binding.textViewSearch.text = null
    }

    private fun showError() {
        // Any earlier "error" dialog is removed in the same transaction that shows the new one, so
        // at most one is present.
        childFragmentManager.beginTransaction().let {
            childFragmentManager.findFragmentByTag("error")?.let { fragment ->
                it.remove(fragment)
            }
            it.addToBackStack(null)
            DialogError().show(it, "error")
        }
    }

    private fun endSearchMode() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view?.windowToken, 0)
        // Hides the keyboard first, then waits 100 ms before popping this screen.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * A no-op when no parent ChallengeFragment was found.
     */
    fun onChallengeClicked(action: ChallengeButtonAction) {
        challengeFragment?.onChallengeClicked(action)
    }
}
