/*
 * Shows a game round's chat panel, where chat messages arrive as events from the activity-scoped
 * GameViewModel, are appended to an in-memory list and are drawn by a RecyclerView. Text the user
 * types is sent as-is through WebSocketService. When the view model enables it, a promise dialog
 * hides the list and the input toggle until the user accepts it. Showing or hiding the input field
 * changes the list's bottom margin, and through focus changes it also shows or hides the soft
 * keyboard and updates the view model's keyboard state. Views are bound in onCreateView, the
 * adapter is attached in onViewCreated, and event handling starts in onStart.
 */
package se.raltelin.primetime.game.round

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.ext.android.inject

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentMessagesBinding
import se.raltelin.primetime.databinding.FragmentMessagesListItemBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.MessagesEvent
import se.raltelin.primetime.models.ChatMessageModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.WebSocketService
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.getStringP

import timber.log.Timber

class MessagesFragment : BaseFragment() {
    private var _binding: FragmentMessagesBinding? = null
    /**
     * Non-null access to _binding; it throws if used before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private val viewModelFactory by inject<GameViewModelFactory>()
    private lateinit var viewModel: GameViewModel

    private val restService by inject<RestService>()
    private val webSocketService by inject<WebSocketService>()

    private lateinit var recyclerViewMessages: RecyclerView
    private lateinit var editTextMessage: EditText

    /**
     * The same list instance is handed to ItemAdapter, so every change made here must be followed
     * by a notify call on the adapter.
     */
    private val items: MutableList<ChatMessageModel> = mutableListOf()

    /**
     * Only iPromiseDialogClicked sets this, and nothing here sets it back, so after one acceptance
     * later enableIPromiseDialog events keep the dialog hidden.
     */
    private var promisedToChatKindly = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessagesBinding.inflate(inflater, container, false)

        // Scoped to the activity, so this fragment shares one GameViewModel instance with anything
        // else in the activity that asks with the same factory.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(GameViewModel::class.java)

        recyclerViewMessages = binding.recyclerViewMessages
        editTextMessage = binding.editTextMessage

        binding.textButtonToggleMessageInput.setOnClickListener { buttonToggleMessageClicked() }
        // Gaining focus shows the keyboard and losing it hides the keyboard, and the view model is
        // told either way.
        editTextMessage.setOnFocusChangeListener { _, hasFocus ->
            setImeVisibility(hasFocus)
            viewModel.keyboardVisible(hasFocus)
        }

        binding.buttonIPromise.setOnClickListener { iPromiseDialogClicked() }

        editTextMessage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Pressing Done with an empty field closes the input instead of sending. Non-empty
                // text is sent raw and the field is cleared. Returning true consumes the Done
                // action.
                if (editTextMessage.text == null ||
                    editTextMessage.text.toString() == ""
                ) {
                    buttonToggleMessageClicked()
                } else {
                    webSocketService.send(editTextMessage.text.toString())
                    editTextMessage.setText(null)
                }
                true
            } else {
                false
            }
        }

        return binding.root
    }

    override fun setVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isViewVisible(): Boolean {
        return binding.root.visibility == View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // The subscription goes into compositeDisposable from BaseFragment, and each event is
        // routed to the matching handler below.
        compositeDisposable.add(
            viewModel
                .messagesEvents
                .subscribe { event ->
                    Timber.v("Event $event")
                    Timber.i("Event ${event.javaClass}")
                    when (event) {
                        is MessagesEvent.Fold -> fold()
                        is MessagesEvent.AddMessage -> addMessage(event.chatMessage)
                        is MessagesEvent.Clear -> clear()
                        is MessagesEvent.UserName -> addUserName(event.userName)
                        is MessagesEvent.EnableIPromiseDialog -> enableIPromiseDialog()
                    }.exhaustive
                }
        )
    }

    private fun setBottomMargin(view: View, margin: Float) {
        // Changes the margin only for ConstraintLayout params while an activity is attached;
        // otherwise it does nothing. The value is converted from dp to px, so 50f at density 2.0
        // becomes 100 px.
        if (view.layoutParams is ConstraintLayout.LayoutParams) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            if (activity != null) {
                params.bottomMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        margin,
                        context?.resources?.displayMetrics
                    )
                        .toInt()
            }
        }
    }

    private fun buttonToggleMessageClicked() {
        // A visible field is hidden; an INVISIBLE or GONE field is shown.
        setMessageInput(editTextMessage.visibility != View.VISIBLE)
    }

    private fun addUserName(userName: String?) {
        // A null name leaves the dialog's previous texts unchanged.
        if (userName != null) {
            binding.IPromiseHelloName1.text =
                getStringP(R.string.chat_i_promise_header, "name" to userName) + " \uD83D\uDE0D"
            binding.IPromiseHelloName2.text =
                getStringP(R.string.chat_i_promise_text, "name" to userName)
        }
    }

    private fun iPromiseDialogClicked() {
        promisedToChatKindly = true
        // INVISIBLE keeps the dialog's layout space, and the list and toggle appear in its place.
        binding.viewIPromise.visibility = View.INVISIBLE
        recyclerViewMessages.visibility = View.VISIBLE
        binding.textButtonToggleMessageInput.visibility = View.VISIBLE
    }

    private fun enableIPromiseDialog() {
        // The three views always end up in opposite states: either the dialog shows, or the list
        // and the toggle show.
        binding.viewIPromise.visibility =
            if (promisedToChatKindly) View.INVISIBLE else View.VISIBLE
        recyclerViewMessages.visibility =
            if (promisedToChatKindly) View.VISIBLE else View.INVISIBLE
        binding.textButtonToggleMessageInput.visibility =
            if (promisedToChatKindly) View.VISIBLE else View.INVISIBLE
    }

    private fun setMessageInput(visible: Boolean) {
        if (!visible) {
            editTextMessage.visibility = View.INVISIBLE
            setBottomMargin(recyclerViewMessages, 0f)
        } else {
            // Reserves 50 dp under the list for the field. requestFocus then fires the focus
            // listener, which shows the keyboard.
            setBottomMargin(recyclerViewMessages, 50f)
            editTextMessage.visibility = View.VISIBLE
            editTextMessage.requestFocus()
        }
    }

    private fun fold() {
        // Hiding only makes the field invisible and resets the margin; focus and the keyboard are
        // left to the focus listener.
        setMessageInput(false)
    }

    private fun addMessage(message: ChatMessageModel?) {
        if (message == null) return
        items.add(message)
        // After the add, the new message sits at index size - 1, so with three items index 2 is
        // inserted and scrolled to.
        recyclerViewMessages.adapter?.notifyItemInserted(items.size - 1)
        recyclerViewMessages.scrollToPosition(items.size - 1)
    }

    private fun clear() {
        items.clear()
        // Every row is gone, so the whole adapter is refreshed rather than individual positions.
        recyclerViewMessages.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)
        // Short lists sit at the bottom, so the newest messages stay next to the input.
        layoutManager.stackFromEnd = true
        recyclerViewMessages.layoutManager = layoutManager
        recyclerViewMessages.adapter = ItemAdapter(items)
    }

    private val handler = Handler()
    /**
     * The runnable is posted to this handler rather than run at once, so the keyboard request
     * happens after the focus change has been handled. A hide call removes a show that is still
     * pending.
     */
    private val mShowImeRunnable = Runnable {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editTextMessage, 0)
    }

    private fun setImeVisibility(visible: Boolean) {
        if (visible) {
            handler.post(mShowImeRunnable)
        } else {
            handler.removeCallbacks(mShowImeRunnable)
            // When the fragment has no context the cast yields null and nothing is hidden.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(editTextMessage.windowToken, 0)
        }
    }

    private inner class ItemAdapter(private val items: List<ChatMessageModel>?) :
        RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = FragmentMessagesListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null list reads as no item, and getItemCount then returns 0.
            val item = items?.get(position)
            if (item != null) {
                item.user.image?.let {
                    restService.loadImage(holder.imageViewPlayer, it, true, holder.imageViewPlayer)
                }
                // Clears the picture for users without an image, so a recycled holder does not
                // keep a previous user's avatar.
                if (item.user.image == null) holder.imageViewPlayer.setImageDrawable(null)
                holder.textViewContent.text = item.content
                holder.textViewUsername.text = item.user.username
            }
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }
    }

    private inner class ViewHolder(private val binding: FragmentMessagesListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the three row views from the item binding so binding rows does not look them up
         * again.
         */
        internal val textViewContent: TextView = binding.textViewMessageContent
        internal val textViewUsername: TextView = binding.textViewUsername
        internal val imageViewPlayer: ImageView = binding.imageViewPlayer
    }
}
