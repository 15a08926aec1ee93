/*
 * Shows a bottom sheet listing the strings in items. A tap passes the row position to listener and
 * closes the sheet. items must be set before the view is created; if it is null, an error is
 * logged and the list gets no adapter, so the sheet appears empty. The last row is drawn in the
 * warning colour. The binding exists only between onCreateView and onDestroyView, and listener is
 * dropped on detach.
 */
package se.raltelin.primetime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import se.raltelin.primetime.databinding.FragmentItemListDialogBinding
import se.raltelin.primetime.databinding.FragmentItemListDialogItemBinding
import timber.log.Timber

class ItemListDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentItemListDialogBinding? = null

    /**
     * Throws if read while _binding is null, i.e. before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    var listener: Listener? = null
    /**
     * The row count is taken from this array once, in onViewCreated. Each bind reads the array
     * again for the row text.
     */
    var items: Array<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentItemListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(context)
        val count = items?.size
        if (count == null) {
            Timber.e("Items in ItemListDialogFragment is null")
        } else {
            binding.list.adapter = ItemAdapter(count)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface Listener {
        fun onItemClicked(position: Int)
    }

    private inner class ViewHolder(val binding: FragmentItemListDialogItemBinding) : RecyclerView.ViewHolder(binding.root) {

        internal val text = binding.text

        init {
            // A tap with no listener does nothing. With one set, the holder's adapter position is
            // reported first and then the sheet is dismissed.
            text.setOnClickListener {
                listener?.let {
                    it.onItemClicked(adapterPosition)
                    dismiss()
                }
            }
        }
    }

    private inner class ItemAdapter(private val itemCount: Int) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(FragmentItemListDialogItemBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = items!![position];
            // Only the last row gets the warning colour; with three items that is position 2. The
            // other rows are set to the normal colour explicitly because holders are recycled.
            if (position == items!!.size-1) {
                holder.text.setTextColor(ContextCompat.getColor(context!!, R.color.colorButtonSoftWarning))
            } else {
                holder.text.setTextColor(ContextCompat.getColor(context!!, R.color.colorText))
            }
        }

        override fun getItemCount(): Int {
            return itemCount
        }
    }

    companion object {
        /**
         * Takes no arguments, so items and listener must be assigned on the returned instance
         * before it is shown.
         */
        fun newInstance() = ItemListDialogFragment()
    }

    /**
     * After detach, taps report nothing until a new listener is assigned.
     */
    override fun onDetach() {
        listener = null;
        super.onDetach()
    }
}
