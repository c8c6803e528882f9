package history;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel for the History screen. It holds no data: the list is read from the database.
 */
public final class HistoryViewModel extends ViewModel {
}
