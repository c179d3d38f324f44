package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class MainDispatcherHolder {
    /**
     * Resolved once at class initialization and shared by every reader.
     */
    public static final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
}
