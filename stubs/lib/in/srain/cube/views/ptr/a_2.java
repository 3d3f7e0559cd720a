package in.srain.cube.views.ptr;

/** Shim for the shrunk name under which the code uses Ultra-PTR's (served) PtrHandler. */
public interface a_2 extends PtrHandler {
}
