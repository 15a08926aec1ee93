/*
 * A support-case form screen. The user picks a reason from a list dialog, optionally picks a show
 * moment through a date picker that chains into a time picker, and types an email and a
 * description. On submit the form is validated, the inputs are locked, a SupportForm is sent
 * through the view model on an IO coroutine, and the result is shown back on the fragment's main
 * scope. The saved fields hold the chosen moment between pickers and are read again to build the
 * timestamp. hasReason and hasShowTime decide whether validation passes and whether a time is
 * sent.
 */
package se.raltelin.primetime.mypages

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.ItemListDialogFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentMyPagesSupportBinding
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.prize.payment.showAlert
import se.raltelin.primetime.models.SupportCaseType
import se.raltelin.primetime.utils.setRippleEffect
import se.raltelin.primetime.utils.shake
import timber.log.Timber

/**
 * Delegating to MainScope lets launch calls on this fragment run on the main thread, and onDestroy
 * cancels them.
 */
class SupportFragment :
    BaseFragment(),
    DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener,
    CoroutineScope by MainScope() {

    private val supportViewModel: SupportViewModel by inject()

    /**
     * Set only by setReasonText. validData refuses submission while this is false.
     */
    private var hasReason = false
    /**
     * Set once onTimeSet completes, so a date picked without a time is never sent.
     */
    private var hasShowTime = false

    /**
     * Assigned by using the dialog position as an index into SupportCaseType.values(), so the
     * order of the reason items must match the enum's declaration order.
     */
    private var caseType: SupportCaseType = SupportCaseType.Other

    /**
     * Working values handed to the pickers, where month is 0-based as Calendar expects.
     */
    private var day = 0
    private var month = 0
    private var year = 0
    private var hour = 0
    private var minute = 0
    /**
     * A value of 0 means "not chosen yet". savedMonth is 1-based, so picking March stores 3, and
     * getDateTimeCalendar turns it back into 2.
     */
    private var savedDay = 0
    private var savedMonth = 0
    private var savedYear = 0
    private var savedHour = 0
    private var savedMinute = 0
    /**
     * Guards onDateSet so a second time picker is not opened while one is showing. It is cleared
     * when the time dialog is set or dismissed.
     */
    private var pickerOpen: Boolean = false

    private var _binding: FragmentMyPagesSupportBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    internal val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMyPagesSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = layoutInflater.context
        setupView(context)
    }

    override fun onDestroy() {
        // Cancels only jobs launched on this fragment's own scope, such as the result handler in
        // sendSupportTicket. The CoroutineScope(Dispatchers.IO) job is a separate scope and is not
        // cancelled here.
        cancel()
        super.onDestroy()
    }

    private fun setupView(context: Context) {
        val supportReasonText = binding.supportReasonText
        supportReasonText.setOnClickListener {
            reasonClicked()
        }
        // Opening on focus as well as on click means reaching the field without a tap also shows
        // the reason list.
        supportReasonText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                reasonClicked()
            }
        }

        val buttonClose = binding.buttonClose
        buttonClose.setRippleEffect()
        buttonClose.setOnClickListener {
            fragmentManager?.popBackStack()
        }

        binding.buttonSupportCreate.setOnClickListener {
            sendSupportTicket(context)
        }

        binding.supportMomentText.setOnClickListener {
            pickDate()
        }
        binding.supportMomentText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                pickDate()
            }
        }
    }

    /**
     * Returns an error message for the first failing check, or null when the address is usable. An
     * empty field gives the "required" text before the pattern is tried.
     */
    private fun validEmail(): String? {
        val email = binding.supportMailText.text.toString()

        // check for missing email
        if (email == "") {
            return getString(R.string.required)
        }
        // check format of email
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return getString(R.string.email_error_format)
        }

        return null
    }

    private fun reasonClicked() {
        val dialog = ItemListDialogFragment.newInstance()
        val items = arrayOf(
            getString(R.string.chat_issues),
            getString(R.string.advertise_issues),
            getString(R.string.lifeline_issues),
            getString(R.string.lobby_issues),
            getString(R.string.trophy_hunt_issues),
            getString(R.string.answer_issues),
            getString(R.string.video_audio_issues),
            getString(R.string.offer_issues),
            getString(R.string.notifications_issues),
            getString(R.string.social_media_issues),
            getString(R.string.statistics_issues),
            getString(R.string.tipsonthemes_issues),
            getString(R.string.winnings_and_deposits_issues),
            getString(R.string.account_issues),
            getString(R.string.other_issues),
            getString(R.string.feedback_issues)
        )
        dialog.items = items
        // Read back so the listener can show the label of the tapped item.
        val list = dialog.items

        dialog.listener = object : ItemListDialogFragment.Listener {
            override fun onItemClicked(position: Int) {
                caseType = SupportCaseType.values()[position]
                setReasonText(list!![position])
            }
        }

        dialog.show(childFragmentManager, "dialog")
    }

    private fun getDateTimeCalendar() {
        val cal = Calendar.getInstance()
        // Each field falls back to the current time on its own when its saved value is 0. For
        // example, savedMonth 3 gives month 2, while savedDay 0 gives today's day.
        day = if (savedDay == 0) cal[Calendar.DAY_OF_MONTH] else savedDay
        month = if (savedMonth == 0) cal[Calendar.MONTH] else savedMonth - 1
        year = if (savedYear == 0) cal[Calendar.YEAR] else savedYear
        hour = if (savedHour == 0) cal[Calendar.HOUR_OF_DAY] else savedHour
        minute = if (savedMinute == 0) cal[Calendar.MINUTE] else savedMinute
    }

    private fun pickDate() {
        getDateTimeCalendar()
        // The chosen date arrives in onDateSet because this fragment is the listener.
        DatePickerDialog(layoutInflater.context, this, year, month, day).show()
    }

    private fun setReasonText(text: String) {
        binding.supportReasonText.setText(text)
        hasReason = true
    }

    private fun validData(): Boolean {
        // The checks run in order (email, reason, description). Only the first failing container
        // shakes, and the method returns at once.
        if (validEmail() != null) {
            Timber.v("E-mail is not a valid format")
            binding.supportMailContainer.shake()
            return false
        } else if (!hasReason) {
            binding.supportReasonContainer.shake()
            Timber.v("Reason is not set")
            return false
        } else if (binding.supportDescriptionText.text?.toString() == "") {
            Timber.v("Description is not set")
            binding.supportDescriptionContainer.shake()
            return false
        }

        return true
    }

    private fun sendSupportTicket(context: Context) {
        if (validData()) {
            binding.buttonSupportCreate.text = getString(R.string.completing_case)
            // Locking the inputs and blanking the button listener before launching stops a second
            // tap from sending a duplicate case.
            closeListeners()

            CoroutineScope(Dispatchers.IO).launch {
                val supportForm = SupportForm(
                    caseType = caseType,
                    description = binding.supportDescriptionText.text.toString(),
                    email = binding.supportMailText.text.toString(),
                    showDateTime = if (hasShowTime) getShowDateTime() else null
                )

                val response = supportViewModel.sendSupportData(context, supportForm)

                this@SupportFragment.launch {
                    // Only HTTP 200 counts as success. Any other code shows an alert and relabels
                    // the button "close".
                    if (response.code != 200) {
                        this@SupportFragment.showAlert(getString(R.string.support_case_creation_error))
                        binding.buttonSupportCreate.text = getString(R.string.close)
                    } else {
                        binding.buttonSupportCreate.text = getString(R.string.support_case_created)
                    }
                    // After either outcome the button no longer submits and opens GameActivity
                    // instead.
                    binding.buttonSupportCreate.setOnClickListener {
                        val intent = Intent(layoutInflater.context, GameActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    private fun closeListeners() {
        binding.buttonSupportCreate.setOnClickListener {}
        binding.supportReasonText.isEnabled = false
        binding.supportMailText.isEnabled = false
        binding.supportMomentText.isEnabled = false
        binding.supportDescriptionText.isEnabled = false
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        if (pickerOpen) return
        pickerOpen = true
        savedDay = day
        // Stored 1-based to match the displayed text, and converted back wherever Calendar is
        // used.
        savedMonth = month + 1
        savedYear = year
        // Refreshes hour and minute so the time dialog opens on the saved time or on the current
        // time.
        getDateTimeCalendar()

        TimePickerDialog(layoutInflater.context, this, hour, minute, true).apply {
            // Resets the guard even when the time dialog is cancelled without a time being set.
            setOnDismissListener { pickerOpen = false }
        }.show()
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        savedHour = hourOfDay
        savedMinute = minute
        // For example, month 3, day 7, hour 9 and minute 5 show as "-03-07 09:05" after the year.
        binding.supportMomentText.setText("$savedYear-${savedMonth.padToTwoDigits()}-${savedDay.padToTwoDigits()} ${savedHour.padToTwoDigits()}:${savedMinute.padToTwoDigits()}")
        pickerOpen = false
        hasShowTime = true
    }

    /**
     * Prefixes a zero for values up to 9, so 5 becomes "05" while 12 stays "12".
     */
    private fun Int.padToTwoDigits(): String {
        if (this <= 9) {
            return "0$this"
        }
        return this.toString()
    }

    private fun getShowDateTime(): String {
        val date = createDate()
        // Two-digit year, month and day, then a literal T and the time. The saved time 09:05
        // formats as "T09:05:00.000", using the default locale and time zone.
        val t = SimpleDateFormat("yyMMdd'T'HH:mm:ss.SSS").format(date)
        return t
    }

    fun createDate(): Date {
        // Starts from the current instant and overwrites each field. Seconds and milliseconds are
        // zeroed, so the same picked moment always gives the same timestamp.
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = savedYear
        cal[Calendar.MONTH] = savedMonth - 1
        cal[Calendar.DAY_OF_MONTH] = savedDay
        cal[Calendar.HOUR_OF_DAY] = savedHour
        cal[Calendar.MINUTE] = savedMinute
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val date = cal.time

        return date
    }
}
