/*
 * Shows a dialog listing players in one of four modes, chosen by a PlayerListType that newInstance
 * stores in the arguments and onCreate reads back. For HIGHSCORE, PRIZES and LIFELINES,
 * onViewCreated picks an endpoint name and asks RestService for a list of UserModel. A new
 * ItemAdapter is swapped in when the callback delivers a non-null list. For ROUND_WINNERS it
 * instead maps the public roundWinners field, which has to be set before onViewCreated runs.
 * ItemAdapter shows a mode-specific header and preamble on the first row only, and picks the
 * visible score, lifeline and amount views from the same mode, while ViewHolder caches each row's
 * views.
 */
package se.raltelin.primetime

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import se.raltelin.primetime.databinding.FragmentPlayerListBinding
import se.raltelin.primetime.databinding.FragmentPlayerListItemBinding
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.services.RestService

/**
 * Bundle key under which newInstance stores the list mode and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class PlayerListFragment : DialogFragment() {

    /**
     * Stays NOT_SET when no arguments were given; onViewCreated then makes no request and the
     * first row gets no header text.
     */
    private var playerListType: PlayerListType = PlayerListType.NOT_SET
    /**
     * Assigned in onCreateView; binding unwraps it with !!, so reading binding before then throws.
     */
    private var _binding: FragmentPlayerListBinding? = null
    private lateinit var playerList: RecyclerView

    private val restService by inject<RestService>()

    /**
     * Only read in ROUND_WINNERS mode, and only once in onViewCreated, so a value assigned later
     * is not picked up.
     */
    var roundWinners: WinnersModel? = null

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getSerializable gives null when the key is absent, and casting that to the non-null
            // type throws, so arguments should come from newInstance.
            playerListType = it.getSerializable(ARG_PARAM1) as PlayerListType
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart; if the fragment is not shown as a dialog,
        // dialog is null and the call is skipped.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPlayerListBinding.inflate(inflater, container, false)

        playerList = binding.playerList

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the adapter
        playerList.apply {
            // Rows stack vertically in a single column.
            layoutManager = LinearLayoutManager(this@PlayerListFragment.context)

            // Starts with an empty adapter (item count 0) so the list has one while the request
            // runs; it is later replaced, not updated.
            adapter = ItemAdapter(null)
        }

        // Maps each server-backed mode to its endpoint name; ROUND_WINNERS and NOT_SET get an
        // empty string, which means no request is made below.
        val api = when (playerListType) {
            PlayerListType.HIGHSCORE -> "highscore"
            PlayerListType.PRIZES -> "highscorePrizes"
            PlayerListType.LIFELINES -> "highscoreBouys"

            else -> ""
        }

        if (playerListType == PlayerListType.ROUND_WINNERS) {

            // Each thin winner entry becomes a UserModel built from its id, username and
            // imageGuid, kept in the order given; a null roundWinners leaves the list empty.
            roundWinners?.let { winners ->
                playerList.adapter = ItemAdapter(winners.winnersListThin.map { UserModel(it.id, it.username, it.imageGuid) })
                playerList.invalidate()
            }
        } else {
            if (api != "") {
                // TypeToken keeps the generic List<UserModel> type at runtime so Gson can parse
                // the response as a list.
                val apiResultType = object : TypeToken<List<UserModel>>() {}.type

                // Only a non-null list replaces the adapter; the cast flag and error message are
                // not used here, so after a failure the empty adapter stays.
                restService.post(api, null, null, apiResultType) { players: List<UserModel>?, classCastException: Boolean, errorMessage: String? ->

                    if (players != null ) {
                        playerList.adapter = ItemAdapter(players)
                        playerList.invalidate()
                    }
                }
            }
        }
    }

    /**
     * Binds a fixed list, where null means zero rows; onBindViewHolder reads playerListType from
     * the fragment, so one adapter class serves every mode.
     */
    private inner class ItemAdapter(
            private val items: List<UserModel>?
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): ViewHolder {

           val binding = FragmentPlayerListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
           )

            return ViewHolder( binding )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // Only the first row carries the header and preamble, so the title scrolls with the
            // list, and other rows use GONE so they take no space. Both branches set visibility
            // because holders are recycled: a holder first bound at position 0 may later be bound
            // at position 5.
            if (position == 0) {

                holder.header.visibility = View.VISIBLE
                holder.preamble.visibility = View.VISIBLE

                when (playerListType) {
                    PlayerListType.HIGHSCORE -> {
                        holder.header.text =
                                getString(R.string.player_list_highscore_header)
                        holder.preamble.text =
                                getString(R.string.player_list_highscore_preamble)
                    }
                    PlayerListType.LIFELINES -> {
                        holder.header.text =
                                getString(R.string.player_list_lifelines_header)
                        holder.preamble.text =
                                getString(R.string.player_list_lifelines_preamble)
                    }
                    PlayerListType.PRIZES -> {
                        holder.header.text =
                                getString(R.string.player_list_prizes_header)
                        holder.preamble.text =
                                getString(R.string.player_list_prizes_preamble)

                    }
                    PlayerListType.ROUND_WINNERS -> {
                        TextViewCompat.setTextAppearance(holder.header, R.style.fontForRoundWinnersHeader)
                        TextViewCompat.setTextAppearance(holder.preamble, R.style.fontForRoundWinnersPreamble)
                        // Converts -8dp to pixels for the current screen, e.g. -16px at density
                        // 2.0, and lifts the preamble by that much.
                        val translationY = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            -8f,
                            resources.displayMetrics
                        )
                        holder.preamble.translationY = translationY
                        holder.preamble.requestLayout()

                        // Only the header text is set in this mode; the preamble keeps the text
                        // the layout gives it.
                        holder.header.text =
                            getString(R.string.player_list_winners_header)
                    }
                    else -> {}
                }
            }
            else {
                holder.header.visibility = View.GONE
                holder.preamble.visibility = View.GONE
            }

            if (items != null) {

                // position is always below items.size, because getItemCount reports that size.
                val item = items[position]

                holder.player.text = item.username
                holder.textViewLifelines.text = item.lifelines.toString()
                holder.textViewScore.text = item.highscoreInTimespan.toString()

                if (item.image != null) {
                    // requireView throws if the fragment's view is gone when a row is bound.
                    restService.loadImage( requireView(), item.image, false, holder.imageViewPlayer)
                }
            }

            // LIFELINES shows the count, x and lifeline icon; PRIZES and ROUND_WINNERS show the
            // amount; HIGHSCORE shows the score and star. INVISIBLE rather than GONE keeps every
            // column's space, so rows line up in any mode.
            holder.textViewLifelines.visibility = if (playerListType == PlayerListType.LIFELINES) {
                View.VISIBLE
            }
            else {
                View.INVISIBLE
            }

            holder.imageViewX.visibility = if (playerListType == PlayerListType.LIFELINES) {
                View.VISIBLE
            }
            else {
                View.INVISIBLE
            }

            holder.imageViewLifeline.visibility = if (playerListType == PlayerListType.LIFELINES) {
                View.VISIBLE
            }
            else {
                View.INVISIBLE
            }

            holder.textViewAmount.visibility = if (playerListType == PlayerListType.PRIZES || playerListType == PlayerListType.ROUND_WINNERS) {
                View.VISIBLE
            }
            else {
                View.INVISIBLE
            }

            holder.textViewScore.visibility = if (playerListType == PlayerListType.HIGHSCORE) {
                View.VISIBLE
            }
            else {
                View.INVISIBLE
            }

            holder.imageViewStar.visibility = if (playerListType == PlayerListType.HIGHSCORE) {
                View.VISIBLE
            }
            else {
                View.INVISIBLE
            }
        }

        /**
         * A null list counts as empty.
         */
        override fun getItemCount(): Int = items?.size ?: 0
    }

    /**
     * Looks up each row view once from the binding, so binding a row does not search the layout
     * again.
     */
    private inner class ViewHolder(binding: FragmentPlayerListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        internal val player: TextView = binding.textViewPlayer
        internal val header: TextView = binding.textViewHeader
        internal val preamble: TextView = binding.textViewPreamble
        internal val imageViewPlayer: ImageView = binding.imageViewPlayer

        internal val textViewLifelines: TextView = binding.textViewLifeline
        internal val textViewAmount: TextView = binding.textViewAmount
        internal val textViewScore: TextView = binding.textViewScore

        internal val imageViewX: ImageView = binding.imageViewX
        internal val imageViewLifeline: ImageView = binding.imageViewLifeline
        internal val imageViewStar: ImageView = binding.imageViewStar
    }

    companion object {

        /**
         * The mode goes into the arguments bundle, which the framework restores when it recreates
         * the fragment; roundWinners does not get this.
         */
        @JvmStatic
        fun newInstance(playerListType: PlayerListType) =
                PlayerListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(ARG_PARAM1, playerListType)
                    }
                }
    }
}
