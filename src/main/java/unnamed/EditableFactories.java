/*
 * Supplies the Editable.Factory used for the editable text of text fields.
 */
package unnamed;

import android.text.Editable;

/** Makes the factory for the editable text of text fields. */
final class EditableFactories {
    private EditableFactories() {
    }

    /** Returns the platform factory; the app has no spans to keep across edits. */
    static Editable.Factory create() {
        // getInstance returns the platform's shared factory, so no new object is made on each
        // call.
        return Editable.Factory.getInstance();
    }
}
