/*
 * Shows one page of statistics: a header row with the user's image, the page title and the
 * username, followed by that page's statistic items. The page index comes from the "TYPE" argument
 * that create sets. Once the view exists, the fragment logs the page view. It then observes the
 * view model's statistics list and fills both adapters from the entry at that index.
 */
package se.raltelin.primetime.game.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import se.raltelin.primetime.databinding.FragmentModelListImageHeaderBinding
import se.raltelin.primetime.models.ItemHeaderModel
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService

class StatisticsListFragment(
  private val user: UserModel? = null,
  viewModel: StatisticsViewModel? = null
) : Fragment() {
  // A page that the system recreated has no view model from create: it takes the statistics modal's.
  private val statisticsViewModel by lazy { viewModel ?: (parentFragment as? StatisticsFragment)?.statisticsViewModel }
  private var _binding: FragmentModelListImageHeaderBinding? = null
  /**
   * Valid only after onCreateView has set _binding; reading it while _binding is null throws.
   */
  private val binding get() = _binding!!

  private val restService: RestService by inject()
  private val logService: LogService by inject()

  /**
   * Lazy, so context is read at first use in onViewCreated, when the fragment is attached.
   */
  private val statisticsAdapter by lazy { StatisticsAdapter(context, restService) }
  private val headerAdapter by lazy { HeaderAdapter(restService) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentModelListImageHeaderBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.progressBar.visibility = View.VISIBLE
    // Header adapter comes first, so its single row sits above the statistic items.
    binding.recycler.adapter = ConcatAdapter(headerAdapter, statisticsAdapter)
    binding.recycler.layoutManager = LinearLayoutManager(context)

    // This throws only when no arguments bundle was set; a bundle without the key gives 0.
    val type = arguments?.getInt("TYPE") ?: throw IllegalStateException("Missing Argument TYPE")

    logService.trackPageViewEvent(context, "statistics_card", type)
    logService.trackUniqueEvent(context, "view_statistics_${type}_card")

    statisticsViewModel?.statisticsList?.observe(viewLifecycleOwner) {
      binding.progressBar.visibility = View.INVISIBLE

      // Guards the index: type 2 needs at least 3 entries. A shorter or null list leaves both
      // adapters unchanged, though the progress bar is still hidden.
      if (it != null && it.size > type) {
        statisticsAdapter.submitList(it[type].statistics)
        headerAdapter.submitList(listOf(ItemHeaderModel(user?.image, it[type].title, user?.username)))
      }
    }
  }

  companion object {
    fun create(
      type: Int,
      user: UserModel?,
      viewModel: StatisticsViewModel
    ): StatisticsListFragment {
      // Only type goes into arguments; user and viewModel are passed through the constructor.
      return StatisticsListFragment(user, viewModel).apply {
        arguments = Bundle().apply {
          putInt("TYPE", type)
        }
      }
    }
  }
}
