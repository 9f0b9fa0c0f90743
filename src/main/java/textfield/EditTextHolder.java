package textfield;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a TextInputLayout whose end icon clears its field (ClickHandler action 4).
 */
public final class EditTextHolder {
    public final TextInputLayout layout;

    public EditTextHolder(TextInputLayout layout) {
        this.layout = layout;
    }

    public EditText getEditText() {
        return layout.getEditText();
    }

    // Brings the end icon's drawable state in line with the field.
    public void refresh() {
        layout.refreshEndIconDrawableState();
    }
}
