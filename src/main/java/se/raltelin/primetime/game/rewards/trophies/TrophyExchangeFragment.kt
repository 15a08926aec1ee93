/*
 * Shows the player's trophies on shelves of four in a RecyclerView and offers a button that trades
 * trophies for the first purchase product of a PurchaseOptionModel. onViewCreated asks
 * TrophyExchangeViewModel to load, then renders each non-null trophyModel through loadView, which
 * fills the texts, sets the button and builds the shelf list in loadTrophies. A click saves the
 * scroll state, disables the button and calls exchangeReward; a false logEvent re-enables it and
 * shows a toast. When a model marked exchanged is rendered, the shelves include the exchanged
 * trophies, the old scroll position is restored, the list scrolls to the last filled shelf and
 * only then are the trophies removed from the end and handed to the adapter to animate.
 */
package se.raltelin.primetime.game.rewards.trophies

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentExchangeTrophiesBinding
import se.raltelin.primetime.game.rewards.RewardsFragment
import se.raltelin.primetime.models.PurchaseOptionModel
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.onLifelineReceivedEvent
import se.raltelin.primetime.utils.setRippleEffect

class TrophyExchangeFragment: Fragment() {
    private var _binding: FragmentExchangeTrophiesBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable from onCreateView onward.
     */
    private val binding get() = _binding!!

    /**
     * Captured on each exchange click and restored when the shelves are rebuilt, because
     * loadTrophies installs a fresh layout manager that would otherwise start at the top.
     */
    private var recyclerViewState: Parcelable? = null

    /**
     * Shelf count is a ceiling division by this value, e.g. 10 trophies give shelves of 4, 4 and
     * 2.
     */
    private val numberOfTrophiesPerShelf : Int = 4

    private val exchangeRewardsViewModel: TrophyExchangeViewModel by viewModel()

    private val logService: LogService by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExchangeTrophiesBinding.inflate(inflater, container, false)

        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Show progress bar
        binding.progressBar.visibility = View.VISIBLE

        // Load exchange rewards
        exchangeRewardsViewModel.loadExchangeRewards()

        // Log that the user has seen the page
        logService.trackPageViewEvent(context, "exchange_trophies_card")
        logService.trackUniqueEvent(context, "view_exchange_trophies_card")

        // Receive trophy exchange items choices
        exchangeRewardsViewModel.trophyModel.observe(viewLifecycleOwner) {
            // A null model is skipped, so the progress bar stays visible until a real model
            // arrives.
            if (it != null) {
                // Hide progress bar
                binding.progressBar.visibility = View.GONE

                // Load view
                loadView(it)
            }
        }

        // Receive event if exchange was logged or not
        exchangeRewardsViewModel.logEvent.observe(viewLifecycleOwner) {
            // Any non-null result is logged, whether true or false.
            if (it != null) {
                logService.trackResponseEvent(context, "action_exchange_trophies", it)
            }

            // On true the button stays disabled here; only a later loadView can enable it again.
            if (it == false) {
                // Re-enable button
                binding.button.isEnabled = true

                // Send alert
                Toast.makeText(activity, getString(R.string.exchange_not_succeded_alert), Toast.LENGTH_LONG).show()
            }
        }

        val fragment = this

        // Navigate to previous fragment
        binding.buttonClose.setRippleEffect()
        // Reloads the parent only when it is a RewardsFragment, so the rewards screen reflects the
        // new trophy count after popping.
        binding.buttonClose.setOnClickListener {
            (fragment.parentFragment as? RewardsFragment)?.reload()
            fragment.parentFragmentManager.popBackStack()
        }

        // Dismiss the fragment when clicking outside
        binding.background.setOnClickListener {
            (fragment.parentFragment as? RewardsFragment)?.reload()
            fragment.parentFragmentManager.popBackStack()
        }
    }

    private fun loadView(purchaseOptionModel : PurchaseOptionModel) {
        // Set header info
        binding.preambleTextView.text = purchaseOptionModel.preambleText
        binding.titleTextView.text = purchaseOptionModel.headerText

        // Set exchange description
        binding.sectionInformation.title.text = purchaseOptionModel.purchaseHeaderText
        binding.sectionInformation.description.text = purchaseOptionModel.purchasepreambleText

        // If no data then hide section
        if ((purchaseOptionModel.purchaseHeaderText.isNullOrEmpty()) && (purchaseOptionModel.purchasepreambleText.isNullOrEmpty())) {
            binding.sectionInformation.root.visibility = View.GONE
        }

        // Default to 10 if the product has no exchange rate
        var exchangeRate : Int = 10

        // Set exchange button
        val purchaseProduct = purchaseOptionModel.purchaseProducts?.first()
        if (purchaseProduct != null) {
            if (purchaseProduct.exchangeRate != null && purchaseOptionModel.trophies != null) {
                // Enabled only when the trophies cover the rate, e.g. rate 10 with 9 trophies
                // disables it; if either value is null the button keeps its previous state.
                binding.button.isEnabled = (purchaseProduct.exchangeRate!! <= purchaseOptionModel.trophies!!)
            }

            // The label is the product title, a space, then its decoration icon.
            binding.button.text = StringBuilder().append(purchaseProduct.title).append(" ").append(purchaseProduct.decorationIcon).toString()

            if (purchaseProduct.exchangeRate != null) {
                // The same rate decides both how many extra trophies are drawn and how many are
                // then removed.
                exchangeRate = purchaseProduct.exchangeRate!!
            }
        }

        // Set trophy shelves
        if (purchaseOptionModel.trophies != null) {
            // With no trophy count the recycler is left as it was.
            loadTrophies(purchaseOptionModel, purchaseOptionModel.trophies!!, exchangeRate)
        }

        binding.button.setRippleEffect()

        // Set exchange button action
        binding.button.setOnClickListener {
            // Save scroll position
            recyclerViewState = binding.recycler.layoutManager?.onSaveInstanceState()

            // The id is read again from the model at click time; with no id the click does nothing
            // and the button stays enabled.
            val productId = purchaseOptionModel.purchaseProducts?.first()?.id
            if (productId != null) {
                binding.button.isEnabled = false

                // Tell exchange service we want to exchange
                exchangeRewardsViewModel.exchangeReward(productId)
            }
        }
    }


    private fun loadTrophies(purchaseOptionModel : PurchaseOptionModel, numberOfTrophies : Int, numberOfTrophiesToExchange : Int) {
        var trophies = numberOfTrophies

        // Include the exchanged trophies so their removal can be animated
        if (purchaseOptionModel.exchanged) {
            // Example: 7 remaining plus a rate of 10 gives 17 trophies to draw before the
            // animation takes 10 away.
            trophies += numberOfTrophiesToExchange
        }

        // Ceiling division: 17 trophies give 4 full shelves plus 1 for the remainder, so 5.
        var numberOfShelves : Int = trophies / numberOfTrophiesPerShelf
        if ((trophies % numberOfTrophiesPerShelf) != 0) {
            numberOfShelves += 1
        }

        // Computed the same way from the trophy count the view model holds, so the list never has
        // fewer shelves than before the exchange.
        var numberOfShelvesBeforeExchange : Int = exchangeRewardsViewModel.initialTrophies / numberOfTrophiesPerShelf
        if ((exchangeRewardsViewModel.initialTrophies % numberOfTrophiesPerShelf) != 0) {
            numberOfShelvesBeforeExchange += 1
        }

        // Create a shelf for each starting trophy or initial trophy, whatever is biggest
        val trophyShelves = mutableListOf<Int>()
        for (shelf in 0 until numberOfShelves) {
            if (shelf < numberOfShelves-1) {
                trophyShelves.add(numberOfTrophiesPerShelf)
            }
            else {
                // The last shelf holds the remainder, or a full 4 when the count divides evenly;
                // 17 yields 4, 4, 4, 4, 1.
                if ((trophies % numberOfTrophiesPerShelf) != 0) {
                    trophies = (trophies % numberOfTrophiesPerShelf)
                }
                else {
                    trophies = numberOfTrophiesPerShelf
                }
                trophyShelves.add(trophies)
            }
        }

        while(trophyShelves.size < numberOfShelvesBeforeExchange) {
            trophyShelves.add(0)
        }

        // Create guarantee we always have at least 3 shelves
        while(trophyShelves.size < 3) {
            trophyShelves.add(0)
        }

        // Set trophy shelves
        val trophyAdapter: TrophyExchangeAdapter = TrophyExchangeAdapter(trophyShelves)
        binding.recycler.adapter = trophyAdapter

        // A new layout manager on every load, which is why the saved state must be restored right
        // after.
        binding.recycler.layoutManager = SmoothLinearLayoutManager(context)

        // Restore scroll position saved before the exchange
        if (recyclerViewState != null) {
            binding.recycler.layoutManager?.onRestoreInstanceState(recyclerViewState)
        }


        // Run exchange animation if trophies were exchanged
        if (purchaseOptionModel.exchanged) {
            exchangedTrophies(trophyShelves, trophyAdapter, numberOfTrophiesToExchange)
        }
    }



    private fun exchangedTrophies(listOfTrophies : MutableList<Int>, adapter: TrophyExchangeAdapter, numberOfTrophiesToExchange : Int) {
        val fragment = this
        // Posted so the recycler has laid out the new adapter before visible positions are read.
        binding.recycler.post{
            // Find the last shelf before the first empty one
            var firstShelfPosition = listOfTrophies.indexOfFirst { it == 0 }

            if (firstShelfPosition == -1) {

                firstShelfPosition = listOfTrophies.size
            }
            firstShelfPosition -= 1

            // Scroll if we are not already at that shelf
            if (firstShelfPosition != (binding.recycler.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()) {

                // The listener waits for the scroll to go idle, detaches itself so it fires once,
                // and only then starts the removal.
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Remove the scroll listener once the scrolling is done
                            recyclerView.removeOnScrollListener(this)

                            fragment.onLifelineReceivedEvent()

                            animateTrophiesExchanged(listOfTrophies, adapter, numberOfTrophiesToExchange)
                        }
                    }
                }

                binding.recycler.removeOnScrollListener(scrollListener)
                binding.recycler.addOnScrollListener(scrollListener)

                // The smooth scroll is what eventually drives the listener to the idle state.
                binding.recycler.smoothScrollToPosition(firstShelfPosition)
            }
            else {
                // Same ending as the scroll branch, without waiting.
                fragment.onLifelineReceivedEvent()

                animateTrophiesExchanged(listOfTrophies, adapter, numberOfTrophiesToExchange)
            }
        }
    }

    /**
     * Takes trophies from the bottom shelf upward: a shelf holding no more than what is left is
     * emptied, otherwise it loses just the remaining count. Example: 4, 4, 4, 4, 1 minus 10
     * becomes 4, 3, 0, 0, 0.
     */
    fun animateTrophiesExchanged(listOfTrophies : MutableList<Int>, adapter: TrophyExchangeAdapter,  numberOfTrophiesToExchange : Int) {
        // Remove trophies from shelves
        var backendNumberOfTrophiesToExchange = numberOfTrophiesToExchange
        // The outer loop repeats a full bottom-up pass while any count is still left.
        while((backendNumberOfTrophiesToExchange) > 0) {
            for(row in (listOfTrophies.size - 1) downTo 0) {
                // Count number of trophies moved
                if (listOfTrophies[row] <= backendNumberOfTrophiesToExchange) {
                    backendNumberOfTrophiesToExchange -= listOfTrophies[row]
                    listOfTrophies[row] = 0
                }
                else {
                    while (backendNumberOfTrophiesToExchange > 0) {
                        listOfTrophies[row] = listOfTrophies[row] - 1
                        backendNumberOfTrophiesToExchange -= 1
                    }
                }
                if (backendNumberOfTrophiesToExchange <= 0) {
                    break
                }
            }
        }

        // Animate removal of trophies
        adapter.removeTrophies(listOfTrophies)
    }
}
