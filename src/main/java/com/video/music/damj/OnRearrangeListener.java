/*
 * Callback that DraggableGridView fires after a drop has already moved the child to its new index.
 */
package com.video.music.damj;

public interface OnRearrangeListener {

	/** The child at oldIndex was dragged and dropped to newIndex. */
	void onRearrange(int oldIndex, int newIndex);
}
