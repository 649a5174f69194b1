/*
 * Implements all three text watcher callbacks with empty bodies, so attaching it to a field leaves
 * everything the user types unchanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the text of a field for characters that need replacing as they are typed. The app
 * bundles no replacement font (such as an emoji font), so typed text is left as it is.
 */
final class TextWatcherAdapter implements TextWatcher {
    private final EditText editText;

    TextWatcherAdapter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
