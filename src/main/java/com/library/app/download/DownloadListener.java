/*
 * Callbacks through which DownloadRequestCallBack tells a screen to redraw download state and
 * progress.
 */
package com.library.app.download;

public interface DownloadListener {

	void refresh();

	void updateProgress();
}
