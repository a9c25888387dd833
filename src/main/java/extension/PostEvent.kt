package extension

import androidx.lifecycle.MutableLiveData
import event.Event

/** Posts [value] as a one-time event; callable from any thread. */
fun <T> postEvent(value: T, liveData: MutableLiveData<Event<T>>) = liveData.postValue(Event(value))
