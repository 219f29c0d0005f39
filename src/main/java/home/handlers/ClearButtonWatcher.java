/*
 * Listens to an edit field's text and keeps a clear button in step with it. The button is VISIBLE
 * while there is at least one character and GONE when the text is empty. Only onTextChanged acts.
 */
package home.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

// نمایش دکمه پاک کردن فقط وقتی متن خالی نیست
public final class ClearButtonWatcher implements TextWatcher {
    public final ImageButton clearButton;


    public ClearButtonWatcher(ImageButton clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // This runs after every edit, including setText(""), so clearing the field from code also
        // hides the button.
        if (charSequence.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
