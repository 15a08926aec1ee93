/*
 * Fetches inbox messages from the status service inside the view model's coroutine scope. It
 * converts each one to a display item and publishes the list through read-only LiveData.
 */
package se.raltelin.primetime.game.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.retrofit.StatusService
import timber.log.Timber

class InboxViewModel(private val statusService: StatusService) : ViewModel() {

    private val inboxMessagesLiveData = MutableLiveData<List<InboxMsgItem>>()

    val inboxMessages: LiveData<List<InboxMsgItem>>
        get() = inboxMessagesLiveData

    /**
     * userService is passed into each item's conversion. Calls are not deduplicated, so
     * overlapping calls publish in whatever order their responses finish.
     */
    fun loadInboxMessages(userService: UserService) {
        viewModelScope.launch {
            try {
                val response = statusService.getInboxMessages()
                val body = response.body()
                // A failed or empty-bodied response only logs its code, so the last published list
                // stays as it was.
                if (body != null && response.isSuccessful) {
                    inboxMessagesLiveData.value = body.map { model -> model.toInboxMsgItem(userService) }
                } else {
                    Timber.w("Failed to load inbox messages. Code: ${response.code()}")
                }
            } catch (throwable: Throwable) {
                // Any thrown error is logged and swallowed, so observers see no change.
                Timber.w(throwable)
            }
        }
    }

}
