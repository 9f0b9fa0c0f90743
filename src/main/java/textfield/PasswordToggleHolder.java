package textfield;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a TextInputLayout whose end icon shows or hides its password (ClickHandler action 5).
 */
public final class PasswordToggleHolder {
    public final TextInputLayout layout;

    public PasswordToggleHolder(TextInputLayout layout) {
        this.layout = layout;
    }

    public EditText getPasswordField() {
        return layout.getEditText();
    }

    // Brings the end icon's drawable state in line with the field.
    public void refresh() {
        layout.refreshEndIconDrawableState();
    }
}
