package com.avoscloud.chat.ui.view;

import java.util.List;

/**
 * Supplies one page of a BasePullListView; runs off the main thread.
 */
public interface PageLoader<T> {
    List<T> getDatasInBackground(int offset, int limit, List<T> currentDatas);
}
