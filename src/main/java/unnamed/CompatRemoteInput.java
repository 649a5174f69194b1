/*
 * Holds the fields of one reply input and converts an array of them into platform RemoteInput
 * objects, keeping length and order. Each builder gets the key, label, choices and free-form flag.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Bundle;

/** A reply field of a notification action, turned into a platform {@link RemoteInput}. */
public final class CompatRemoteInput {
    final String resultKey;
    final CharSequence label;
    final CharSequence[] choices;
    final boolean allowFreeFormTextInput;
    final Bundle extras;

    public CompatRemoteInput(String resultKey, CharSequence label, CharSequence[] choices,
            boolean allowFreeFormTextInput, Bundle extras) {
        this.resultKey = resultKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormTextInput = allowFreeFormTextInput;
        this.extras = extras;
    }

    public static RemoteInput[] toPlatformInputs(CompatRemoteInput[] inputs) {
        // One result slot per input, so an empty input array yields an empty result.
        RemoteInput[] result = new RemoteInput[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            CompatRemoteInput input = inputs[i];
            RemoteInput.Builder builder = new RemoteInput.Builder(input.resultKey)
                    .setLabel(input.label)
                    .setChoices(input.choices)
                    .setAllowFreeFormInput(input.allowFreeFormTextInput);
            // Extras are added only when present, so a null bundle never reaches the builder.
            if (input.extras != null) {
                builder.addExtras(input.extras);
            }
            result[i] = builder.build();
        }
        return result;
    }
}
