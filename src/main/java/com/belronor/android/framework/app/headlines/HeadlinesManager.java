/*
 * Keeps the latest headline list and a list of listeners. Registering replays the current list to
 * the new listener. setHeadlines stores a read-only copy and then pushes it to every listener.
 */
package com.belronor.android.framework.app.headlines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands the current headlines to its listeners: a new listener at once, all of them on each update.
 */
public class HeadlinesManager {
    public interface HeadlinesUpdatesListener {
        void onHeadlinesUpdated(List<HeadlineItem> headlines);
    }

    private final List<HeadlinesUpdatesListener> mListeners = new ArrayList<>();
    private List<HeadlineItem> mHeadlines = Collections.emptyList();

    public void registerHeadlinesUpdatesListener(HeadlinesUpdatesListener listener) {
        // A listener that is already registered is neither added twice nor called again.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
            listener.onHeadlinesUpdated(mHeadlines);
        }
    }

    public void unregisterHeadlinesUpdatesListener(HeadlinesUpdatesListener listener) {
        mListeners.remove(listener);
    }

    public void setHeadlines(List<HeadlineItem> headlines) {
        mHeadlines = Collections.unmodifiableList(new ArrayList<>(headlines));
        // Iterating over a copy lets a listener register or unregister from inside its callback
        // without a ConcurrentModificationException.
        for (HeadlinesUpdatesListener listener : new ArrayList<>(mListeners)) {
            listener.onHeadlinesUpdated(mHeadlines);
        }
    }
}
