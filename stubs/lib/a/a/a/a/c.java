package a.a.a.a;

/**
 * Stand-in for the keyboard-visibility listener under its shrunk name (no registry serves the
 * library): a(isOpen) is called when the soft keyboard opens or closes (see b).
 */
public interface c {
    void a(boolean isOpen);
}
