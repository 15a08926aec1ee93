/*
 * Shows one statistics card: an index from the arguments picks an entry of the view model's
 * statistics list, and that entry's last event fills two side-by-side boxes with texts, main
 * values, a bucket image and a thumbs-up mark. create puts the index in the arguments bundle and
 * hands the user and view model to the constructor. onCreateView inflates the binding.
 * onViewCreated logs the view, then observes the list for the view's lifetime and rewrites the
 * fields on each emission.
 */
package se.raltelin.primetime.game.statistics

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentStatMainPageBinding
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService

/**
 * Both arguments default to null so the fragment keeps a no-argument constructor. A fragment
 * recreated that way has no user, and takes the statistics modal's view model.
 */
class StatisticsMainPageFragment(private val user: UserModel? = null,
                                 viewModel: StatisticsViewModel? = null) : Fragment() {
    // A page that the system recreated has no view model from create: it takes the statistics modal's.
    private val statisticsViewModel by lazy { viewModel ?: (parentFragment as? StatisticsFragment)?.statisticsViewModel }

    /**
     * Holds the inflated layout; it is set in onCreateView and read through binding below.
     */
    private var _binding: FragmentStatMainPageBinding? = null

    /**
     * Non-null view of _binding that throws if read before onCreateView, so use it only once the
     * view is inflated.
     */
    private val binding get() = _binding!!

    private val restService: RestService by inject()
    private val logService: LogService by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            containers: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Passes false for attach because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentStatMainPageBinding.inflate(inflater, containers, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstaceState: Bundle?) {
        // Bundle.getInt gives 0 when the key is absent, so the exception fires only when there is
        // no arguments bundle at all; a bundle without TYPE shows the first entry.
        val type = arguments?.getInt(TYPE) ?: throw IllegalStateException("Missing Argument $TYPE")

        logService.trackPageViewEvent(context, "statistics_card", type)
        logService.trackUniqueEvent(context, "view_statistics_${type}_card")

        // Bound to viewLifecycleOwner so updates stop with the view; if no view model was found,
        // nothing is observed and the page stays empty.
        statisticsViewModel?.statisticsList?.observe(viewLifecycleOwner) { statisticsList ->
            if (statisticsList != null) {
                // Index guard: with three entries, types 0 to 2 draw and type 3 leaves the page
                // untouched.
                if (statisticsList.size > type) {
                    binding.header.textViewTitle.text = statisticsList[type].title
                    binding.header.textViewTitleUsername.text = user?.username

                    user?.image?.let { restService.loadImage(binding.header.imageView, it, false, binding.header.imageView) }

                    val statisticsObject = statisticsList[type].lastEvent
                    binding.leftBoxUpperText.text = statisticsObject?.leftUpperText
                    binding.leftBoxLowerText.text = statisticsObject?.leftLowerText
                    // Plain value first; it is replaced below by a styled fraction when both
                    // comparison values exist.
                    binding.leftBoxMain.text = statisticsObject?.leftMainValue?.toString()

                    binding.rightBoxUpperText.text = statisticsObject?.rightUpperText
                    binding.rightBoxLowerText.text = statisticsObject?.rightLowerText
                    binding.rightBoxMain.text = statisticsObject?.rightMainValue?.toString()
                    statisticsObject?.image?.let { restService.loadImageFromBucket(binding.lowerImageView, it, binding.lowerImageView) }

                    // Null values count as 0, and the mark needs a strict win: 5 against 5 hides
                    // it, 6 against 5 shows it.
                    if ((statisticsObject?.leftMainValue ?: 0) > (statisticsObject?.rightMainValue ?: 0)) {
                        binding.thumbsUpImageView.visibility = View.VISIBLE
                    } else {
                        binding.thumbsUpImageView.visibility = View.GONE
                    }

                    // Both comparison values are required, so if either side lacks one, both boxes
                    // keep the plain values set above.
                    if(statisticsObject?.leftComparisionValue != null && statisticsObject.rightComparisionValue != null) {
                        // For main 7 and comparison 10 this builds "7/10"; the main part covers
                        // indices 0 to 1, the rest 1 to 4.
                        val leftString: SpannableString = SpannableString("${statisticsObject.leftMainValue}/${statisticsObject.leftComparisionValue}")
                        leftString.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorText)), 0, statisticsObject.leftMainValue.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        // The slash and comparison turn grey and, by the next spans, shrink to a
                        // tenth of the size, while the main number keeps full size.
                        leftString.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorGreyScore)), statisticsObject.leftMainValue.toString().length, leftString.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        leftString.setSpan(RelativeSizeSpan(1f), 0, statisticsObject.leftMainValue.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        leftString.setSpan(RelativeSizeSpan(0.1f), statisticsObject.leftMainValue.toString().length, leftString.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        binding.leftBoxMain.text = leftString

                        val rigthString = SpannableString("${statisticsObject.rightMainValue}/${statisticsObject.rightComparisionValue}")
                        rigthString.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorText)), 0, statisticsObject.rightMainValue.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        rigthString.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorGreyScore)), statisticsObject.rightMainValue.toString().length, rigthString.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        rigthString.setSpan(RelativeSizeSpan(1f), 0, statisticsObject.rightMainValue.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        rigthString.setSpan(RelativeSizeSpan(0.1f), statisticsObject.rightMainValue.toString().length, rigthString.toString().length, SPAN_INCLUSIVE_EXCLUSIVE)
                        binding.rightBoxMain.text = rigthString
                    }
                }
            }
        }
    }

    companion object {
        private const val TYPE = "TYPE"

        /**
         * Use this rather than the constructor so TYPE is in the arguments, which onViewCreated
         * requires.
         */
        fun create(type: Int, user: UserModel?, viewModel: StatisticsViewModel): StatisticsMainPageFragment {
            val args = Bundle()
            args.putInt(TYPE, type)
            // The type goes into the arguments bundle, which survives recreation. The user and
            // view model pass through the constructor, which does not: a recreated page takes the
            // modal's view model.
            val fragment = StatisticsMainPageFragment( user, viewModel)
            fragment.arguments = args
            return fragment
        }
    }
}
