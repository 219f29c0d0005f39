/*
 * Base for contracts that turn an input into an Intent and read a result back from a returned
 * Intent and result code; subclasses supply both. getSyncResult checks that the context is
 * non-null, then returns null by default.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import app.io.Holder;

import java.util.Objects;

public abstract class IntentContract {
    public abstract Intent createIntent(Context context, Object input);
    public abstract Object parseResult(Intent intent, int resultCode);

    public Holder getSyncResult(Context context, Object input) {
        // Throws NullPointerException with the message "context" when the context is null.
        Objects.requireNonNull(context, "context");
        return null;
    }
}
