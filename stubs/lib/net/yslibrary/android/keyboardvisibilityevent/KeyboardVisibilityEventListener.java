package net.yslibrary.android.keyboardvisibilityevent;

/**
 * Stand-in for the keyboard-visibility listener (no registry serves the library):
 * onVisibilityChanged(isOpen) is called when the soft keyboard opens or closes (see
 * KeyboardVisibilityEvent).
 */
public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean isOpen);
}
