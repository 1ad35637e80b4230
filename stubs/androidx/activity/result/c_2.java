/* Stand-in for androidx.activity.result.ActivityResultLauncher under its shrunk name c_2: a(input) starts the contract's activity for a result. */
package androidx.activity.result;

public final class c_2 {
    final ActivityResultRegistry registry;
    public final int requestCode;

    c_2(ActivityResultRegistry registry, int requestCode) {
        this.registry = registry;
        this.requestCode = requestCode;
    }

    /** Shrunk launch. */
    public void a(Object input) {
        registry.launch(requestCode, input);
    }
}
